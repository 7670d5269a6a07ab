/*
 * Walks a KIF tree depth first and calls empty hook methods for subclasses to override. A compound
 * node gets a pre hook, then its children, then a post hook. A leaf node gets one basic hook, and
 * a form gets its own pair of hooks and records each top-level sentence as it goes. While an
 * implication is walked, flags tell the hooks whether they are in its premise or its consequence,
 * and a setting picks which of the two is walked first.
 */
package org.eclipse.palamedes.kif.core.ast.visitor;

import org.eclipse.palamedes.kif.core.ast.ASTNode;
import org.eclipse.palamedes.kif.core.ast.ASTVisitor;
import org.eclipse.palamedes.kif.core.ast.KIFConjunction;
import org.eclipse.palamedes.kif.core.ast.KIFDisjunction;
import org.eclipse.palamedes.kif.core.ast.KIFForm;
import org.eclipse.palamedes.kif.core.ast.KIFFunTerm;
import org.eclipse.palamedes.kif.core.ast.KIFImplication;
import org.eclipse.palamedes.kif.core.ast.KIFIndVar;
import org.eclipse.palamedes.kif.core.ast.KIFLogConst;
import org.eclipse.palamedes.kif.core.ast.KIFNegation;
import org.eclipse.palamedes.kif.core.ast.KIFObjConst;
import org.eclipse.palamedes.kif.core.ast.KIFOperator;
import org.eclipse.palamedes.kif.core.ast.KIFRelSent;

/**
 * Visitor that traverses a sentence tree 'depth first'.
 * 
 */
public class DefaultVisitor extends ASTVisitor {

	/** Constants for different implications traversing direction. */
	public static final boolean IMP_HEAD_FIRST = true;
	/**
	 * IMP_HEAD_LAST is the default, so premises are walked before the consequence unless
	 * setHeadFirst(true) is called.
	 */
	public static final boolean IMP_HEAD_LAST = false;

	// The direction in which implications are traversed.
	private boolean headFirst = IMP_HEAD_LAST;

	// The top-level node/sentence that we're currently traversing.
	protected ASTNode currentTopLevelNode = null;

	// Flags used to mark current traversal state.
	protected boolean insideImplication = false;
	protected boolean insideHead = false;
	protected boolean insideBody = false;

	@Override
	public void visit(KIFConjunction node) {
		preVisitComplexNode(node);
		for (ASTNode childNode : node.getOperands()) {
			childNode.traverse(this);
		}
		postVisitComplexNode(node);
	}

	@Override
	public void visit(KIFDisjunction node) {
		preVisitComplexNode(node);
		for (ASTNode childNode : node.getOperands()) {
			childNode.traverse(this);
		}
		postVisitComplexNode(node);
	}

	@Override
	public void visit(KIFForm node) {
		if(node == null) {
			return;
		}
		preVisitFormNode(node);
		for (ASTNode childNode : node.getSentences()) {
			// This is set before each sentence is traversed, so hooks deep inside that sentence
			// can tell which top-level sentence they belong to. It still holds the last sentence
			// after the walk ends.
			currentTopLevelNode = childNode;
			childNode.traverse(this);
		}
		postVisitFormNode(node);
	}

	@Override
	public void visit(KIFFunTerm node) {
		preVisitComplexNode(node);
		for (ASTNode childNode : node.getTerms()) {
			childNode.traverse(this);
		}
		postVisitComplexNode(node);
	}

	@Override
	public void visit(KIFImplication node) {
		if (headFirst) {
			preVisitComplexNode(node);
			// The flags are plain booleans, not counters. An implication nested in a premise or
			// consequence sets them to false on exit, so the outer implication's remaining
			// children are walked with the flags cleared.
			insideImplication = true;
			insideHead = true;
			// The consequence is a single node, while the premise is iterated as a sequence.
			node.getConsequence().traverse(this);
			insideHead = false;
			insideBody = true;
			for (ASTNode childNode : node.getPremise()) {
				childNode.traverse(this);
			}
			insideBody = false;
			insideImplication = false;
			postVisitComplexNode(node);
		} else {
			preVisitComplexNode(node);
			insideImplication = true;
			insideBody = true;
			for (ASTNode childNode : node.getPremise()) {
				childNode.traverse(this);
			}
			insideBody = false;
			insideHead = true;
			node.getConsequence().traverse(this);
			insideHead = false;
			insideImplication = false;
			postVisitComplexNode(node);
		}
	}

	@Override
	public void visit(KIFIndVar node) {
		visitBasicNode(node);
	}

	@Override
	public void visit(KIFLogConst node) {
		visitBasicNode(node);
	}

	@Override
	public void visit(KIFNegation node) {
		preVisitComplexNode(node);
		for (ASTNode childNode : node.getOperands()) {
			childNode.traverse(this);
		}
		postVisitComplexNode(node);
	}

	@Override
	public void visit(KIFObjConst node) {
		visitBasicNode(node);
	}

	@Override
	public void visit(KIFOperator node) {
		visitBasicNode(node);
	}

	@Override
	public void visit(KIFRelSent node) {
		// A relational sentence with no terms still gets both hooks, with nothing visited between
		// them.
		preVisitComplexNode(node);
		for (ASTNode childNode : node.getTerms()) {
			childNode.traverse(this);
		}
		postVisitComplexNode(node);
	}

	/**
	 * Variables, logical constants, object constants and operators reach only this hook, and no
	 * pre or post hook fires for them.
	 */
	protected void visitBasicNode(ASTNode node) {
	}

	protected void postVisitComplexNode(ASTNode node) {
	}

	protected void preVisitComplexNode(ASTNode node) {
	}

	protected void postVisitFormNode(ASTNode node) {
	}

	protected void preVisitFormNode(ASTNode node) {
	}

	public boolean isHeadFirst() {
		return headFirst;
	}

	/**
	 * Takes IMP_HEAD_FIRST or IMP_HEAD_LAST and affects only implications walked after the call.
	 */
	public void setHeadFirst(boolean headFirst) {
		this.headFirst = headFirst;
	}

}
