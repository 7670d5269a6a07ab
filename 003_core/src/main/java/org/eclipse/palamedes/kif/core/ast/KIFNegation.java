/*
 * Negation node with operator "not"; AST.newNegation gives it exactly one operand.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF negation.
 * 
 */
public class KIFNegation extends KIFLogSent {

	KIFNegation(AST ast, KIFSeq<KIFSent> operands) {
		super(ast, "not", operands);
	}

	ASTNode clone0(AST ast) {
		return new KIFNegation(ast, getOperands().clone0(ast));
	}

	int getNodeType0() {
		return 10;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Reads the first operand, the only one AST.newNegation supplies.
	 */
	public KIFSent getOperand() {
		return getOperands().get(0);
	}

}
