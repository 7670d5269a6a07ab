package org.eclipse.palamedes.gdl.core.model;

import java.util.List;

/**
 * A game: its roles, its initial node and the rules that lead from node to
 * node. Joint moves hold one move per role, in role order. The calls that
 * reason about a node throw an InterruptedException once their thread is
 * interrupted.
 */
public interface IGame {

    /**
     * @return the names of the roles, in the order of the game description
     */
    String[] getRoleNames();

    /**
     * @return the node of the initial state
     */
    IGameNode getInitialNode();

    /**
     * @return the legal moves of each role in the node, in role order
     */
    IMove[][] getLegalMoves(IGameNode node) throws InterruptedException;

    /**
     * @return every joint move of legal moves in the node
     */
    List<IMove[]> getCombinedMoves(IGameNode node) throws InterruptedException;

    /**
     * @return a joint move of a random legal move for each role
     */
    IMove[] getRandomMove(IGameNode node) throws InterruptedException;

    /**
     * @return the node that the joint move leads to
     */
    IGameNode getNextNode(IGameNode node, IMove[] moves) throws InterruptedException;

    /**
     * Unlike IGameNode.isTerminal, this form may throw InterruptedException, so the check can end
     * when the thread has been interrupted.
     */
    boolean isTerminal(IGameNode node) throws InterruptedException;

    /**
     * @return the goal value of each role in the node, in role order
     */
    int[] getGoalValues(IGameNode node) throws InterruptedException;

    /**
     * Declares no InterruptedException. The interrupt can surface only when the state's goal
     * values are requested.
     */
    IGameState getState(IGameNode node);

    /**
     * @return counts of the work this game has done
     */
    String getStatistic();
}
