package org.eclipse.palamedes.kif.core.ast;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.palamedes.kif.core.ast.visitor.NotationWriter;

/**
 * A list of operands to a {@link KIFTerm} or a {@link KIFSent}.
 * 
 * @see KIFTerm
 * @see KIFSent
 */
public class KIFSeq<T extends ASTNode> extends ArrayList<T> {

	private static final long serialVersionUID = 2314147446255930877L;

	/**
	 * Creates a new empty KIFSeq.
	 */
	public KIFSeq() {
		super();
	}

	public String toString() {
		return getInfixNotation();
	}

	/**
	 * Each element is cloned into the given AST, so the copy shares no nodes with this sequence.
	 */
	public KIFSeq<T> clone0(AST ast) {
		KIFSeq<T> seq = new KIFSeq<T>();
		for (ASTNode node : this) {
			seq.add((T) node.clone(ast));
		}
		return seq;
	}

	/**
	 * Replaces an old child node with a new child node.
	 * 
	 * @param oldChild
	 * @param newChild
	 */
	public void replace(T oldChild, T newChild) {
		// Only the first equal element is replaced; an absent child leaves the sequence unchanged.
		final int index = indexOf(oldChild);
		if (index == -1) {
			return;
		}
		remove(index);
		add(index, newChild);
	}

	/**
	 * Replaces an old child node with a collection of children.
	 * 
	 * @param oldChild
	 * @param newChilds
	 */
	public void replace(T oldChild, List<T> newChilds) {
		// The new children take the old child's place in order, so replacing b in [a b c] with [x
		// y] gives [a x y c]; an empty list simply removes the child.
		final int index = indexOf(oldChild);
		if (index == -1) {
			return;
		}
		remove(index);
		for (int i = 0; i < newChilds.size(); i++) {
			add((index + i), newChilds.get(i));
		}
	}

	/**
	 * Prefix notation, i.e. compound nodes are written as name followed by
	 * their parenthesized operands, e.g. (+ 1 1) is written +(1 1). Elements
	 * are separated by commas.
	 */
	public String getPrefixNotation() {
		// This writer is a new one, so the shared default writer's type has no effect here.
		return new NotationWriter(NotationWriter.PREFIX).toString(this, ",");
	}

	/**
	 * Infix notation, i.e. compound nodes are written in KIF form, e.g.
	 * (+ 1 1). Elements are separated by spaces.
	 */
	public String getInfixNotation() {
		return new NotationWriter(NotationWriter.INFIX).toString(this);
	}

}
