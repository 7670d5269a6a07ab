/*
 * Tests Game, the rule engine behind a match. The first test loads the tic-tac-toe description and
 * checks role names, legal and combined moves, successor nodes, terminal detection and goal
 * values. The second test builds a small inline description to exercise negation, disjunction,
 * distinct and variables shared between premises. The play helper drives a Match turn by turn to
 * reach end positions.
 */
package org.eclipse.palamedes.gdl.core.model.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.gdl.core.simulation.Match;
import org.eclipse.palamedes.gdl.core.simulation.strategies.SMonteCarloUCT;
import org.junit.Test;

public class GameTest {

	/** The game description that the stand-in game master plays. */
	public static String ticTacToe() {
		try {
			// The path is relative to the working directory, so tests must run from the module
			// directory for ../stubs to resolve. The IOException is wrapped so callers need no
			// throws clause.
			return Files.readString(Path.of("../stubs/tictactoe.kif"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Keeps array order, so assertions can compare the moves as ordered text lists.
	 */
	static List<String> moves(IMove[] moves) {
		List<String> texts = new ArrayList<String>();
		for (IMove move : moves)
			texts.add(move.getMove());
		return texts;
	}

	/** Plays the marks of tic-tac-toe in turn, xplayer first, as a player's match does. */
	public static IGameNode play(IGame game, String... marks) {
		// The joint moves handed to makeTurn decide each position.
		Match match = new Match(game, new SMonteCarloUCT(), "xplayer", 1, 1);
		for (int i = 0; i < marks.length; i++) {
			// Even turns mark for xplayer while oplayer plays noop, and odd turns swap this. For
			// marks "1 1", "2 1": turn 0 sends (mark 1 1) and noop; turn 1 sends noop and (mark 2
			// 1).
			String x = i % 2 == 0 ? "(mark " + marks[i] + ")" : "noop";
			String o = i % 2 == 1 ? "(mark " + marks[i] + ")" : "noop";
			match.makeTurn(new String[] { "(does xplayer " + x + ")", "(does oplayer " + o + ")" });
		}
		return match.getCurrentNode();
	}

	@Test
	public void ticTacToeFollowsItsRules() throws InterruptedException {
		IGame game = new Game(ticTacToe());
		assertArrayEquals(new String[] { "xplayer", "oplayer" }, game.getRoleNames());
		IMove[][] legal = game.getLegalMoves(game.getInitialNode());
		// At the start xplayer has 9 marks and oplayer only noop, so there are 9 × 1 = 9 combined
		// moves.
		assertEquals(9, legal[0].length);
		assertEquals(Arrays.asList("noop"), moves(legal[1]));
		assertEquals(9, game.getCombinedMoves(game.getInitialNode()).size());

		// The assertion below shows that legal[0][4] is (mark 2 2) in the engine's move order.
		IGameNode node = game.getNextNode(game.getInitialNode(), new IMove[] { legal[0][4], legal[1][0] });
		assertEquals(Arrays.asList("noop"), moves(game.getLegalMoves(node)[0]));
		List<String> oMoves = moves(game.getLegalMoves(node)[1]);
		// Eight moves remain: nine cells minus the one taken.
		assertEquals(8, oMoves.size());
		assertFalse(oMoves.contains("(mark 2 2)"));
		assertFalse(game.isTerminal(node));

		// xplayer marks 1 1, 1 2 and 1 3, completing a line on the fifth mark. Goal values come in
		// role order.
		IGameNode won = play(game, "1 1", "2 1", "1 2", "2 2", "1 3");
		assertTrue(won.isTerminal());
		assertArrayEquals(new int[] { 100, 0 }, game.getState(won).getGoalValues());
		// Nine marks fill the board with no line, so each role scores 50.
		IGameNode draw = play(game, "1 1", "1 2", "1 3", "2 2", "2 1", "3 1", "2 3", "3 3", "3 2");
		assertTrue(draw.isTerminal());
		assertArrayEquals(new int[] { 50, 50 }, game.getState(draw).getGoalValues());
	}

	@Test
	public void rulesProveNotOrDistinctAndSharedVariables() throws InterruptedException {
		// p holds 1 and 2 and q holds 2, so r is 1 only, s is 2 and 3, and pick binds the distinct
		// pairs of p. Only p has a next rule, so q 2 is gone after any step and the game ends.
		Game game = new Game("(role a) (init (p 1)) (init (p 2)) (init (q 2)) (t 3)"
				+ "(<= (r ?x) (true (p ?x)) (not (true (q ?x))))"
				+ "(<= (s ?x) (or (true (q ?x)) (t ?x)))"
				+ "(<= (legal a (pick ?x ?y)) (true (p ?x)) (true (p ?y)) (distinct ?x ?y))"
				+ "(<= (legal a (only ?x)) (r ?x))" + "(<= (legal a (either ?x)) (s ?x))"
				+ "(<= (next (p ?x)) (does a (only ?x)))" + "(<= terminal (not (true (q 2))))"
				+ "(<= (goal a 100) (true (p 1)))");
		IMove[] legal = game.getLegalMoves(game.getInitialNode())[0];
		// The expected order follows the rules in description order, then bindings in the order
		// the facts were given.
		assertEquals(Arrays.asList("(pick 1 2)", "(pick 2 1)", "(only 1)", "(either 2)", "(either 3)"), moves(legal));
		assertFalse(game.getInitialNode().isTerminal());
		// legal[2] is (only 1), so next holds p 1, which is terminal and scores 100.
		IGameNode next = game.getNextNode(game.getInitialNode(), new IMove[] { legal[2] });
		assertTrue(game.isTerminal(next));
		assertArrayEquals(new int[] { 100 }, game.getGoalValues(next));
		// pick has no next rule, so the following state lacks p 1. The test expects 0 when no goal
		// rule holds.
		assertArrayEquals(new int[] { 0 }, game.getGoalValues(game.getNextNode(next, new IMove[] { legal[0] })));
	}
}
