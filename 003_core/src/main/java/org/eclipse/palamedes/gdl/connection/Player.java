package org.eclipse.palamedes.gdl.connection;

import java.util.Arrays;

import org.eclipse.palamedes.gdl.core.model.GameFactory;
import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.simulation.IStrategy;
import org.eclipse.palamedes.gdl.core.simulation.Match;
import org.eclipse.palamedes.gdl.core.simulation.strategies.SMonteCarloUCT;

/**
 * base class for a GDL player
 */
public class Player {

    /**
     * part of error mssage if a wrong matchid is received
     */
    protected static final String STR_ERROR1 = "Play message for the wrong match ";
    
    /**
     * The realMatch object (game played)
     */
    protected  RealMatch realMatch;
    
    /**
     * An extended match object to supply an internal matchId.
     * 
     *
     */
    public static class RealMatch extends Match {
        /**
         * Compared against each incoming message's id in checkMatchId.
         */
        final String matchId;

        public RealMatch(final String matchId, final IGame game, final IStrategy strategy, final String role,
                         final int start, final int play) {
            super(game,strategy,role,start,play);
            this.matchId = matchId;
        }
    }
    
    /**
     * prepare the game
     * 
     * @param msg the start command
     * 
     * @see Message
     */
    public void commandStart(final Message msg) {
        // Both clocks are passed on one below the message value; a start clock of 60 becomes 59.
        final int playClock  = msg.getPlayClock()-1;
        final int startClock = msg.getStartClock()-1;
        System.out.println("Start Clock "+startClock);
        System.out.println("Play  Clock "+playClock);

        // / --- make ready to play ---
        final IGame game = GameFactory.createGame(3, msg.getGameDescription());
        System.out.println("Bender created the game.");
        // The default player always plays with SMonteCarloUCT. Subclasses pick their strategy by
        // overriding commandStart.
        final IStrategy strategy = new SMonteCarloUCT(); //the strategy
        System.out.println("Bender created the strategy "
                + strategy.getClass().getSimpleName() + ".");
        System.out.println("Bender starts contemplate while doing yoga.");
        // any startup time wants to be included in the startClock
        realMatch = new RealMatch(msg.getMatchId(), game, strategy, msg //create the match from the server data
                .getRole(), startClock, playClock);
        System.out.println("Bender created the match."); 
        System.out.println("Bender is prepared to start the game.");
        System.out.println("stats:"+game.getStatistic());
    }

    /**
     * komando the client with the strategy to make a move (calculate or coosing a move)
     * 
     * @param msg which game state and what made the others
     * @return the best move
     * @see Message
     */
    public String commandPlay(final Message msg) {
		//check if the game state is valid
	checkMatchId(msg);
		//is there new inputdata from opponant we have to proseed them
	if (msg.hasMoves()) {
		System.out.println("Moves from GameMaster: "+Arrays.toString(msg.getMoves()));
		final String[] prepared = prepareMoves(msg); //converting the moves of the message
		// Without moves in the message the match stays on its current node, and the strategy picks
		// from there.
		if (prepared.length != 0) { 
			realMatch.makeTurn(prepared);
		}
	}
		//get nestbest move
	final String move = realMatch.getMove().getMove().toUpperCase();
	System.out.println("Our move: "+ move);
	System.out.println("stats:"+ realMatch.getGame().getStatistic());
	return move;
    }
    /**
     * Generate the end resault of the Game
     *
     * @param msg the stop command with the last moves
     */
    public void commandStop(final Message msg) {
        checkMatchId(msg);
        // / --- get last goal values ---
        if (msg.hasMoves()) {
            // Unlike commandPlay, moves are passed on even when the prepared array is empty.
            realMatch.makeTurn(prepareMoves(msg));
        }
        // Goal values exist only for terminal nodes, so a stop before the end just logs.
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
    /**
     * checks if the message matches the match id of the current game.
     * 
     * @param msg
     *            the message to check
     */
    protected void checkMatchId(final Message msg) {
        // Play and stop messages need a match from commandStart first; without one, or with a null
        // message, a RuntimeException ends the command.
        if (realMatch == null) {
            throw new RuntimeException("Found no running match.");
        }
        if (msg == null) {
            throw new RuntimeException("Null message received.");
        }
        // A foreign match id is only logged, and the message is still processed against the
        // current match.
        if (!realMatch.matchId.equals(msg.getMatchId())) {
            System.out.println(STR_ERROR1 + msg.getMatchId());
        }
    }

    /**
     * just the conevrting moves in form that are analysed by the server
     * of the opponet
     *
     * @param msg
     *            the message containing the list of other players moves
     */
    protected String[] prepareMoves(final Message msg) {
        // Moves are matched to roles by position, so moves[i] must belong to names[i]. More moves
        // than roles throws ArrayIndexOutOfBoundsException.
        final String[] moves = msg.getMoves();
        final String[] names = realMatch.getGame().getRoleNames();
        for (int i = 0; i < moves.length; i++) {
            // A move " mark 1 1 " for role xplayer becomes "(does xplayer mark 1 1)", written back
            // into the same array.
            moves[i] = "(does " + names[i] + " " + moves[i].trim() + ")";
        }
        return moves;
    }

    /**
     * Gives us the reliable data of the game
     *
     *
     * @return the reliability of the current move calculating
     */
    public double getReliabilityValue() {
        // Reports 0.0 until a match exists.
        return realMatch != null? realMatch.getReliabilityValue() : 0.0;
    }

    /**
     * Gives us the expected game value (how good is our action)
     *
     *
     * @return the expected game value
     */
    public double getExpectedGoalValue() {
        // Reports 0.0 until a match exists.
        return realMatch != null? realMatch.getStrategy().getExpectedGoalValue() : 0.0;
    }

    /**
     * put the reliable data and the expected game value on one string
     *
     *
     * @return add internal information to comunicated to the server, string
     */
    public String getSlaveExtention() {
        // An expected value of 50.0 and a reliability of 0.8 give "#50.0#0.8".
        return "#" + getExpectedGoalValue() + "#" + getReliabilityValue();
    }

    /**
     * Creates the RealMatch object from the given game data.
     *
     * 
     * @param matchId
     *            an internally used matchId
     * 
     * @param game
     *            the game to play
     * 
     * @param strategy
     *            the strategy to use
     * 
     * @param role
     *            the name of the role this playes
     * 
     * @param start
     *            the start clock
     * 
     * @param play
     *            the play clock
     * 
     * @return the created RealMatch object
     */
    public RealMatch createRealMatch(final String matchId, final IGame game, final IStrategy strategy, final String role, final int start,
                                 final int play) {
        // Subclasses such as KartoffelPlayer build their match through this method, so overriding
        // it changes the match type for them.
        return new RealMatch(matchId, game, strategy, role, start, play);
    }
}
