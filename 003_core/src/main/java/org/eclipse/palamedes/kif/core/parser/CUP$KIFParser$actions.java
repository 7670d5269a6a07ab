/*
 * Reduce actions for a java_cup LR parser of KIF text. Each act_num picks one grammar production
 * and reads that production's right-hand-side symbols from the parse stack. top-0 is the last
 * symbol and top-n the first. From those values it either builds an AST node through parser.ast or
 * passes a child value upward. It then returns a new Symbol tagged with the left-hand
 * nonterminal's index and spanning from the first symbol's left position to the last symbol's
 * right position. The parser calls do_action once per reduction, and action 1 ends the parse.
 */
package org.eclipse.palamedes.kif.core.parser;

import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import org.eclipse.palamedes.kif.core.ast.KIFForm;
import org.eclipse.palamedes.kif.core.ast.KIFFunTerm;
import org.eclipse.palamedes.kif.core.ast.KIFLogSent;
import org.eclipse.palamedes.kif.core.ast.KIFRelSent;
import org.eclipse.palamedes.kif.core.ast.KIFSent;
import org.eclipse.palamedes.kif.core.ast.KIFSeq;
import org.eclipse.palamedes.kif.core.ast.KIFTerm;

/**
 * Holds the per-production actions apart from the parser class. Every node it creates comes from
 * the factory reachable through the parser it was given.
 */
class CUP$KIFParser$actions {

	/**
	 * Supplies parser.ast, the factory every node-building case uses. It is fixed at construction,
	 * so all actions of one instance build into the same factory.
	 */
	private final KIFParser parser;
	
