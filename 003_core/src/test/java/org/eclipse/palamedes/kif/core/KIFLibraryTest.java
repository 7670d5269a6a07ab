/*
 * Tests the KIF parser, the AST node classes, infix and prefix writers, the ground and contains
 * visitors, sequence editing, and knowledge-base filters. Most tests parse GAME, an eight-sentence
 * description in which each sentence exercises a different construct, and locate nodes by their
 * sentence index.
 */
package org.eclipse.palamedes.kif.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.palamedes.kif.core.ast.AST;
import org.eclipse.palamedes.kif.core.ast.ASTNode;
import org.eclipse.palamedes.kif.core.ast.KIFForm;
import org.eclipse.palamedes.kif.core.ast.KIFFunTerm;
import org.eclipse.palamedes.kif.core.ast.KIFImplication;
import org.eclipse.palamedes.kif.core.ast.KIFIndVar;
import org.eclipse.palamedes.kif.core.ast.KIFLogConst;
import org.eclipse.palamedes.kif.core.ast.KIFNegation;
import org.eclipse.palamedes.kif.core.ast.KIFRelSent;
import org.eclipse.palamedes.kif.core.ast.KIFSent;
import org.eclipse.palamedes.kif.core.ast.KIFSeq;
import org.eclipse.palamedes.kif.core.ast.KIFTerm;
import org.eclipse.palamedes.kif.core.ast.visitor.ContainsChecker;
import org.eclipse.palamedes.kif.core.ast.visitor.GroundChecker;
import org.eclipse.palamedes.kif.core.ast.visitor.NotationWriter;
import org.eclipse.palamedes.kif.core.knowledgebase.KBEntry;
import org.eclipse.palamedes.kif.core.knowledgebase.filter.AndFilter;
import org.eclipse.palamedes.kif.core.knowledgebase.filter.FunctionFilter;
import org.eclipse.palamedes.kif.core.knowledgebase.filter.OrFilter;
import org.eclipse.palamedes.kif.core.knowledgebase.filter.RelationFilter;
import org.eclipse.palamedes.kif.core.parser.Parser;
import org.junit.Test;

public class KIFLibraryTest {

	/**
	 * The leading comment line becomes a sentence of its own, the first KIFLogConst. The rest
	 * covers a nested function term, negation, or/and, distinct, and a rule with no body.
	 */
	static final String GAME = "; a small game\n" + "(role white) (role black)\n"
			+ "(init (cell 1 (pos a b) blank))\n" + "(<= (legal ?p (move ?x))\n  (true (cell ?x ?y blank)) (role ?p))\n"
			+ "(<= terminal (not (true (cell 1 ?y blank))))\n"
			+ "(<= (line ?x) (or (row ?x) (and (col ?x) open)) (distinct ?x (f)))\n" + "(<= open)\n";

	static final NotationWriter INFIX = new NotationWriter(NotationWriter.INFIX);

	static KIFForm parse(String gdl) {
		return (KIFForm) new Parser().parseGDL(gdl);
	}

	@Test
	public void parsesGameDescriptionAndWritesItBack() {
		KIFSeq<KIFSent> sentences = parse(GAME).getSentences();
		String[] types = new String[sentences.size()];
		for (int i = 0; i < types.length; i++) {
			KIFSent s = sentences.get(i);
			types[i] = s.getClass().getSimpleName();
			// Source offsets cut each sentence's original text out of GAME for comparison with the
			// writer's output.
			String source = GAME.substring(s.getSourceStart(), s.getSourceStart() + s.getSourceLength());
			String written = INFIX.toString(s);
			// Whitespace runs are collapsed, and the space the writer puts before a closing
			// parenthesis, as in "(f )", is dropped.
			assertEquals(source.replaceAll("\\s+", " "), written.replaceAll("\\s+", " ").replace(" )", ")"));
			// Writing, reparsing and writing again must give identical text.
			assertEquals(written, INFIX.toString(parse(written).getSentences().get(0)));
		}
		assertEquals(Arrays.asList("KIFLogConst", "KIFRelSent", "KIFRelSent", "KIFRelSent", "KIFImplication",
				"KIFImplication", "KIFImplication", "KIFImplication"), Arrays.asList(types));
		assertEquals("; a small game", sentences.get(0).getName());
		// Prefix notation puts the operator before its parenthesised arguments and starts each
		// premise on a new line.
		assertEquals("<=(legal(?p move(?x))\ntrue(cell(?x ?y blank))\nrole(?p))",
				new NotationWriter(NotationWriter.PREFIX).toString(sentences.get(4)));
	}

	@Test
	public void parseFileReadsTheSameForm() throws Exception {
		File file = File.createTempFile("game", ".kif");
		file.deleteOnExit();
		Files.writeString(file.toPath(), GAME);
		KIFForm form = (KIFForm) new Parser().parseFile(file.getPath());
		assertEquals(INFIX.toString(parse(GAME)), INFIX.toString(form));
		// A missing file yields null rather than an exception.
		assertNull(new Parser().parseFile(file.getPath() + ".missing"));
	}

