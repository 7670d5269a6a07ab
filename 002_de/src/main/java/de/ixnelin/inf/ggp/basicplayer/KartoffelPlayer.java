/*
 * Plays a general game for the game master by overriding the three command handlers of Player and
 * sharing its inherited realMatch field. commandStart builds the game and a KartoffelStrategy and
 * stores them in a new match. commandPlay and commandStop apply the last joint move, with each
 * move rewritten by prepareMoves as "(does role move)", to that match. commandStart must run
 * first, or checkMatchId throws on the null match.
 */
package de.ixnelin.inf.ggp.basicplayer;

import java.util.Arrays;

import org.eclipse.palamedes.gdl.connection.Message;
import org.eclipse.palamedes.gdl.connection.Player;
import org.eclipse.palamedes.gdl.core.model.GameFactory;
import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.simulation.IStrategy;

public final class KartoffelPlayer extends Player{

	/**
	 * prepare the game
	 */
	@Override
	public void commandStart(final Message msg) {
		final int playClock  = msg.getPlayClock()-1;
		final int startClock = msg.getStartClock()-1;
		System.out.println("Start Clock "+startClock);
		System.out.println("Play  Clock "+playClock);

		// / --- make ready to play ---
		final IGame game = GameFactory.createGame(1, msg.getGameDescription());
		System.out.println("KartoffelPlayer created the game.");
		
		final IStrategy strategy = new KartoffelStrategy(game);
		System.out.println("KartoffelPlayer created the strategy "
				+ strategy.getClass().getSimpleName() + ".");
		
		System.out.println("KartoffelPlayer starts contemplate while doing yoga.");
		// any startup time wants to be included in the startClock
		realMatch = createRealMatch(msg.getMatchId(), game, strategy, msg
				.getRole(), startClock, playClock);
		System.out.println("KartoffelPlayer created the match.");
		System.out.println("KartoffelPlayer is prepared to start the game.");
		System.out.println("stats:"+game.getStatistic());
	}

	@Override
	public String commandPlay(final Message msg) {
		checkMatchId(msg);
		if (msg.hasMoves()) {
			
			System.out.println("Moves from GameMaster: "+Arrays.toString(msg.getMoves()));
			String[] prepared = prepareMoves(msg);
			// A zero-length move array leaves the match unchanged, so the strategy is asked for a
			// move at the current node.
			if (prepared.length != 0) {
				realMatch.makeTurn(prepared);
			}
		}
		// The strategy's chosen IMove is turned into its text and upper-cased before it is sent
		// back.
		final String move = realMatch.getMove().getMove().toUpperCase();
		
		System.out.println("Our move: "+ move);
		System.out.println("stats:"+ realMatch.getGame().getStatistic());
		return move;
	}

	@Override
	public void commandStop(final Message msg) {
		checkMatchId(msg);
		// / --- get last goal values ---
		if (msg.hasMoves()) {
			// Unlike commandPlay, this path has no length check, so the moves are passed on as
			// prepared.
			realMatch.makeTurn(prepareMoves(msg));
		}
		// Goal values are read only at a terminal node; an InterruptedException from getState is
		// printed, not rethrown.
		if (!realMatch.getCurrentNode().isTerminal()) {
			System.out.println("Game stopped but not finished");
		} else {
			System.out.println("Game finished");
			try {
				final int[] goalvalues = realMatch.getGame().getState(
						realMatch.getCurrentNode()).getGoalValues();
				System.out.println("goal:");
				for (int i = 0; i < goalvalues.length; i++) {
					System.out.print(goalvalues[i] + " ");
				}
				System.out.println();
			} catch (final InterruptedException e) {
				System.out.println("Timeout while computing goal values:");
				e.printStackTrace();
			}
		}
	}
}
