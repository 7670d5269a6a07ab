/*
 * Chooses this player's move with a minimax search over joint moves, four plies deep. getMove
 * clears evalTupel, runs minmax from the current node and takes this player's part of the joint
 * move that the top-level call stored. If nothing usable was stored, a random legal joint move is
 * used instead. Nodes at the depth limit are scored by the heuristic, and terminal nodes above
 * that limit by this player's goal value. game and heuristic have to be set, by the one-argument
 * constructor or by initMatch, before getMove runs.
 */
package de.ixnelin.inf.ggp.basicplayer;

import java.util.Arrays;
import java.util.List;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.gdl.core.simulation.strategies.AbstractStrategy;

/**
 *
 * Class: KartoffelStrategy
 *
 * Description: This Class contains the algorithms for finding the next move of
 * the player.
 *
 */
public class KartoffelStrategy extends AbstractStrategy {

    private IGame game;
    private IHeuristic heuristic;
    /**
     * Holds the result of the top-level minmax call only: it is written when depth equals
     * searchDepth and read by getMove.
     */
    private EvalTupel evalTupel;
    private int searchDepth;

    /**
     * Konstruktor ohne Argumente, damit IStrategy von PalamedesFactory in
     * PalamedesStrategy instanziiert werden kann; Spiel und Heuristik setzt initMatch.
     */
    public KartoffelStrategy() {
        searchDepth = 4;
    }

    /**
     * Konstruktor setzt das Spiel, die Heuristik und die Suchtiefe.
     *
     * @param game Das Spiel ist wichtig um Zugmöglichkeiten auszurechnen
     */
    public KartoffelStrategy(IGame game) {
        this.game = game;
        // initMatch replaces this heuristic with one for the role that the match assigns.
        heuristic = new MasterHeuristic(game, playerNumber);
        searchDepth = 4;
    }

    @Override
    public void initMatch(IGame game, int playerNumber) {
        // The heuristic is rebuilt for the playerNumber passed here, and minmax compares node
        // owners against the same number.
        super.initMatch(game, playerNumber);
        this.game = game;
        heuristic = new MasterHeuristic(game, playerNumber);
    }

    @Override
    public IMove getMove(IGameNode currentNode) {
        // Cleared so that the previous turn's result is never reused; if the search stores
        // nothing, the fallback below runs.
        evalTupel = null;
        minmax(currentNode, searchDepth);
        IMove myMove = evalTupel == null ? null : evalTupel.moves[playerNumber];
        // Falls back to a random legal joint move when the interrupted search stored none or the
        // stored one has no entry for this player.
        if (myMove == null) {
            System.out.println("Mein move ist null!");
            try {
                List<IMove[]> combinedMoves = this.game.getCombinedMoves(currentNode);
                // Picks one joint move uniformly with the inherited random and keeps this player's
                // entry.
                myMove = combinedMoves.get(this.random.nextInt(combinedMoves.size()))[playerNumber];
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return myMove;
    }

    /**
     * Min-Max-Algorithmus
     *
     * @param node
     * @param depth
     * @return
     */
    public int minmax(IGameNode node, int depth) {
        int index = 0;
        int eval = 0;
        int player = 0;
        boolean saveMove = false;
        // saveMove is true only for the root call, because every recursive call passes depth - 1.
        if (depth == searchDepth) {
            saveMove = true;
        }

        // At the depth limit the heuristic score is returned without checking for a terminal node.
        if (depth == 0) {
            eval = eval(node);
            try {
                List<IMove[]> possibleMoves = game.getCombinedMoves(node);
                if (saveMove) {
                    evalTupel = new EvalTupel(eval, possibleMoves.get(random.nextInt(possibleMoves.size())));
                }
                return eval;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return eval;
            }
        }

        // Der Spieler am Zug ist der, dessen Zug nicht "noop" ist
        if (!node.isTerminal()) {
            // player stays 0 when the node is terminal, when no random move exists or when the
            // lookup is interrupted. For a random joint move [noop, x], it becomes 1.
            IMove[] randomMove = null;
            try {
                randomMove = game.getRandomMove(node);
                if (randomMove != null) {
                    player = getCurrentPlayer(randomMove);
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }


        // Nodes owned by another player, or by -1 when every move is noop, minimise over their
        // children; this player's nodes maximise.
        if (player != playerNumber) {
            try {
                // A terminal node is scored by this player's goal value, and at the root a tuple
                // without moves is stored.
                if (game.isTerminal(node)) {
                    eval = game.getGoalValues(node)[playerNumber];
                    if (saveMove) {
                        evalTupel = new EvalTupel(eval, null);
                    }
                    System.out.println("Terminal");
                    return eval;
                }
                // Starting at Integer.MAX_VALUE lets the first child's score replace it.
                eval = Integer.MAX_VALUE;

                List<IMove[]> possibleMoves = this.game.getCombinedMoves(node);
                for (int i = 0; i < possibleMoves.size(); i++) {
                    IGameNode nextNode = game.getNextNode(node, possibleMoves.get(i));
                    int tempEval = minmax(nextNode, depth - 1);
                    // Strict < keeps the first of equal scores: children scoring 5, 3, 3 leave
                    // index 1.
                    if (tempEval < eval) {
                        index = i;
                        eval = tempEval;
                    }
                }
                if (saveMove) {
                    evalTupel = new EvalTupel(eval, possibleMoves.get(index));
                }
            } catch (InterruptedException e) {
                System.err.println("InterruptedException in KartoffelStrategy");
                e.printStackTrace();
                // An interruption returns 0, and the root then stores nothing, so getMove falls
                // back to a random move.
                return 0;
            }
            return eval;
        } else {
            try {
                if (game.isTerminal(node)) {
                    eval = game.getGoalValues(node)[playerNumber];
                    if (saveMove) {
                        evalTupel = new EvalTupel(eval, null);
                    }
                    System.out.println("Terminal");
                    return eval;
                }
                // Integer.MIN_VALUE lets the first child replace it, and strict > keeps the first
                // of equal maxima.
                eval = Integer.MIN_VALUE;

                List<IMove[]> possibleMoves = game.getCombinedMoves(node);
                for (int i = 0; i < possibleMoves.size(); i++) {
                    IGameNode nextNode = game.getNextNode(node, possibleMoves.get(i));
                    int tempEval = minmax(nextNode, depth - 1);
                    if (tempEval > eval) {
                        eval = tempEval;
                        index = i;
                    }
                }
                if (saveMove) {
                    evalTupel = new EvalTupel(eval, possibleMoves.get(index));
                }
            } catch (InterruptedException e) {
                System.err.println("InterruptedException in KartoffelStrategy");
                e.printStackTrace();
                return 0;
            }

            return eval;
        }
    }

    /**
     * A higher heuristic value counts as better for this player, which is why the maximising
     * branch prefers it.
     */
    private int eval(IGameNode node) {
        return heuristic.eval(node);
    }

    /**
     * Returns the index of the first entry whose move is not the string noop, so [noop, x] gives
     * 1. A null array, or one where every entry is noop, gives -1.
     */
    private int getCurrentPlayer(IMove[] move) {
        if (move == null) {
            return -1;
        }
        for (int i = 0; i < move.length; i++) {
            if (!move[i].getMove().equals("noop")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pairs a score with the joint move leading to it; moves is null when the root node was
     * terminal.
     */
    private class EvalTupel {

        private IMove[] moves;
        private int eval;

        private EvalTupel(int eval, IMove[] moves) {
            this.eval = eval;
            this.moves = moves;
        }

        @Override
        public String toString() {
            return Arrays.toString(moves) + " eval: " + eval;
        }
    }
}
