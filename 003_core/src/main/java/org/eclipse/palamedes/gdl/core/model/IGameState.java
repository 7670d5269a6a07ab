package org.eclipse.palamedes.gdl.core.model;

/**
 * The state of a game node.
 */
public interface IGameState {

    /**
     * @return the goal value of each role, in role order
     */
    int[] getGoalValues() throws InterruptedException;
}
