package de.ixnelin.inf.ggp.basicplayer;

import java.util.List;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;

public class MobilityHeuristic implements IHeuristic {

    private int playerNumber;
    private IGame game;

    public MobilityHeuristic(IGame game, int playerNumber) {
        this.playerNumber = playerNumber;
        this.game = game;
    }

    @Override
    public int eval(IGameNode node) {
        try {
            List<IMove[]> combinedMoves = game.getCombinedMoves(node);
            IMove[][] moves = game.getLegalMoves(node);
            // Joint moves times 100 divided by this player's own legal moves: 6 joint moves with 3
            // own moves give 200. Without own moves (a finished game) there is no joint move: 0.
            return combinedMoves.size() * 100 / Math.max(1, moves[playerNumber].length);
        } catch (InterruptedException e) {
            System.err.println("InterruptedException in MobilityHeuristic");
            e.printStackTrace();
            return 0;
        }

    }
}
