package org.eclipse.palamedes.gdl.core.simulation.strategies;

import java.util.Random;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.gdl.core.simulation.IStrategy;

/**
 * Base class of the strategies: it keeps the game, the number of the role
 * played and the values that the last search computed.
 */
public abstract class AbstractStrategy implements IStrategy {

    protected IGame game;
    protected int playerNumber;
    /**
     * One generator shared by subclass searches.
     */
    protected final Random random = new Random();
    /**
     * Set by getMove and read through the getters after it returns.
     */
    protected double expectedGoalValue;
    protected double reliabilityValue;

    @Override
    public void initMatch(final IGame game, final int playerNumber) {
        this.game = game;
        // The index of this role in the per-role arrays: legal moves, joint moves and goal values.
        this.playerNumber = playerNumber;
    }

    @Override
    public abstract IMove getMove(IGameNode currentNode);

    @Override
    public double getExpectedGoalValue() {
        return expectedGoalValue;
    }

    @Override
    public double getReliabilityValue() {
        return reliabilityValue;
    }
}
