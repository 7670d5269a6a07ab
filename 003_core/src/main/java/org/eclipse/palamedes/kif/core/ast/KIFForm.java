package org.eclipse.palamedes.kif.core.ast;

/**
 * A KIF form: the sentences of a whole description in their order.
 * 
 */
public class KIFForm extends ASTNode {

	private final KIFSeq<KIFSent> sentences = new KIFSeq<KIFSent>();

	KIFForm(AST ast) {
		super(ast);
	}

	public final KIFSeq<KIFSent> getSentences() {
		return this.sentences;
	}

	ASTNode clone0(AST ast) {
		// newForm copies the cloned sentences into the new form's own sequence.
		return ast.newForm(this.sentences.clone0(ast));
	}

	int getNodeType0() {
		return 3;
	}

	public void traverse(ASTVisitor visitor) {
		visitor.visit(this);
	}

}
