package de.ixnelin.inf.ggp.basicplayer;

import java.util.Arrays;
import java.util.List;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.gdl.core.simulation.strategies.AbstractStrategy;

/**
 * A strategy for a state space search implementing the MiniMax
 * algorithm.
 * 
 */
public class KartoffelStrategy extends AbstractStrategy {
	/**
	 * the game object
	 */
	private IGame game;

	/**
	 * helper class tp store the current best move with evalutaion during
	 * minMax search
	 */
	private EvalTupel evalTupel;

	/**
	 * the heuristic to evaluate a node
	 */
	private IHeuristic heuristic;
	
	/**
	 * the searchDepth of the minMax algorithm
	 */
	private int searchDepth;

	/**
	 * Default constructor; initMatch sets the game and the heuristic.
	 */
	public KartoffelStrategy() {
		super();
		this.searchDepth = 4;
	}

	
	/**
	 * Constructor eith game
	 * @param game the connected game
	 */
	public KartoffelStrategy(IGame game) {
		this.game = game;
		// initMatch replaces this heuristic with one for the role that the match assigns
		this.heuristic = new MasterHeuristic(game, playerNumber);
		this.searchDepth = 4;
	}

	@Override
	public void initMatch(IGame game, int playerNumber) {
		super.initMatch(game, playerNumber);
		this.game = game;
		this.heuristic = new MasterHeuristic(game, playerNumber);
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * Returns the move found by the minMax search, or a legal random move
	 * of the current node if the search found none.
	 * 
	 * @see AbstractStrategy#getMove(IGameNode)
	 */
	@Override
	public IMove getMove(IGameNode currentNode) {
		// Called with the full searchDepth, so only this top call records its choice in evalTupel.
		evalTupel = null;
		minmax(currentNode, searchDepth);
		IMove myMove = evalTupel == null ? null : evalTupel.moves[playerNumber];
		// No stored choice (the top call was interrupted) or a null entry falls back to a random
		// joint move of the current node, keeping only this player's part. If that is
		// interrupted, null is returned.
		if (myMove ==null) {
			System.out.println("Mein move ist null!");
			try {
				List<IMove[]>  combinedMoves = game.getCombinedMoves(currentNode);
				myMove = combinedMoves.get(random.nextInt(combinedMoves.size()))[playerNumber];
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
		return myMove;
	}

	/**
	 * 
	 * The minMax algorithm:
	 * 1. for the own move the greatest evaluation counts
	 * 2. for the move of the other players the lowest evaluation counts
	 * 
	 * @param node the node where we are now
	 * @param depth the depth that we still have to search
	 * @return the best evaluation for this node and depth
	 */
	public int minmax(IGameNode node,int depth) {

		int eval = 0;
		int player = 0;
		List<IMove[]> possibleMoves;
		// Only the root call stores its choice. Deeper calls leave evalTupel untouched, so they
		// don't overwrite the root's decision.
		boolean saveMove = false;
		//deside if we have to save the move
		if (depth == searchDepth)
			saveMove = true;
		//at the search horizon we evaluate
		if (depth ==0) {
			// With searchDepth 4, this heuristic is applied to nodes four joint moves below the
			// root.
			eval = eval(node);
			
			try {
				
				//at the horizon a random move tuple is stored
				possibleMoves = game.getCombinedMoves(node);
				if (saveMove)
					evalTupel = new EvalTupel( eval,possibleMoves.get(random.nextInt(possibleMoves.size())));
				return eval;
			} catch (InterruptedException e) {
				e.printStackTrace();
				return eval;
			}	
		}
		// The mover is guessed from one random joint move: the first role not playing "noop". It
		// stays 0 on terminal nodes or when no move comes back.
		if (!node.isTerminal()) {
			IMove[] randomMove;
			try {
				randomMove = game.getRandomMove(node);
				if (randomMove != null)
					player =getCurrentPlayer(randomMove);
			} catch (InterruptedException e1) {
				
				e1.printStackTrace();
			}
			
		}
		
		// Nodes where another role moves, or where every role plays "noop" (-1), are min nodes.
		// Only our own turn is a max node.
		if(player != playerNumber) {
			
			//min step
			try {
				int minIndex = 0;
				if (game.isTerminal(node)) {
					eval =game.getGoalValues(node)[playerNumber];
					if (saveMove)
						evalTupel = new EvalTupel( eval,null);
					System.out.println("Terminal");
					return eval;
				}

				// Starting at MAX_VALUE means the first child always replaces it. The strict "<"
				// keeps the earliest child on ties.
				eval = Integer.MAX_VALUE;
				possibleMoves = game.getCombinedMoves(node);
				for (int i = 0; i< possibleMoves.size();i++) {
					final IGameNode nextNode = game.getNextNode(node, possibleMoves.get(i));
					int tempEval = minmax(nextNode,depth-1);
					if (tempEval < eval) { 
						minIndex = i;
						eval =tempEval;
					}
				}
				// The whole joint move of the best child is stored, and getMove picks our entry
				// from it.
				if (saveMove)
					evalTupel = new EvalTupel( eval,possibleMoves.get(minIndex));
			} catch (InterruptedException e) {
				System.err.println("InterruptedException in KartoffelStrategy");
				e.printStackTrace();
				// An interrupted expansion counts as evaluation 0.
				return 0;
			}
		} else {
			
			//max step
			try {
				int maxIndex = 0;
				if (game.isTerminal(node)) {
					eval =game.getGoalValues(node)[playerNumber];
					if (saveMove)
						evalTupel = new EvalTupel( eval,null);
					System.out.println("Terminal");
					return eval;
				}
				
				// Starting at MIN_VALUE means the first child always replaces it. The strict ">"
				// keeps the earliest child on ties.
				eval = Integer.MIN_VALUE;
				possibleMoves = game.getCombinedMoves(node);
				for (int i = 0; i< possibleMoves.size();i++) {
					final IGameNode nextNode = game.getNextNode(node, possibleMoves.get(i));
					int tempEval = minmax(nextNode,depth-1);
					if (tempEval > eval) {
						eval =tempEval;
						maxIndex = i;
					}
				}
				if (saveMove)
					evalTupel = new EvalTupel( eval,possibleMoves.get(maxIndex));
			} catch (InterruptedException e) {
				System.err.println("InterruptedException in KartoffelStrategy");
				e.printStackTrace();
				return 0;
			}
		}
		return eval;
	}
	
	/**
	 * This is to evaluate a game node. Implemented as private because this
	 * could also be exported to an interface.
	 * 
	 * 
	 * @param node
	 *            the node to evaluate
	 * @return the integer result of the evaluation function
	 */
	private int eval(IGameNode node) {
		return heuristic.eval(node);
	}

	/**
	 * Returns the current player of this node, or -1 if no player in current node
	 * @param move the combined move of all players
	 * @return the index of the first player not doing noop, or -1
	 */
	private int getCurrentPlayer(IMove[] move) {
		if (move == null)
			return -1;
		for (int i = 0; i < move.length; i++) {
			// The comparison is exact and case-sensitive, so "NOOP" counts as a real move.
			if (!(move[i].getMove().equals("noop")))
				return i;
		}
		return -1;
	}
	
	/**
	 * pseudo tupel to compare differed parameter
	 *
	 */
	private class EvalTupel {
		/**
		 * This is null when the root was terminal.
		 */
		private IMove[] moves;
		private int eval;
		
		private EvalTupel(int eval,IMove[] moves) {
			this.eval = eval;
			this.moves = moves;
		}
		
		@Override
		public String toString() {
			return Arrays.toString(moves) + " eval: "+  eval;
		}
	}
	            
}
