/*
 * Variable node such as ?x: a name with no subterms.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF individual variable, e.g. ?x.
 * 
 */
public class KIFIndVar extends KIFTerm {

	private final String name;

	KIFIndVar(AST ast, String name) {
		super(ast);
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * A variable has no arguments, so each call returns a new empty sequence; adding to it leaves
	 * the node unchanged.
	 */
	public KIFSeq<KIFTerm> getTerms() {
		return new KIFSeq<KIFTerm>();
	}

	ASTNode clone0(AST ast) {
		return new KIFIndVar(ast, this.name);
	}

	int getNodeType0() {
		return 7;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
