package org.eclipse.palamedes.kif.core.ast.visitor;

import org.eclipse.palamedes.kif.core.ast.ASTNode;
import org.eclipse.palamedes.kif.core.ast.ASTVisitor;
import org.eclipse.palamedes.kif.core.ast.KIFConjunction;
import org.eclipse.palamedes.kif.core.ast.KIFDisjunction;
import org.eclipse.palamedes.kif.core.ast.KIFForm;
import org.eclipse.palamedes.kif.core.ast.KIFFunTerm;
import org.eclipse.palamedes.kif.core.ast.KIFImplication;
import org.eclipse.palamedes.kif.core.ast.KIFIndVar;
import org.eclipse.palamedes.kif.core.ast.KIFLogConst;
import org.eclipse.palamedes.kif.core.ast.KIFNegation;
import org.eclipse.palamedes.kif.core.ast.KIFObjConst;
import org.eclipse.palamedes.kif.core.ast.KIFOperator;
import org.eclipse.palamedes.kif.core.ast.KIFRelSent;
import org.eclipse.palamedes.kif.core.ast.KIFSent;
import org.eclipse.palamedes.kif.core.ast.KIFSeq;
import org.eclipse.palamedes.kif.core.ast.KIFTerm;

/**
 * A writer that converts any sub tree of the program into a specific notation.
 * Notations may be prefix or infix at the moment.
 * <p>
 * The ...DefaultString(...) methods use a single shared default writer.
 * </p>
 */
public class NotationWriter {

	// A default writer for use through this class' static methods.
	private static NotationWriter instance = new NotationWriter();

	/**
	 * Infix notation, i.e. (+ 1 1) is written (+ 1 1).
	 */
	public static final int INFIX = 1;

	/**
	 * Prefix notation, i.e. (+ 1 1) is written +(1 1).
	 */
	public static final int PREFIX = 2;

	private Visitor writer = new Visitor();

	private static class Visitor extends ASTVisitor {

		private StringBuilder sb;

		// Type of notation.
		private int _type = INFIX;

		@Override
		public void visit(KIFConjunction node) {
			switch (_type) {
			case INFIX:
				sb.append("(").append(node.getName()).append(" ");
				break;
			case PREFIX:
				sb.append(node.getName()).append("(");
				break;
			}
			for (KIFSent child : node.getOperands()) {
				child.traverse(this);
				sb.append(" ");
			}
			// Drops the trailing space after the last operand; with no operands there is none to
			// drop.
			if (node.getOperandCount() > 0)
				sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
		}

		@Override
		public void visit(KIFDisjunction node) {
			switch (_type) {
			case INFIX:
				sb.append("(").append(node.getName()).append(" ");
				break;
			case PREFIX:
				sb.append(node.getName()).append("(");
				break;
			}
			for (KIFSent child : node.getOperands()) {
				child.traverse(this);
				sb.append(" ");
			}
			if (node.getOperandCount() > 0)
				sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
		}

		@Override
		public void visit(KIFForm node) {
			// Every sentence, including the last, is followed by a space, and no brackets are
			// written.
			for (KIFSent child : node.getSentences()) {
				child.traverse(this);
				sb.append(" ");
			}
		}

		@Override
		public void visit(KIFFunTerm node) {
			switch (_type) {
			case INFIX:
				sb.append("(").append(node.getName()).append(" ");
				break;
			case PREFIX:
				sb.append(node.getName()).append("(");
				break;
			}
			for (KIFTerm child : node.getTerms()) {
				child.traverse(this);
				sb.append(" ");
			}
			if (node.getTerms().size() > 0)
				sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
		}

		@Override
		public void visit(KIFImplication node) {
			switch (_type) {
			case INFIX:
				sb.append("(").append(node.getName()).append(" ");
				break;
			case PREFIX:
				sb.append(node.getName()).append("(");
				break;
			}
			// The consequence is written first, then each premise, each on its own line.
			node.getConsequence().traverse(this);
			sb.append("\n");
			for (KIFSent child : node.getPremise()) {
				child.traverse(this);
				sb.append("\n");
			}
			// Removes the last newline; the consequence always adds one, so there is always
			// something to remove.
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
		}

		@Override
		public void visit(KIFIndVar node) {
			sb.append(node.getName());
		}

		@Override
		public void visit(KIFLogConst node) {
			sb.append(node.getName());
		}

		@Override
		public void visit(KIFNegation node) {
			switch (_type) {
			case INFIX:
				sb.append("(").append(node.getName()).append(" ");
				break;
			case PREFIX:
				sb.append(node.getName()).append("(");
				break;
			}
			// Only a single operand is written, whatever getOperands holds.
			node.getOperand().traverse(this);
			sb.append(")");
		}

		@Override
		public void visit(KIFObjConst node) {
			sb.append(node.getName());
		}

		@Override
		public void visit(KIFOperator node) {
			sb.append(node.getOperator());
		}

