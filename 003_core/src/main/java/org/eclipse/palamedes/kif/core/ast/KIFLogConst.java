/*
 * Logical constant node: a named sentence with no operands; AST.newComment also stores whole
 * comment lines in it.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF logical constant, a sentence without operands, e.g. terminal.
 * 
 */
public class KIFLogConst extends KIFSent {

	private final String name;

	KIFLogConst(AST ast, String name) {
		super(ast);
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public int getOperandCount() {
		return 0;
	}

	/**
	 * Each call returns a new empty sequence, in line with an operand count of 0.
	 */
	public KIFSeq<KIFSent> getOperands() {
		return new KIFSeq<KIFSent>();
	}

	ASTNode clone0(AST ast) {
		return new KIFLogConst(ast, this.name);
	}

	int getNodeType0() {
		return 8;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