	@Test
	public void grammarBuildsEachKindOfNode() {
		KIFSeq<KIFSent> s = parse(GAME).getSentences();
		// Sentence 3 is the init; its first term is the cell term, and that term's second argument
		// is (pos a b).
		KIFFunTerm pos = (KIFFunTerm) ((KIFRelSent) s.get(3)).getTerms().get(0).getTerms().get(1);
		// These are the node types of 1, (pos a b) and blank.
		assertEquals(Arrays.asList(11, 4, 11), Arrays.asList(((KIFRelSent) s.get(3)).getTerms().get(0).getTerms()
				.stream().map(ASTNode::getNodeType).toArray()));
		assertEquals("(pos a b)", INFIX.toString(pos));
		KIFImplication legal = (KIFImplication) s.get(4);
		assertTrue(legal.getConsequence().getOperands().get(0) instanceof KIFIndVar);
		assertEquals(2, legal.getPremise().size());
		KIFNegation not = (KIFNegation) ((KIFImplication) s.get(5)).getPremise().get(0);
		assertEquals(13, not.getOperand().getNodeType());
		KIFSeq<KIFSent> lineBody = ((KIFImplication) s.get(6)).getPremise();
		assertEquals(2, lineBody.get(0).getNodeType());
		// The second operand of the or is the and, whose second operand is open.
		KIFSent and = (KIFSent) lineBody.get(0).getOperands().get(1);
		assertEquals(1, and.getNodeType());
		assertEquals(8, and.getOperands().get(1).getNodeType());
		assertEquals("(f )", INFIX.toString(((KIFRelSent) lineBody.get(1)).getTerms().get(1)));
		KIFImplication fact = (KIFImplication) s.get(7);
		// (<= open) parses as an implication whose consequence is the constant open and whose
		// premise is empty.
		assertTrue(fact.getConsequence() instanceof KIFLogConst && fact.getPremise().isEmpty());
	}

	@Test
	public void emptyDescriptionAndSyntaxErrors() {
		// Empty input gives a form with no sentences rather than null.
		assertTrue(parse("").getSentences().isEmpty());
		// Each malformed input below makes parseGDL return null: an unclosed parenthesis, a role
		// with no argument, and a not nested inside a term.
		assertNull(new Parser().parseGDL("(role white"));
		assertNull(new Parser().parseGDL("(role)"));
		assertNull(new Parser().parseGDL("(<= (p ?x) (q (not r)))"));
	}

	@Test
	public void groundAndContainsCheckers() {
		KIFSeq<KIFSent> s = parse(GAME).getSentences();
		GroundChecker ground = new GroundChecker();
		// The init sentence has no variables; the terminal rule contains ?y.
		assertTrue(ground.isGround(s.get(3)));
		assertFalse(ground.isGround(s.get(5)));
		ContainsChecker contains = new ContainsChecker();
		assertTrue(contains.containsType(s.get(5), KIFNegation.class));
		assertTrue(contains.containsType(s.get(5), KIFIndVar.class));
		assertFalse(contains.containsType(s.get(4), KIFNegation.class));
		assertFalse(contains.containsType(s.get(4), KIFTerm.class));
	}

	@Test
	public void sequenceReplaceAndClone() {
		KIFSeq<KIFTerm> terms = ((KIFRelSent) parse("(p a b c)").getSentences().get(0)).getTerms();
		// Cloning into a fresh AST happens before the edits, so copy keeps the original "a b c".
		KIFSeq<KIFTerm> copy = terms.clone0(new AST());
		// Replacing an element with a sequence splices in all its terms, so b becomes x (y ).
		terms.replace(terms.get(1), ((KIFRelSent) parse("(q x (y))").getSentences().get(0)).getTerms());
		assertEquals("a x (y ) c", terms.toString());
		terms.replace(terms.get(0), copy.get(2));
		// copy.get(0) is not in terms, so this leaves terms unchanged.
		terms.replace(copy.get(0), copy.get(1));
		assertEquals("c x (y ) c", terms.toString());
		assertEquals("a b c", copy.toString());
		// The clone keeps source offsets: c sits at offset 7 in "(p a b c)".
		assertEquals(7, copy.get(2).getSourceStart());
		// The replacement placed in terms is a different object from copy's element.
		assertFalse(terms.get(3) == copy.get(2));
	}

	@Test
	public void filtersCombineEntryTypes() {
		KBEntry function = new KBEntry();
		// Filters read the Type key of an entry.
		function.put("Type", "Function");
		KBEntry relation = new KBEntry();
		relation.put("Type", "Relation");
		OrFilter or = new OrFilter();
		or.add(new FunctionFilter());
		or.add(new RelationFilter());
		AndFilter and = new AndFilter();
		and.add(new FunctionFilter());
		and.add(or);
		assertTrue(or.isMatching(relation));
		assertTrue(and.isMatching(function));
		// The and filter also requires FunctionFilter, which a relation fails.
		assertFalse(and.isMatching(relation));
		// With no members, an AndFilter matches every entry and an OrFilter matches none.
		assertTrue(new AndFilter().isMatching(relation));
		assertFalse(new OrFilter().isMatching(function));
	}
}