		@Override
		public void visit(KIFRelSent node) {
			// A sentence with no terms is written as its bare name in either notation.
			if (node.getOperandCount() == 0) {
				sb.append(node.getName());
				return;
			}
			switch (_type) {
			case INFIX:
				sb.append("(").append(node.getName()).append(" ");
				break;
			case PREFIX:
				sb.append(node.getName()).append("(");
				break;
			}
			for (KIFTerm child : node.getOperands()) {
				child.traverse(this);
				sb.append(" ");
			}
			if (node.getOperandCount() > 0)
				sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
		}

		public void reset() {
			sb = new StringBuilder();
		}

		public void setType(int type) {
			this._type = type;
		}

		public int getType() {
			return this._type;
		}

		public String toString() {
			return sb.toString();
		}

	}

	public static NotationWriter getInstance() {
		return instance;
	}

	/**
	 * Returns a default string representation of an {@link ASTNode} object.
	 * 
	 * @param node
	 *            An instance of {@link ASTNode}.
	 * @return A default string representation of the given {@link ASTNode}.
	 */
	public static String toDefaultString(ASTNode node) {
		return instance.toString(node);
	}

	/**
	 * Returns a default string representation of a KIF sequence.
	 * 
	 * @param sequence
	 *            A KIF sequence.
	 * @return A default string representation of the given KIF sequence.
	 */
	public static String toDefaultString(KIFSeq<? extends ASTNode> sequence) {
		return instance.toString(sequence);
	}

	/**
	 * Returns a default string representation of a KIF sequence.
	 * 
	 * @param sequence
	 *            A KIF sequence.
	 * @return A default string representation of the given KIF sequence.
	 */
	public static String toDefaultString(KIFSeq<? extends ASTNode> sequence,
			String filler) {
		return instance.toString(sequence, filler);
	}

	/**
	 * Sets the default notation type.
	 * 
	 * @param type
	 *            Can be INFIX or PREFIX.
	 */
	public static void setType(int type) {
		// Changes only the shared default writer, not writers built with a type.
		instance.writer.setType(type);
	}

	/**
	 * Creates a new {@link NotationWriter} which by default writes
	 * AST nodes in {@link #INFIX} notation.
	 */
	public NotationWriter() {
	}

	/**
	 * Creates a new {@link NotationWriter}.
	 */
	public NotationWriter(int type) {
		writer.setType(type);
	}

	/**
	 * Returns a string representation of a KIF sequence, using this writer's
	 * notation type.
	 * 
	 * @param sequence
	 *            A KIF sequence.
	 * @return A string representation of the given KIF sequence.
	 */
	public String toString(KIFSeq<? extends ASTNode> sequence) {
		// Always joins with a single space, whatever the notation type.
		final StringBuilder sb = new StringBuilder();
		for (ASTNode node : sequence) {
			sb.append(toString(node)).append(" ");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Returns a string representation of a KIF sequence, using this writer's
	 * notation type.
	 * 
	 * @param sequence
	 *            A KIF sequence.
	 * @return A string representation of the given KIF sequence.
	 */
	public String toString(KIFSeq<? extends ASTNode> sequence, String filler) {
		final StringBuilder sb = new StringBuilder();
		for (ASTNode node : sequence) {
			sb.append(toString(node)).append(filler);
		}
		if (!sequence.isEmpty()) {
			// Drop the trailing filler.
			final int fillLength = filler.length();
			final int sbLength = sb.length();
			// Removes exactly one filler's length, so "a,b," becomes "a,b"; an empty sequence
			// gives "".
			sb.delete(sbLength - fillLength, sbLength);
		}
		return sb.toString();
	}

	/**
	 * Returns a string representation of an {@link ASTNode} object, using
	 * this writer's notation type.
	 * <p>
	 * Convenience method.
	 * </p>
	 * 
	 * @param node
	 *            An instance of type {@link ASTNode}.
	 * @return A string representation of the given {@link ASTNode}.
	 */
	public String toString(ASTNode node) {
		// The buffer is reset on every call, so the writer keeps no output between calls.
		writer.reset();
		// The numbers are the node types from getNodeType0; any type not listed, such as 5 or 9,
		// yields an empty string.
		switch (node.getNodeType()) {
		case 1: // conjunction
			writer.visit((KIFConjunction) node);
			break;
		case 2: // disjunction
			writer.visit((KIFDisjunction) node);
			break;
		case 3: // form
			writer.visit((KIFForm) node);
			break;
		case 4: // function term
			writer.visit((KIFFunTerm) node);
			break;
		case 6: // implication
			writer.visit((KIFImplication) node);
			break;
		case 7: // individual variable
			writer.visit((KIFIndVar) node);
			break;
		case 8: // logical constant
			writer.visit((KIFLogConst) node);
			break;
		case 10: // negation
			writer.visit((KIFNegation) node);
			break;
		case 11: // object constant
			writer.visit((KIFObjConst) node);
			break;
		case 12: // operator
			writer.visit((KIFOperator) node);
			break;
		case 13: // relational sentence
			writer.visit((KIFRelSent) node);
			break;
		}
		return writer.toString();
	}

}
