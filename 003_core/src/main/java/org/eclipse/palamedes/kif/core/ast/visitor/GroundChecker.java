/*
 * Reports whether a tree holds no individual variable: the flag starts true and each visited
 * KIFIndVar clears it.
 */
package org.eclipse.palamedes.kif.core.ast.visitor;

import org.eclipse.palamedes.kif.core.ast.ASTNode;
import org.eclipse.palamedes.kif.core.ast.KIFIndVar;

public class GroundChecker extends DefaultVisitor {

	// Search result.
	boolean isGround;

	@Override
	public void visit(KIFIndVar node) {
		isGround = false;
	}

	public boolean isGround(ASTNode node) {
		isGround = true;
		node.traverse(this);
		return isGround;
	}

}
