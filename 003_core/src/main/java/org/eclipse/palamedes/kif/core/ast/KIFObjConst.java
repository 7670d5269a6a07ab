/*
 * Object constant node: a named term with no arguments, node type 11.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF object constant, e.g. 1 or xplayer.
 * 
 */
public class KIFObjConst extends KIFTerm {

	private final String name;

	KIFObjConst(AST ast, String name) {
		super(ast);
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Each call returns a new empty sequence; adding to it does not change the constant.
	 */
	public KIFSeq<KIFTerm> getTerms() {
		return new KIFSeq<KIFTerm>();
	}

	ASTNode clone0(AST ast) {
		return new KIFObjConst(ast, this.name);
	}

	int getNodeType0() {
		return 11;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
