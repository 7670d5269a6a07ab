package org.eclipse.palamedes.kif.core.ast;

/**
 * Abstract class for the logical sentences built with an operator: negation,
 * conjunction, disjunction and implication.
 * 
 */
public abstract class KIFLogSent extends KIFSent {

	// The operator as written in KIF, e.g. "and".
	private final String operator;

	/**
	 * Kept as passed, not copied: changes made through getOperands() show up in this sentence.
	 */
	private final KIFSeq<KIFSent> operands;

	KIFLogSent(AST ast, String operator, KIFSeq<KIFSent> operands) {
		super(ast);
		this.operator = operator;
		this.operands = operands;
	}

	public String getName() {
		return this.operator;
	}

	public int getOperandCount() {
		return this.operands.size();
	}

	public KIFSeq<KIFSent> getOperands() {
		return this.operands;
	}

}
