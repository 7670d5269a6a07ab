/*
 * Disjunction node of a KIF tree; KIFLogSent holds its operator "or" and its list of operand
 * sentences.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF disjunction.
 * 
 */
public class KIFDisjunction extends KIFLogSent {

	KIFDisjunction(AST ast, KIFSeq<KIFSent> operands) {
		super(ast, "or", operands);
	}

	ASTNode clone0(AST ast) {
		return new KIFDisjunction(ast, getOperands().clone0(ast));
	}

	/**
	 * Type 2 in the numbering listed on ASTNode.getNodeType.
	 */
	int getNodeType0() {
		return 2;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
