package org.eclipse.palamedes.gdl.core.simulation.strategies;

import java.util.List;

import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;

/**
 * Monte Carlo tree search: until it is interrupted it walks down the tree by
 * UCB1, adds one node and plays at random from there to the end of the game.
 * It chooses the joint move at the root that most playouts went through.
 */
public class SMonteCarloUCT extends AbstractStrategy {

    /** A node of the search tree and the goal values of the playouts through it. */
    private static final class TreeNode {
        final IGameNode node;
        /**
         * The joint moves of the node; the child at index i follows moves.get(i). Both stay null
         * until the node is first searched.
         */
        List<IMove[]> moves;
        TreeNode[] children;
        /** The role whose choice the children are, the first with more than one legal move. */
        int role;
        int visits;
        /**
         * Per-role sums over all playouts through the node. With 4 visits and a sum of 250, the
         * mean is 62.5.
         */
        double[] goalSums;

        TreeNode(final IGameNode node) {
            this.node = node;
        }

        void add(final int[] goalValues) {
            // Sized by the first goal values added.
            if (goalSums == null) {
                goalSums = new double[goalValues.length];
            }
            for (int i = 0; i < goalValues.length; i++) {
                goalSums[i] += goalValues[i];
            }
            visits++;
        }
    }

    @Override
    public IMove getMove(final IGameNode currentNode) {
        final TreeNode root = new TreeNode(currentNode);
        try {
            // The loop ends only when a search throws InterruptedException.
            while (true) {
                search(root);
            }
        } catch (final InterruptedException e) {
            // the play clock is over
        }
        int best = -1;
        for (int i = 0; root.children != null && i < root.children.length; i++) {
            final TreeNode child = root.children[i];
            // Picks the most visited child; on a tie the lower index is kept.
            if (child != null && child.visits > 0 && (best < 0 || child.visits > root.children[best].visits)) {
                best = i;
            }
        }
        try {
            // No child was visited, so a random move is returned and both values are 0.
            if (best < 0) {
                expectedGoalValue = 0;
                reliabilityValue = 0;
                return game.getRandomMove(currentNode)[playerNumber];
            }
            final TreeNode child = root.children[best];
            expectedGoalValue = child.goalSums[playerNumber] / child.visits;
            // The share of root playouts that went through the chosen child, e.g. 30 of 120 gives
            // 0.25.
            reliabilityValue = (double) child.visits / root.visits;
            return root.moves.get(best)[playerNumber];
        } catch (final InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One playout through the tree.
     *
     * @return the goal values at its end
     */
    private int[] search(final TreeNode tree) throws InterruptedException {
        final int[] goalValues;
        if (tree.node.isTerminal()) {
            goalValues = game.getGoalValues(tree.node);
        } else {
            if (tree.moves == null) {
                final IMove[][] legalMoves = game.getLegalMoves(tree.node);
                // Skips roles with a single legal move. It stops at the last role, so role always
                // stays a valid index.
                while (tree.role < legalMoves.length - 1 && legalMoves[tree.role].length == 1) {
                    tree.role++;
                }
                tree.moves = game.getCombinedMoves(tree.node);
                tree.children = new TreeNode[tree.moves.size()];
            }
            final int i = select(tree);
            if (tree.children[i] == null) {
                tree.children[i] = new TreeNode(game.getNextNode(tree.node, tree.moves.get(i)));
                goalValues = playOut(tree.children[i].node);
                tree.children[i].add(goalValues);
            } else {
                goalValues = search(tree.children[i]);
            }
        }
        // Every node on the path, root included, gets the goal values of this playout.
        tree.add(goalValues);
        return goalValues;
    }

    /**
     * @return the first child not played yet, else the child with the highest
     *         UCB1 value for the role that chooses
     */
    private int select(final TreeNode tree) {
        int best = 0;
        // Both UCB1 terms are non-negative for goal values of at least 0, so any child beats -1.
        double bestValue = -1;
        for (int i = 0; i < tree.children.length; i++) {
            final TreeNode child = tree.children[i];
            // Unvisited children are tried first, in index order.
            if (child == null || child.visits == 0) {
                return i;
            }
            // GDL goal values range from 0 to 100, so the mean is scaled to 0..1. With a sum of
            // 150 over 2 visits and 10 parent visits: 0.75 + sqrt(2 ln 10 / 2) ≈ 0.75 + 1.52 =
            // 2.27.
            final double value = child.goalSums[tree.role] / child.visits / 100
                    + Math.sqrt(2 * Math.log(tree.visits) / child.visits);
            if (value > bestValue) {
                best = i;
                bestValue = value;
            }
        }
        return best;
    }

    /** Plays random moves to the end of the game. */
    private int[] playOut(IGameNode node) throws InterruptedException {
        // Interruption can only end this loop through an exception from the game calls.
        while (!node.isTerminal()) {
            node = game.getNextNode(node, game.getRandomMove(node));
        }
        return game.getGoalValues(node);
    }
}
