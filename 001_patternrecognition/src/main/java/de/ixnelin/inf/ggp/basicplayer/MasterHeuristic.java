package de.ixnelin.inf.ggp.basicplayer;

import java.util.Vector;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;

/* 
 * Class:
 * MasterHeuristic
 * 
 * Description:
 * This class implements the Masterheuristic. It unifies all heuristics.
 */
public class MasterHeuristic implements IHeuristic {

	/**
	 * The constructor always adds one heuristic, so the average below never divides by zero.
	 */
	private Vector<IHeuristic> weakHeuristics;
		
	/**
	 * Konstruktor, in dem ein Mobility h1 hinzugefügt wird
	 * 
	 * @param game das Spiel, in dem gespielt wird
	 * @param playerNumber Nummer des Spielers
	 */
	public MasterHeuristic(IGame game, int playerNumber) {
		weakHeuristics = new Vector<IHeuristic>();
		weakHeuristics.add(new MobilityHeuristic(game, playerNumber));
	}
	
	@Override
	public int eval(IGameNode node) {
		int sum = 0;	
		
		for(IHeuristic h : weakHeuristics) {
			sum += h.eval(node);
		}
		
		// Integer average, truncated: 150 and 51 give 100.
		return sum/weakHeuristics.size();
	}
	

}
