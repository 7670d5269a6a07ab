package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF relational sentence.
 * 
 */
public class KIFRelSent extends KIFSent {

	// The name of the relation constant.
	private String constName;

	// The terms of this sentence.
	private final KIFSeq<KIFTerm> terms;

	/**
	 * Creates a new AST node for a KIF relational sentence.
	 */
	protected KIFRelSent(AST ast) {
		super(ast);
		// The sequence is created once and never replaced, so callers holding getTerms() keep
		// seeing later changes.
		this.terms = new KIFSeq<KIFTerm>();
	}

	public final String getName() {
		return this.constName;
	}

	public final KIFSeq<KIFTerm> getTerms() {
		return this.terms;
	}

	/**
	 * Sets the name.
	 */
	public final void setConstName(String constName) {
		this.constName = constName;
	}

	/**
	 * @see ASTNode#clone0
	 */
	ASTNode clone0(AST ast) {
		KIFRelSent newNode = ast.newRelSent(this.constName,
				this.terms.clone0(ast));
		return newNode;
	}

	/**
	 * @see ASTNode#getNodeType()
	 */
	int getNodeType0() {
		// Must stay 13, the value NotationWriter.toString(ASTNode) maps to the relational sentence
		// case.
		return 13;
	}

	/**
	 * @see ASTNode#traverse(ASTVisitor)
	 */
	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * @see ASTNode#subtreeMatch0(ASTMatcher, Object)
	 */
	boolean subtreeMatch0(ASTMatcher matcher, Object other) {
		return matcher.match(this, other);
	}

	public String toString() {
		// A sentence with no terms prints as the bare name, so "p" rather than "(p )".
		return this.terms.isEmpty() ? this.constName
				: new StringBuilder("(").append(this.constName).append(" ")
						.append(this.terms).append(")").toString();
	}

	public int getOperandCount() {
		return terms.size();
	}

	public KIFSeq<KIFTerm> getOperands() {
		return terms;
	}

	/**
	 * Appends to the existing terms instead of replacing them, so copying into a node that already
	 * has terms keeps both sets.
	 */
	protected final void copyMembers(KIFRelSent node) {
		super.copyMembers(node);
		this.constName = node.constName;
		this.terms.addAll(node.terms);
		this.terms.trimToSize();
	}

}
