/*
 * Conjunction node of a KIF tree; KIFLogSent holds its operator "and" and its list of operand
 * sentences.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF conjunction.
 * 
 */
public class KIFConjunction extends KIFLogSent {

	KIFConjunction(AST ast, KIFSeq<KIFSent> operands) {
		super(ast, "and", operands);
	}

	ASTNode clone0(AST ast) {
		return new KIFConjunction(ast, getOperands().clone0(ast));
	}

	/**
	 * Type 1 in the numbering listed on ASTNode.getNodeType.
	 */
	int getNodeType0() {
		return 1;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
