package org.eclipse.palamedes.kif.core.ast;

/**
 * A visitor for KIF abstract syntax trees. Each visit does nothing unless a
 * subclass overrides it.
 * 
 */
public abstract class ASTVisitor {

	/**
	 * The bodies are empty, so a subclass overrides only the node types it handles and the others
	 * are ignored.
	 */
	public void visit(KIFConjunction node) {
	}

	public void visit(KIFDisjunction node) {
	}

	public void visit(KIFForm node) {
	}

	public void visit(KIFFunTerm node) {
	}

	public void visit(KIFImplication node) {
	}

	public void visit(KIFIndVar node) {
	}

	public void visit(KIFLogConst node) {
	}

	public void visit(KIFNegation node) {
	}

	public void visit(KIFObjConst node) {
	}

	public void visit(KIFOperator node) {
	}

	public void visit(KIFRelSent node) {
	}

}
