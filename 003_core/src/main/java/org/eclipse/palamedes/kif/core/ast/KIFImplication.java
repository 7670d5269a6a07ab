/*
 * Implication node with operator "<="; getConsequence and getPremise split its one operand list at
 * index 0.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF implication: the consequence (head) first, then the premise (body).
 * 
 */
public class KIFImplication extends KIFLogSent {

	KIFImplication(AST ast, KIFSeq<KIFSent> operands) {
		super(ast, "<=", operands);
	}

	ASTNode clone0(AST ast) {
		return new KIFImplication(ast, getOperands().clone0(ast));
	}

	int getNodeType0() {
		return 6;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Expects at least one operand; both AST factory methods supply the consequence.
	 */
	public KIFSent getConsequence() {
		return getOperands().get(0);
	}

	/**
	 * For operands (goal x 100) and terminal the premise holds just terminal; with a consequence
	 * alone it is empty.
	 */
	public KIFSeq<KIFSent> getPremise() {
		KIFSeq<KIFSent> premise = new KIFSeq<KIFSent>();
		premise.addAll(getOperands().subList(1, getOperandCount()));
		return premise;
	}

}
