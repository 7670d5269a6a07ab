/*
 * Tests a tic-tac-toe player in two ways: through its HTTP server, by posting START, PLAY and STOP
 * messages, and directly, through the strategy's minmax, its mobility heuristics and the way it
 * takes its game and role from a Match. Search results are checked as numbers that follow from
 * counting joint moves, and a proxy game throws InterruptedException at a chosen call so that
 * interrupted searches can be tested.
 */
package de.ixnelin.inf.ggp.basicplayer;

import static org.eclipse.palamedes.gdl.connection.PlayerServerTest.freePort;
import static org.eclipse.palamedes.gdl.connection.PlayerServerTest.post;
import static org.eclipse.palamedes.gdl.core.model.utils.GameTest.play;
import static org.eclipse.palamedes.gdl.core.model.utils.GameTest.ticTacToe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.palamedes.gdl.connection.PlayerServer;
import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.utils.Game;
import org.eclipse.palamedes.gdl.core.simulation.Match;
import org.junit.Test;

public class KartoffelPlayerTest {

	@Test
	public void kartoffelPlayerServerPlaysALegalMove() throws Exception {
		int port = freePort();
		new KartoffelPlayerServer(new KartoffelPlayer(), port, PlayerServer.getOptions(new String[0]));
		// The player is oplayer. With no moves made yet it answers NOOP, and after xplayer marks 2
		// 2 it must answer a mark on one of the other eight squares.
		assertEquals("READY", post(port, "(START m1 oplayer (" + ticTacToe() + ") 30 30)"));
		assertEquals("NOOP", post(port, "(PLAY m1 NIL)"));
		String move = post(port, "(PLAY m1 ((MARK 2 2) NOOP))");
		assertTrue(move, move.matches("\\(MARK [1-3] [1-3]\\)") && !move.equals("(MARK 2 2)"));
		assertEquals("DONE", post(port, "(STOP m1 (NOOP " + move + "))"));
	}

	@Test
	public void minmaxValuesTerminalNodesByGoalAndTheHorizonByMobility() {
		IGame game = new Game(ticTacToe());
		KartoffelStrategy strategy = new KartoffelStrategy(game);
		strategy.initMatch(game, 0);
		// With xplayer moving first, xplayer holds 1 1, 1 2 and 1 3. The node is terminal, so the
		// result is xplayer's goal value of 100 whatever the depth.
		assertEquals(100, strategy.minmax(play(game, "1 1", "2 1", "1 2", "2 2", "1 3"), 4));
		// oplayer to move: 8 joint moves, and xplayer has only noop
		assertEquals(800, strategy.minmax(play(game, "1 1"), 0));
	}

	@Test
	public void secondRoleValuesTerminalNodesByItsOwnGoal() throws InterruptedException {
		// After xplayer passes, oplayer chooses between take lose and take win, and the two roles'
		// goals are opposite. Playing role 1, the strategy must value the terminal nodes by
		// oplayer's goal and pick take win.
		IGame game = new Game("(role xplayer) (role oplayer) (init (control xplayer))"
				+ "(<= (legal xplayer pass) (true (control xplayer)))"
				+ "(<= (legal oplayer noop) (true (control xplayer)))"
				+ "(<= (legal xplayer noop) (true (control oplayer)))"
				+ "(<= (legal oplayer (take lose)) (true (control oplayer)))"
				+ "(<= (legal oplayer (take win)) (true (control oplayer)))"
				+ "(<= (next (control oplayer)) (true (control xplayer)))"
				+ "(<= (next (taken ?c)) (does oplayer (take ?c)))" + "(<= terminal (true (taken ?c)))"
				+ "(<= (goal xplayer 100) (true (taken lose)))" + "(<= (goal xplayer 0) (true (taken win)))"
				+ "(<= (goal oplayer 0) (true (taken lose)))" + "(<= (goal oplayer 100) (true (taken win)))"
				+ "(<= (goal xplayer 0) (not terminal))" + "(<= (goal oplayer 0) (not terminal))");
		KartoffelStrategy strategy = new KartoffelStrategy(game);
		strategy.initMatch(game, 1);
		// The initial node has one joint move (pass, noop), which leads to oplayer's choice.
		IGameNode node = game.getNextNode(game.getInitialNode(), game.getCombinedMoves(game.getInitialNode()).get(0));
		assertEquals("(take win)", strategy.getMove(node).getMove());
	}

	@Test
	public void mobilityIsJointMovesPerOwnMove() {
		IGame game = new Game(ticTacToe());
		IGameNode node = play(game, "1 1");
		// oplayer has 8 own moves and 8 joint moves: 8 / 8 = 1, scaled to 100. For xplayer, 8
		// joint moves per its single noop gives 800.
		assertEquals(100, new MobilityHeuristic(game, 1).eval(node));
		assertEquals(800, new MasterHeuristic(game, 0).eval(node));
		// full board: oplayer has no legal move
		assertEquals(0, new MobilityHeuristic(game, 1).eval(play(game, "1 1", "1 2", "1 3", "2 2", "2 1", "3 1", "2 3", "3 3", "3 2")));
	}

	@Test
	public void strategyTakesGameAndRoleFromTheMatch() {
		IGame game = new Game(ticTacToe());
		KartoffelStrategy strategy = new KartoffelStrategy(game);
		// Only the Match connects the strategy to its role. At the initial node xplayer has 9
		// moves and oplayer only noop, so 9 joint moves per own move gives 900 for oplayer.
		new Match(game, strategy, "oplayer", 30, 30);
		// xplayer to move: 9 joint moves, and oplayer has only noop
		assertEquals(900, strategy.minmax(game.getInitialNode(), 0));
		// This strategy is built without a game and must get it from the Match.
		Match match = new Match(game, new KartoffelStrategy(), "oplayer", 30, 30);
		match.makeTurn(new String[] { "(does xplayer (mark 1 1))", "(does oplayer noop)" });
		String move = match.getMove().getMove();
		assertTrue(move, move.matches("\\(mark [1-3] [1-3]\\)") && !move.equals("(mark 1 1)"));
	}

	/** The game, with its n-th call of getCombinedMoves interrupted. */
	static IGame interruptedAt(IGame game, int call) {
		int[] calls = { 0 };
		return (IGame) Proxy.newProxyInstance(IGame.class.getClassLoader(), new Class<?>[] { IGame.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getCombinedMoves") && ++calls[0] == call)
						throw new InterruptedException();
					return method.invoke(game, args);
				});
	}

	@Test
	public void interruptedSearchEndsWithALegalMoveOrAtTheHorizon() {
		// Even when the first getCombinedMoves call is interrupted, the match still returns a
		// legal mark for xplayer.
		IGame game = interruptedAt(new Game(ticTacToe()), 1);
		String move = new Match(game, new KartoffelStrategy(game), "xplayer", 30, 30).getMove().getMove();
		assertTrue(move, move.matches("\\(mark [1-3] [1-3]\\)"));
		// the heuristic's call is the first, the horizon's own the second
		game = interruptedAt(new Game(ticTacToe()), 2);
		KartoffelStrategy strategy = new KartoffelStrategy(game);
		new Match(game, strategy, "oplayer", 30, 30);
		// On this board xplayer has three empty squares (2 3, 3 2, 3 3) and oplayer only noop. The
		// heuristic's uninterrupted call gives 3 joint moves per own move, that is 300.
		assertEquals(300, strategy.minmax(play(game, "1 1", "2 2", "1 2", "1 3", "3 1", "2 1"), 0));
	}
}
