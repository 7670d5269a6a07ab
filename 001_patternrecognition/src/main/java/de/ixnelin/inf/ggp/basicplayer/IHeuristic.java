package de.ixnelin.inf.ggp.basicplayer;

import org.eclipse.palamedes.gdl.core.model.IGameNode;

/* 
 * Class:
 * IHeuristic
 * 
 * Description:
 * Interface for Heuristics. It offers only on function to
 * evaluate a GameNode.
 */
public interface IHeuristic {

    /**
     * Gibt den Wert der auf der Node bewerteten Heuristik zurück.
     * Je höher der Wert, desto besser.
     *
     * @param node GameNode mit der bewertet werden soll
     *
     * @return Wert der Heuristik für diese Stellung
     */
    public int eval(IGameNode node);
}
