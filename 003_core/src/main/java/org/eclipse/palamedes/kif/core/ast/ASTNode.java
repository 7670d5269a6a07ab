package org.eclipse.palamedes.kif.core.ast;

import org.eclipse.palamedes.kif.core.ast.visitor.NotationWriter;

/**
 * Abstract super class of all nodes of a KIF abstract syntax tree.
 * 
 */
public abstract class ASTNode {

	// The AST that created this node.
	final AST ast;

	// The position of this node in the source text, -1 if unknown.
	private int sourceStart = -1;

	// The length of this node in the source text.
	private int sourceLength = 0;

	ASTNode(AST ast) {
		this.ast = ast;
	}

	public final void setSourceStart(int sourceStart) {
		this.sourceStart = sourceStart;
	}

	public final int getSourceStart() {
		return this.sourceStart;
	}

	public final void setSourceLength(int sourceLength) {
		this.sourceLength = sourceLength;
	}

	public final int getSourceLength() {
		return this.sourceLength;
	}

	/**
	 * Returns a copy of this node and its subtree, created by the given AST.
	 */
	public final ASTNode clone(AST ast) {
		// clone0 builds the subtree with the new AST. copyMembers then copies only the source
		// range of this node.
		ASTNode newNode = clone0(ast);
		newNode.copyMembers(this);
		return newNode;
	}

	/**
	 * Each subclass creates a node of its own type and clones its children with the same AST.
	 */
	abstract ASTNode clone0(AST ast);

	/**
	 * Returns the type of this node: 1 conjunction, 2 disjunction, 3 form, 4
	 * function term, 6 implication, 7 variable, 8 logical constant, 10
	 * negation, 11 object constant, 12 operator, 13 relational sentence.
	 */
	public final int getNodeType() {
		return getNodeType0();
	}

	abstract int getNodeType0();

	/**
	 * Lets the visitor visit this node; the visitor visits the children.
	 */
	public abstract void traverse(ASTVisitor visitor);

	/**
	 * Copies the source range of the given node.
	 */
	protected void copyMembers(ASTNode node) {
		this.sourceStart = node.sourceStart;
		this.sourceLength = node.sourceLength;
	}

	public String toString() {
		// ASTMatcher compares nodes by this string.
		return NotationWriter.toDefaultString(this);
	}

}
