package org.eclipse.palamedes.kif.core.ast;

/**
 * Factory for the nodes of a KIF abstract syntax tree; the parser builds its
 * tree through it.
 * 
 */
public class AST {

	public KIFForm newForm(KIFSeq<KIFSent> sentences) {
		KIFForm node = new KIFForm(this);
		// The given sentences are copied into the form's own sequence.
		node.getSentences().addAll(sentences);
		return node;
	}

	public KIFForm newForm() {
		return new KIFForm(this);
	}

	public KIFLogConst newLogConst(String name) {
		return new KIFLogConst(this, name);
	}

	/**
	 * A comment line is kept as a logical constant holding the whole line, so
	 * writing it back gives the comment again.
	 */
	public KIFSent newComment(String comment) {
		// The comment text becomes the constant's name.
		return new KIFLogConst(this, comment);
	}

	public KIFRelSent newRelSent(String name, KIFSeq<KIFTerm> terms) {
		KIFRelSent node = new KIFRelSent(this);
		node.setConstName(name);
		node.getTerms().addAll(terms);
		return node;
	}

	public KIFNegation newNegation(KIFSent sentence) {
		// A negation has exactly one operand.
		return new KIFNegation(this, newSeq(sentence));
	}

	public KIFConjunction newConjunction(KIFSent sentence, KIFSeq<KIFSent> sentences) {
		// The first sentence comes before the others, in that order.
		return new KIFConjunction(this, operands(sentence, sentences));
	}

	public KIFDisjunction newDisjunction(KIFSent sentence, KIFSeq<KIFSent> sentences) {
		return new KIFDisjunction(this, operands(sentence, sentences));
	}

	/**
	 * @param consequence
	 *            the head of the implication
	 * @param premise
	 *            the sentences of its body
	 */
	public KIFImplication newImplication(KIFSent consequence, KIFSeq<KIFSent> premise) {
		// The consequence must be operand 0, because KIFImplication.getConsequence reads index 0.
		return new KIFImplication(this, operands(consequence, premise));
	}

	public KIFImplication newImplication(KIFSent consequence) {
		// An implication with an empty premise.
		return new KIFImplication(this, newSeq(consequence));
	}

	public KIFIndVar newIndVar(String name) {
		return new KIFIndVar(this, name);
	}

	public KIFObjConst newObjConst(String name) {
		return new KIFObjConst(this, name);
	}

	public KIFFunTerm newFunTerm(String name, KIFSeq<KIFTerm> terms) {
		KIFFunTerm node = new KIFFunTerm(this, name);
		node.getTerms().addAll(terms);
		return node;
	}

	public KIFFunTerm newFunTerm(String name) {
		return new KIFFunTerm(this, name);
	}

	/**
	 * Appends the node to the sequence and returns the sequence.
	 */
	public <T extends ASTNode> KIFSeq<T> newSeq(KIFSeq<T> seq, T node) {
		// Changes the given sequence and returns that same sequence, so calls can be chained.
		seq.add(node);
		return seq;
	}

	public <T extends ASTNode> KIFSeq<T> newSeq(T node) {
		return newSeq(new KIFSeq<T>(), node);
	}

	// A new sequence of the first node followed by the others.
	private KIFSeq<KIFSent> operands(KIFSent first, KIFSeq<KIFSent> others) {
		KIFSeq<KIFSent> seq = newSeq(first);
		// The others are appended after the first; the sequence passed in is left unchanged.
		seq.addAll(others);
		return seq;
	}

}