	/**
	 * The caller must pass a parser whose ast field is ready before the first reduction, since the
	 * cases dereference it without checks.
	 */
	CUP$KIFParser$actions(KIFParser kifParser) {
		parser = kifParser;
	}

/** Method with the actual generated action code. */
public final Symbol CUP$KIFParser$do_action(
  int					act_num,
  lr_parser 			cupParser,
  Stack 				stack,
  int 					top)
  throws Exception
    {
      /* Symbol object for return from actions */
      Symbol result;

      /* select the action based on the action number */
      switch (act_num)
        {
          // A whole form built from a sentence sequence, returned under nonterminal index 5. Case
          // 2 uses the same index for the empty form.
          case 0:
          {	KIFForm RESULT =null;
		int sentenceseqleft = ((Symbol)stack.elementAt(top-0)).left;
		int sentenceseqright = ((Symbol)stack.elementAt(top-0)).right;
		KIFSeq sentenceseq = (KIFSeq)((Symbol) stack.elementAt(top-0)).value;
		 	
        // The form's source range copies the sequence's positions. For example, left 0 and right
        // 42 give start 0 and length 42.
        RESULT =  parser.ast.newForm(sentenceseq);
		RESULT.setSourceStart(sentenceseqleft);
		RESULT.setSourceLength(sentenceseqright-sentenceseqleft);
		result = new Symbol(5, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
          }
            return result;

          // Start production: the form sits at top-1 and the final symbol at top-0. The returned
          // span runs from the form's left edge to that final symbol's right edge, under index 0.
          case 1:
	      
          { Object RESULT =null;
		int left = ((Symbol)stack.elementAt(top-1)).left;
		int right = ((Symbol)stack.elementAt(top-1)).right;
		KIFForm start_val = (KIFForm)((Symbol) stack.elementAt(top-1)).value;
		RESULT =start_val;
		// The result is built before done_parsing is called, so the accepted Symbol still carries
		// the finished KIFForm back to the parse loop.
		result = new Symbol(0, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
        /* ACCEPT */
	cupParser.done_parsing();
	      return result;

          // Empty form production with no right-hand symbols of its own. Both ends of the Symbol
          // take the right position of whatever is on top of the stack, giving a zero-width span
          // there. Unlike case 0, no source start or length is set on the node.
          case 2:
	      
          {	KIFForm RESULT =null;

		RESULT = parser.ast.newForm();
		result = new Symbol(5, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // A bare logical constant becomes a sentence node (index 6) whose source length is right
          // minus left of the token.
          case 3:
	      
          {	KIFSent RESULT =null;
		int logconstleft = ((Symbol)stack.elementAt(top-0)).left;
		int logconstright = ((Symbol)stack.elementAt(top-0)).right;
		String logconst = (String)((Symbol) stack.elementAt(top-0)).value;
		 	
		RESULT = parser.ast.newLogConst(logconst);
		RESULT.setSourceStart(logconstleft);
		RESULT.setSourceLength(logconstright-logconstleft);
		result = new Symbol(6, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // A relational sentence is already a node, so it is passed up unchanged as a sentence
          // (index 6) with its own span kept.
          case 4:
	      
          { KIFSent RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		KIFRelSent relsent = (KIFRelSent)((Symbol) stack.elementAt(top-0)).value;
		RESULT = relsent;
		result = new Symbol(6, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Same pass-through as case 4, here for logical sentences.
          case 5:
	      {
		  KIFSent RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		KIFLogSent logsent = (KIFLogSent)((Symbol) stack.elementAt(top-0)).value;
		RESULT = logsent;
		result = new Symbol(6, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // A comment token becomes a sentence node (index 6), so comments can appear in a
          // sentence sequence among ordinary sentences.
          case 6:
	      {
		  KIFSent RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		  String c = (String)((Symbol) stack.elementAt(top-0)).value;
		  RESULT =parser.ast.newComment(c);
		  RESULT.setSourceStart(left);
		  RESULT.setSourceLength(right-left);
		  // Writes to standard output on every comment reduced. The printed object comes from a
		  // second newComment call, not the RESULT node returned below.
		  System.out.println("KIFComment"+(parser.ast.newComment(c)));
		  result = new Symbol(6, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);

		  
	  }
            return result;

          // Relational sentence over four symbols: open paren at top-3, relation constant, term
          // sequence, close paren at top-0. Only oleft and cright feed the node's range. For
          // example, oleft 10 and cright 25 give start 10 and length 15, covering both
          // parentheses. The result uses index 7.
          case 7:
	      {
		  KIFRelSent RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-3)).left;
		  int right = ((Symbol)stack.elementAt(top-3)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-3)).value;
		  int left = ((Symbol)stack.elementAt(top-2)).left;
		  int right1 = ((Symbol)stack.elementAt(top-2)).right;
		  String relconst = (String)((Symbol) stack.elementAt(top-2)).value;
		  int left1 = ((Symbol)stack.elementAt(top-1)).left;
		  int right2 = ((Symbol)stack.elementAt(top-1)).right;
		  KIFSeq termseq = (KIFSeq)((Symbol) stack.elementAt(top-1)).value;
		  int left2 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newRelSent(relconst, termseq);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(7, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Negation over four symbols, with the symbol at top-2 never read. The negated sentence
          // is at top-1 between the parentheses. All logical sentences (cases 8 to 12) return
          // index 8.
          case 8:
	      {
		  KIFLogSent RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-3)).left;
		  int right = ((Symbol)stack.elementAt(top-3)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-3)).value;
		  int left = ((Symbol)stack.elementAt(top-1)).left;
		  int right1 = ((Symbol)stack.elementAt(top-1)).right;
		  KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-1)).value;
		  int left1 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newNegation(sentence);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(8, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Conjunction over five symbols: paren, an unread symbol at top-3, first sentence at
          // top-2, remaining sentences at top-1, close paren. The first sentence and the rest are
          // handed to the factory separately.
          case 9:
	      {
		  KIFLogSent RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-4)).left;
		  int right = ((Symbol)stack.elementAt(top-4)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-4)).value;
		  int left = ((Symbol)stack.elementAt(top-2)).left;
		  int right1 = ((Symbol)stack.elementAt(top-2)).right;
		  KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-2)).value;
		  int left1 = ((Symbol)stack.elementAt(top-1)).left;
		  int right2 = ((Symbol)stack.elementAt(top-1)).right;
		  KIFSeq sentenceseq = (KIFSeq)((Symbol) stack.elementAt(top-1)).value;
		  int left2 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newConjunction(sentence, sentenceseq);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(8, ((Symbol)stack.elementAt(top-4)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Same five-symbol layout as case 9, built as a disjunction.
          case 10:
	      {
		  KIFLogSent RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-4)).left;
		  int right = ((Symbol)stack.elementAt(top-4)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-4)).value;
		  int left = ((Symbol)stack.elementAt(top-2)).left;
		  int right1 = ((Symbol)stack.elementAt(top-2)).right;
		  KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-2)).value;
		  int left1 = ((Symbol)stack.elementAt(top-1)).left;
		  int right2 = ((Symbol)stack.elementAt(top-1)).right;
		  KIFSeq sentenceseq = (KIFSeq)((Symbol) stack.elementAt(top-1)).value;
		  int left2 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newDisjunction(sentence, sentenceseq);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(8, ((Symbol)stack.elementAt(top-4)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Same five-symbol layout, built as an implication from a sentence plus a sequence. Case
          // 12 covers the one-sentence form.
          case 11:
	      {
		  KIFLogSent RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-4)).left;
		  int right = ((Symbol)stack.elementAt(top-4)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-4)).value;
		  int left = ((Symbol)stack.elementAt(top-2)).left;
		  int right1 = ((Symbol)stack.elementAt(top-2)).right;
		  KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-2)).value;
		  int left1 = ((Symbol)stack.elementAt(top-1)).left;
		  int right2 = ((Symbol)stack.elementAt(top-1)).right;
		  KIFSeq sentenceseq =(KIFSeq) ((Symbol) stack.elementAt(top-1)).value;
		  int left2 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newImplication(sentence, sentenceseq);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(8, ((Symbol)stack.elementAt(top-4)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Four-symbol implication holding a single sentence at top-1. It calls the one-argument
          // newImplication overload.
          case 12:
	      
          { KIFLogSent RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-3)).left;
		int right = ((Symbol)stack.elementAt(top-3)).right;
		Object oparen = ((Symbol) stack.elementAt(top-3)).value;
		int left = ((Symbol)stack.elementAt(top-1)).left;
		int right1 = ((Symbol)stack.elementAt(top-1)).right;
		KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-1)).value;
		int left1 = ((Symbol)stack.elementAt(top-0)).left;
		int cright = ((Symbol)stack.elementAt(top-0)).right;
		Object cparen = ((Symbol) stack.elementAt(top-0)).value;

