/*
 * Checks that an interrupted UCT search still answers with a legal first-role move and reports
 * zero reliability.
 */
package org.eclipse.palamedes.gdl.core.simulation.strategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.gdl.core.model.utils.Game;
import org.eclipse.palamedes.gdl.core.model.utils.GameTest;
import org.junit.Test;

public class SMonteCarloUCTTest {

	@Test
	public void interruptedSearchStillReturnsLegalMove() throws InterruptedException {
		IGame game = new Game(GameTest.ticTacToe());
		SMonteCarloUCT strategy = new SMonteCarloUCT();
		strategy.initMatch(game, 0);
		// Setting the interrupt flag before getMove stops the search at once.
		Thread.currentThread().interrupt();
		IMove move = strategy.getMove(game.getInitialNode());
		assertTrue(Arrays.asList(game.getLegalMoves(game.getInitialNode())[0]).contains(move));
		assertEquals(0, strategy.getReliabilityValue(), 0);
	}
}
