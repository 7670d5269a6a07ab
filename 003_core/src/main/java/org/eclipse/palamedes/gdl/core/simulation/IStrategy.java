package org.eclipse.palamedes.gdl.core.simulation;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;

/**
 * A strategy chooses the moves of one role in a match.
 */
public interface IStrategy {

    /**
     * Called by the match before the first move.
     *
     * @param game
     *            the game played
     * @param playerNumber
     *            the number of this strategy's role in the game's role order
     */
    void initMatch(IGame game, int playerNumber);

    /**
     * Chooses a move in the node. The match interrupts the thread when the
     * play clock is over; the strategy then returns as soon as it can.
     *
     * @return a legal move of this strategy's role
     */
    IMove getMove(IGameNode currentNode);

    /**
     * @return the goal value that the last chosen move is expected to reach,
     *         0 if the strategy computes none
     */
    double getExpectedGoalValue();

    /**
     * @return how reliable the last expected goal value is (0 to 1), 0 if
     *         the strategy computes none
     */
    double getReliabilityValue();
}
