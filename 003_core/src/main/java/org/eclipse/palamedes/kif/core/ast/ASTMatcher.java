package org.eclipse.palamedes.kif.core.ast;

/**
 * Compares subtrees.
 * 
 */
public class ASTMatcher {

	/**
	 * @return true if other is a relational sentence written the same way as
	 *         node
	 */
	public boolean match(KIFRelSent node, Object other) {
		// Compares written forms, so source ranges and the creating AST play no part.
		return other instanceof KIFRelSent && node.toString().equals(other.toString());
	}

}
