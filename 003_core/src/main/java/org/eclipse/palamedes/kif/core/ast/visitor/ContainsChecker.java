/*
 * Reports whether a tree holds a node of the given type, using the inherited depth-first walk and
 * OR-ing each match into a flag.
 */
package org.eclipse.palamedes.kif.core.ast.visitor;

import org.eclipse.palamedes.kif.core.ast.ASTNode;

public class ContainsChecker extends DefaultVisitor {

	// Search result.
	boolean contains;

	// The type that we're searching for.
	Class<?> searchType;

	public boolean containsType(ASTNode node, Class<?> type) {
		contains = false;
		searchType = type;
		node.traverse(this);
		return contains;
	}

	@Override
	public void preVisitComplexNode(ASTNode node) {
		// Exact class equality is used, so an instance of a subclass of searchType does not count
		// as a match.
		contains |= searchType.equals(node.getClass());
	}

	@Override
	public void visitBasicNode(ASTNode node) {
		contains |= searchType.equals(node.getClass());
	}

}
