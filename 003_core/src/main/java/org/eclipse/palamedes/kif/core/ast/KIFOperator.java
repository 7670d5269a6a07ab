/*
 * Node for a bare operator word such as "and", with no children; it is type 12.
 */
package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF operator, e.g. and.
 * 
 */
public class KIFOperator extends ASTNode {

	private final String operator;

	KIFOperator(AST ast, String operator) {
		super(ast);
		this.operator = operator;
	}

	public String getOperator() {
		return this.operator;
	}

	/**
	 * The copy keeps the operator; ASTNode.clone then copies the source range onto it.
	 */
	ASTNode clone0(AST ast) {
		return new KIFOperator(ast, this.operator);
	}

	int getNodeType0() {
		return 12;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
