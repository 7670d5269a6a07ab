/*
 * Handles the game master's start, play and stop messages. commandStart builds the game from the
 * message's description, a KartoffelStrategy for it and the match, which it stores in the
 * inherited realMatch field. commandPlay applies the joint move that the message reports to that
 * match and then asks the match for our move; commandStop applies the last moves and prints the
 * goal values once the game has ended. commandPlay and commandStop both read realMatch, so they
 * need commandStart to have run first.
 */
package de.ixnelin.inf.ggp.basicplayer;

import java.util.Arrays;

import org.eclipse.palamedes.gdl.connection.Message;
import org.eclipse.palamedes.gdl.connection.Player;
import org.eclipse.palamedes.gdl.core.model.GameFactory;
import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.simulation.IStrategy;

/* 
 * Class:
 * KartoffelPlayer
 * 
 * Description:
 * This Class implements command start, play and stop.
 */
public final class KartoffelPlayer extends Player {

	@Override
	public void commandStart(Message msg) {
		
		// Both clocks are passed on one less than the message gives, so a play clock of 10 becomes
		// 9.
		int playClock = msg.getPlayClock() - 1;
		int startClock = msg.getStartClock() -1;
		
		System.out.println("Start Clock " + startClock);
		System.out.println("Play  Clock " + playClock);
			
		IGame runningGame = GameFactory.createGame(1, msg.getGameDescription());
		System.out.println("KartoffelPlayer created the game.");
		
		IStrategy strategy = new KartoffelStrategy(runningGame);
        System.out.println("KartoffelPlayer created the strategy " + strategy.getClass().getSimpleName() + ".");
		
        System.out.println("KartoffelPlayer starts contemplate while doing yoga.");
        // commandPlay and commandStop read the match from realMatch, so both depend on this
        // assignment.
        realMatch = createRealMatch(msg.getMatchId(), runningGame, strategy, msg.getRole(), startClock, playClock);
        System.out.println("KartoffelPlayer created the match.");
        System.out.println("KartoffelPlayer is prepared to start the game.");
        
        System.out.println("stats:" + runningGame.getStatistic());
        
	}

	@Override
	public String commandPlay(Message msg) {
		checkMatchId(msg);        
        if(msg.hasMoves()) {
        	System.out.println("Moves from GameMaster: " + Arrays.toString(msg.getMoves()));
            // Moves are applied only when prepareMoves yields at least one; an empty result leaves
            // the match where it is.
            String[] prepared = prepareMoves(msg);            
            if(prepared.length != 0)
            	realMatch.makeTurn(prepared);
        }
        // The move is requested after the reported moves have been applied, so it is chosen for
        // the updated node.
        String move = realMatch.getMove().getMove().toUpperCase();
        System.out.println("Our move: " + move);
        System.out.println("stats:" + realMatch.getGame().getStatistic());
        return move;
	}

	@Override
	public void commandStop(Message msg) {
		checkMatchId(msg);
        if(msg.hasMoves()) {
        	// Unlike commandPlay, this applies the prepared moves even when the array is empty.
        	realMatch.makeTurn(prepareMoves(msg));
        }     
    	if(!realMatch.getCurrentNode().isTerminal()) {
    		System.out.println("Game stopped but not finished");
    	} else {
    		System.out.println("Game finished");
    		try {
    			// Goal values are read only at a terminal node; if getState is interrupted, the
    			// stack trace is printed and no values are shown.
    			int[] goalvalues = realMatch.getGame().getState(realMatch.getCurrentNode()).getGoalValues();
    			System.out.println("goal:");
    			for(int i=0; i<goalvalues.length ; i++)
    				System.out.print(goalvalues[i] + " ");
    			System.out.println();
    		} catch (InterruptedException e) {
    			System.out.println("Timeout while computing goal values:");
				e.printStackTrace();
			}
    	}
	}
	
}
