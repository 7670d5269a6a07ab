package org.eclipse.palamedes.gdl.core.simulation;

import java.util.Arrays;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.kif.core.ast.KIFForm;
import org.eclipse.palamedes.kif.core.ast.KIFRelSent;
import org.eclipse.palamedes.kif.core.ast.visitor.NotationWriter;
import org.eclipse.palamedes.kif.core.parser.Parser;

/**
 * A match of a game played by one role with a strategy. It starts in the
 * initial node and follows the joint moves of all roles.
 */
public class Match {

    private final IGame game;
    private final IStrategy strategy;
    private final int playClock;
    private IGameNode currentNode;

    /**
     * @param role
     *            the name of the role played
     * @param startClock
     *            seconds before the first move
     * @param playClock
     *            seconds for each move
     */
    public Match(final IGame game, final IStrategy strategy, final String role, final int startClock,
                 final int playClock) {
        this.game = game;
        this.strategy = strategy;
        this.playClock = playClock;
        this.currentNode = game.getInitialNode();
        // indexOf gives -1 if role is not one of the game's role names; that value is passed on as
        // the player number.
        strategy.initMatch(game, Arrays.asList(game.getRoleNames()).indexOf(role));
    }

    /**
     * Moves on to the next node.
     *
     * @param moves
     *            one "(does role move)" for each role
     */
    public void makeTurn(final String[] moves) {
        try {
            final IMove[][] legalMoves = game.getLegalMoves(currentNode);
            final IMove[] joint = new IMove[legalMoves.length];
            for (final String move : moves) {
                // Each move is parsed as GDL text. The first sentence is "(does role move)": term
                // 0 names the role and term 1 is the move.
                final KIFRelSent does = (KIFRelSent) ((KIFForm) new Parser().parseGDL(move)).getSentences().get(0);
                final int role = Arrays.asList(game.getRoleNames()).indexOf(does.getTerms().get(0).getName());
                // The move term is written back in notation so it can be compared with the text of
                // the legal moves.
                final String text = new NotationWriter().toString(does.getTerms().get(1));
                for (final IMove legalMove : legalMoves[role]) {
                    if (legalMove.getMove().equals(text)) {
                        // A role that none of the given moves names keeps a null entry in the
                        // joint move.
                        joint[role] = legalMove;
                    }
                }
            }
            // The joint move is indexed by the game's role order, the same order as legalMoves.
            currentNode = game.getNextNode(currentNode, joint);
        } catch (final InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the strategy choose a move in the current node for at most the play
     * clock, then interrupts it.
     */
    public IMove getMove() {
        final IMove[] move = new IMove[1];
        // Copied into a local because the lambda can only capture effectively final variables.
        final IGameNode node = currentNode;
        final Thread search = new Thread(() -> move[0] = strategy.getMove(node));
        search.start();
        try {
            // The play clock is in seconds, so 10 gives 10000 ms. It is at least 1 ms because
            // join(0) would wait forever.
            search.join(Math.max(1, playClock * 1000L));
            // Interrupt first, then wait for the thread to end. The second join makes the write to
            // move[0] visible before it is read.
            search.interrupt();
            search.join();
        } catch (final InterruptedException e) {
            // Keep the caller's interrupt status.
            Thread.currentThread().interrupt();
        }
        // Null if the strategy thread ended without returning a move.
        return move[0];
    }

    public IGame getGame() {
        return game;
    }

    public IGameNode getCurrentNode() {
        return currentNode;
    }

    public IStrategy getStrategy() {
        return strategy;
    }

    public double getReliabilityValue() {
        return strategy.getReliabilityValue();
    }
}
