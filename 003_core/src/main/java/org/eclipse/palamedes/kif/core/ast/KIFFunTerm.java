/*
 * Function term node: a name with an ordered list of argument terms that the AST factory fills
 * after construction.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF function term, e.g. (cell 1 1 b).
 * 
 */
public class KIFFunTerm extends KIFTerm {

	private final String name;

	private final KIFSeq<KIFTerm> terms = new KIFSeq<KIFTerm>();

	KIFFunTerm(AST ast, String name) {
		super(ast);
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns the node's own list, so adding to it changes this term.
	 */
	public KIFSeq<KIFTerm> getTerms() {
		return this.terms;
	}

	ASTNode clone0(AST ast) {
		return ast.newFunTerm(this.name, this.terms.clone0(ast));
	}

	int getNodeType0() {
		return 4;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
