package org.eclipse.palamedes.kif.core.ast;

/**
 * Abstract class for all KIF Terms.
 * 
 */
public abstract class KIFTerm extends ASTNode {

	/**
	 * Package-private, so term kinds are defined only in this package.
	 */
	KIFTerm(AST ast) {
		super(ast);
	}

	/**
	 * Return this KIFTerm's name. I.e. such as an operator name or KIF
	 * function.
	 * 
	 * @return This KIFTerm's name.
	 */
	public abstract String getName();

	/**
	 * Return this KIFTerms operands.
	 * 
	 * @return This KIFTerm's operands, or an empty sequence if none.
	 */
	public abstract KIFSeq<KIFTerm> getTerms();

}
