package org.eclipse.palamedes.gdl.core.model;

/**
 * A node of the game tree: a state of the game.
 */
public interface IGameNode {

    /**
     * @return true if the game is over in this node
     */
    boolean isTerminal();
}