		RESULT = parser.ast.newImplication(sentence);
		RESULT.setSourceStart(oleft);
		RESULT.setSourceLength(cright-oleft);
		result = new Symbol(8, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // An individual variable token becomes a term node (index 9) with its token span.
          case 13:
	      
          {	 
		KIFTerm RESULT =null;
		int indvarleft = ((Symbol)stack.elementAt(top-0)).left;
		int indvarright = ((Symbol)stack.elementAt(top-0)).right;
		String indvar = (String)((Symbol) stack.elementAt(top-0)).value;
		
		RESULT = parser.ast.newIndVar(indvar);
		RESULT.setSourceStart(indvarleft);
		RESULT.setSourceLength(indvarright-indvarleft);
		result = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // An object constant token becomes a term node (index 9) with its token span.
          case 14:
	      
          {
		KIFTerm RESULT =null;
		int objconstleft = ((Symbol)stack.elementAt(top-0)).left;
		int objconstright = ((Symbol)stack.elementAt(top-0)).right;
		String objconst = (String)((Symbol) stack.elementAt(top-0)).value;
		
		RESULT = parser.ast.newObjConst(objconst);
		RESULT.setSourceStart(objconstleft);
		RESULT.setSourceLength(objconstright-objconstleft);
		result = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // A function term is already a node and is passed up as a term (index 9) with its span
          // kept.
          case 15:
	      
          {	KIFTerm RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		KIFFunTerm functerm = (KIFFunTerm)((Symbol) stack.elementAt(top-0)).value;
		RESULT = functerm;
		result = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Function term with arguments: open paren at top-3, function constant, term sequence,
          // close paren at top-0. The range runs from the open paren's left to the close paren's
          // right, under index 10.
          case 16:
	      {
		  KIFFunTerm RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-3)).left;
		  int right = ((Symbol)stack.elementAt(top-3)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-3)).value;
		  int left = ((Symbol)stack.elementAt(top-2)).left;
		  int right1 = ((Symbol)stack.elementAt(top-2)).right;
		  String funconst = (String)((Symbol) stack.elementAt(top-2)).value;
		  int left1 = ((Symbol)stack.elementAt(top-1)).left;
		  int right2 = ((Symbol)stack.elementAt(top-1)).right;
		  KIFSeq termseq = (KIFSeq)((Symbol) stack.elementAt(top-1)).value;
		  int left2 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newFunTerm(funconst, termseq);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(10, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Function term without arguments spans only three symbols, so the open paren is at
          // top-2 rather than top-3.
          case 17:
	      {
		  KIFFunTerm RESULT =null;
		  int oleft = ((Symbol)stack.elementAt(top-2)).left;
		  int right = ((Symbol)stack.elementAt(top-2)).right;
		  Object oparen = ((Symbol) stack.elementAt(top-2)).value;
		  int left = ((Symbol)stack.elementAt(top-1)).left;
		  int right1 = ((Symbol)stack.elementAt(top-1)).right;
		  String funconst = (String)((Symbol) stack.elementAt(top-1)).value;
		  int left1 = ((Symbol)stack.elementAt(top-0)).left;
		  int cright = ((Symbol)stack.elementAt(top-0)).right;
		  Object cparen = ((Symbol) stack.elementAt(top-0)).value;
		  RESULT = parser.ast.newFunTerm(funconst);
		  RESULT.setSourceStart(oleft);
		  RESULT.setSourceLength(cright-oleft);
		  result = new Symbol(10, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Cases 18 to 21 lift a terminal's String value into a constant nonterminal (indices 1,
          // 4, 3 and 2) without creating a node or setting a source range. Positions live only on
          // the returned Symbol.
          case 18:
	      
          { String RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		String objconst = (String)((Symbol) stack.elementAt(top-0)).value;
		RESULT = objconst;
		result = new Symbol(1, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          case 19:
	      
          {	String RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		String funconst = (String)((Symbol) stack.elementAt(top-0)).value;
		RESULT = funconst;
		result = new Symbol(4, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          case 20:
	      
          {	String RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		String relconst = (String)((Symbol) stack.elementAt(top-0)).value;
		RESULT = relconst;
		result = new Symbol(3, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          case 21:
	      
        {  String RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		String logconst = (String)((Symbol) stack.elementAt(top-0)).value;
		RESULT = logconst;
		result = new Symbol(2, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Left-recursive step: the sequence built so far is at top-1 and the new sentence at
          // top-0. Each additional sentence triggers this reduction once, so sentences are added
          // in source order. The span grows from the sequence's left to the sentence's right,
          // under index 11.
          case 22:
	      
          { KIFSeq RESULT =null;
		int left = ((Symbol)stack.elementAt(top-1)).left;
		int right = ((Symbol)stack.elementAt(top-1)).right;
		KIFSeq sentenceseq = (KIFSeq)((Symbol) stack.elementAt(top-1)).value;
		int left1 = ((Symbol)stack.elementAt(top-0)).left;
		int right1 = ((Symbol)stack.elementAt(top-0)).right;
		KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-0)).value;
		RESULT = parser.ast.newSeq(sentenceseq, sentence);
		result = new Symbol(11, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Base of the sentence sequence: one sentence starts a new sequence, and case 22 extends
          // it from there.
          case 23:
	
          {  KIFSeq RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		KIFSent sentence = (KIFSent)((Symbol) stack.elementAt(top-0)).value;
		RESULT = parser.ast.newSeq(sentence);
		result = new Symbol(11, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Left-recursive term sequence (index 12): the earlier terms at top-1 are extended by
          // the term at top-0, keeping argument order.
          case 24:
	      
       {  KIFSeq RESULT =null;
		int left = ((Symbol)stack.elementAt(top-1)).left;
		int right = ((Symbol)stack.elementAt(top-1)).right;
		KIFSeq termseq = (KIFSeq)((Symbol) stack.elementAt(top-1)).value;
		int left1 = ((Symbol)stack.elementAt(top-0)).left;
		int right1 = ((Symbol)stack.elementAt(top-0)).right;
		KIFTerm term = (KIFTerm)((Symbol) stack.elementAt(top-0)).value;
		RESULT = parser.ast.newSeq(termseq, term);
		result = new Symbol(12, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          // Base of the term sequence: the first argument term starts a new sequence.
          case 25:
	      
         {  KIFSeq RESULT =null;
		int left = ((Symbol)stack.elementAt(top-0)).left;
		int right = ((Symbol)stack.elementAt(top-0)).right;
		KIFTerm term = (KIFTerm)((Symbol) stack.elementAt(top-0)).value;
		RESULT = parser.ast.newSeq(term);
		result = new Symbol(12, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	  }
            return result;

          }
        // Reached only when act_num matches none of cases 0 to 25, meaning the parse table and
        // this switch disagree on the production set.
        throw new Exception("Invalid action number found in internal parse table");
    }
}
