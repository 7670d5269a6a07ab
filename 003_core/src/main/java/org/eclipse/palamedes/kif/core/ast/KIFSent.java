package org.eclipse.palamedes.kif.core.ast;

/**
 * Abstract class for all Logical Sentences.
 * 
 */
public abstract class KIFSent extends ASTNode {

	// The first line comment preceding this sentence (if any).
	private String leadingComment;

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	KIFSent(AST ast) {
		super(ast);
	}

	/**
	 * Returns this logical sentence's operator if any.
	 * 
	 * @return This logical sentence's operator if any, null otherwise.
	 */
	public abstract String getName();

	/**
	 * Returns the number of operands held by this {@link KIFSent}.
	 * 
	 * @return the number of operands held by this {@link KIFSent}.
	 */
	public abstract int getOperandCount();

	/**
	 * Returns this sentence's operands.
	 * 
	 * @return This sentence's operands.
	 */
	public abstract KIFSeq<? extends ASTNode> getOperands();
	
	/**
	 * Sets this logical sentence's first line comment.
	 * @param comment This logical sentence's first line comment.
	 */
	public void setLeadingComment(String comment) {
		// No check is made; null clears the comment.
		this.leadingComment = comment;
	}
	
	/**
	 * Returns this sentence's leading comment, if any.
	 * @return This sentence's leading comment, if any.
	 */
	public String getLeadingComment() {
		return this.leadingComment;
	}
	
}
