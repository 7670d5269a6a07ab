/*
 * Parses KIF input with the CUP LR runtime. Three packed string tables (productions, parse actions
 * and reduce-goto states) are unpacked into short arrays once, when the class loads, and handed to
 * the runtime's parse loop through the accessor overrides. The loop starts in state 0 and reads
 * tokens from the scanner. On each reduction it calls do_action, which forwards to the action
 * object built by init_actions. Syntax errors are written to standard error by report_error.
 */
package org.eclipse.palamedes.kif.core.parser;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import org.eclipse.palamedes.kif.core.ast.AST;

public class KIFParser extends lr_parser {

	/**
	 * Leaves the scanner unset, so a KIFScanner must be installed with setScanner before parse is
	 * called, as Parser.parse does.
	 */
	public KIFParser() {
		super();
	}

	/** Constructor which sets the default scanner. */
	public KIFParser(final Scanner s) {
		// Hands the scanner to the runtime so parse can read tokens without a separate setScanner
		// call.
		super(s);
	}

	/**
	 * Production table.
	 */
	protected final static short _production_table[][] = unpackFromStrings(new String[] {
			"\000\032\000\002\007\003\000\002\002\004\000\002\007" +
			"\002\000\002\010\003\000\002\010\003\000\002\010\003" +
			"\000\002\010\003\000\002\011\006\000\002\012\006\000" +
			"\002\012\007\000\002\012\007\000\002\012\007\000\002" +
			"\012\006\000\002\013\003\000\002\013\003\000\002\013" +
			"\003\000\002\014\006\000\002\014\005\000\002\003\003" +
			"\000\002\006\003\000\002\005\003\000\002\004\003\000" +
			"\002\015\004\000\002\015\003\000\002\016\004\000\002" +
			"\016\003" });

	/**
	 * Access to production table.
	 */
	@Override
    public short[][] production_table() {
		// Returns the static array itself, so every parser instance shares it and callers must not
		// modify it.
		return _production_table;
	}

	/**
	 * Parse-action table.
	 */
	protected final static short[][] _action_table = unpackFromStrings(new String[] {
			"\000\054\000\012\002\uffff\004\007\013\004\014\014\001" +
			"\002\000\014\002\uffec\004\uffec\005\uffec\013\uffec\014\uffec" +
			"\001\002\000\014\002\ufffd\004\ufffd\005\ufffd\013\ufffd\014" +
			"\ufffd\001\002\000\004\002\056\001\002\000\014\006\017" +
			"\007\021\010\023\011\016\013\020\001\002\000\014\002" +
			"\ufffc\004\ufffc\005\ufffc\013\ufffc\014\ufffc\001\002\000\014" +
			"\002\uffea\004\uffea\005\uffea\013\uffea\014\uffea\001\002\000" +
			"\014\002\ufffe\004\ufffe\005\ufffe\013\ufffe\014\ufffe\001\002" +
			"\000\012\002\001\004\007\013\004\014\014\001\002\000" +
			"\014\002\ufffb\004\ufffb\005\ufffb\013\ufffb\014\ufffb\001\002" +
			"\000\014\002\uffeb\004\uffeb\005\uffeb\013\uffeb\014\uffeb\001" +
			"\002\000\010\004\007\013\004\014\014\001\002\000\010" +
			"\004\007\013\004\014\014\001\002\000\010\004\uffed\012" +
			"\uffed\013\uffed\001\002\000\010\004\007\013\004\014\014" +
			"\001\002\000\010\004\034\012\035\013\031\001\002\000" +
			"\010\004\007\013\004\014\014\001\002\000\010\004\007" +
			"\013\004\014\014\001\002\000\012\004\007\005\026\013" +
			"\004\014\014\001\002\000\014\002\ufff7\004\ufff7\005\ufff7" +
			"\013\ufff7\014\ufff7\001\002\000\012\004\ufff3\005\ufff3\012" +
			"\ufff3\013\ufff3\001\002\000\012\004\ufff2\005\ufff2\012\ufff2" +
			"\013\ufff2\001\002\000\012\004\uffef\005\uffef\012\uffef\013" +
			"\uffef\001\002\000\012\004\uffe8\005\uffe8\012\uffe8\013\uffe8" +
			"\001\002\000\012\004\034\005\044\012\035\013\031\001" +
			"\002\000\004\013\036\001\002\000\012\004\ufff4\005\ufff4" +
			"\012\ufff4\013\ufff4\001\002\000\012\004\uffee\005\uffee\012" +
			"\uffee\013\uffee\001\002\000\012\004\034\005\041\012\035" +
			"\013\031\001\002\000\012\004\034\005\043\012\035\013" +
			"\031\001\002\000\012\004\ufff0\005\ufff0\012\ufff0\013\ufff0" +
			"\001\002\000\012\004\uffe9\005\uffe9\012\uffe9\013\uffe9\001" +
			"\002\000\012\004\ufff1\005\ufff1\012\ufff1\013\ufff1\001\002" +
			"\000\014\002\ufffa\004\ufffa\005\ufffa\013\ufffa\014\ufffa\001" +
			"\002\000\010\004\007\013\004\014\014\001\002\000\012" +
			"\004\007\005\047\013\004\014\014\001\002\000\014\002" +
			"\ufff8\004\ufff8\005\ufff8\013\ufff8\014\ufff8\001\002\000\004" +
			"\005\051\001\002\000\014\002\ufff9\004\ufff9\005\ufff9\013" +
			"\ufff9\014\ufff9\001\002\000\012\004\007\005\053\013\004" +
			"\014\014\001\002\000\014\002\ufff5\004\ufff5\005\ufff5\013" +
			"\ufff5\014\ufff5\001\002\000\012\004\007\005\055\013\004" +
			"\014\014\001\002\000\014\002\ufff6\004\ufff6\005\ufff6\013" +
			"\ufff6\014\ufff6\001\002\000\004\002\000\001\002" });

	@Override
    public short[][] action_table() {
		// The runtime looks up the current state and lookahead token here to decide whether to
		// shift, reduce or signal an error.
		return _action_table;
	}

	/**
	 * <code>reduce_goto</code> table.
	 */
	protected final static short[][] _reduce_table = unpackFromStrings(new String[] {
			"\000\054\000\016\004\011\007\005\010\010\011\004\012" +
			"\007\015\012\001\001\000\002\001\001\000\002\001\001" +
			"\000\002\001\001\000\004\005\021\001\001\000\002\001" +
			"\001\000\002\001\001\000\002\001\001\000\012\004\011" +
			"\010\014\011\004\012\007\001\001\000\002\001\001\000" +
			"\002\001\001\000\012\004\011\010\051\011\004\012\007" +
			"\001\001\000\012\004\011\010\047\011\004\012\007\001" +
			"\001\000\002\001\001\000\012\004\011\010\044\011\004" +
			"\012\007\001\001\000\012\003\026\013\031\014\027\016" +
			"\032\001\001\000\012\004\011\010\023\011\004\012\007" +
			"\001\001\000\014\004\011\010\010\011\004\012\007\015" +
			"\024\001\001\000\012\004\011\010\014\011\004\012\007" +
			"\001\001\000\002\001\001\000\002\001\001\000\002\001" +
			"\001\000\002\001\001\000\002\001\001\000\010\003\026" +
			"\013\041\014\027\001\001\000\004\006\036\001\001\000" +
			"\002\001\001\000\002\001\001\000\012\003\026\013\031" +
			"\014\027\016\037\001\001\000\010\003\026\013\041\014" +
			"\027\001\001\000\002\001\001\000\002\001\001\000\002" +
			"\001\001\000\002\001\001\000\014\004\011\010\010\011" +
			"\004\012\007\015\045\001\001\000\012\004\011\010\014" +
			"\011\004\012\007\001\001\000\002\001\001\000\002\001" +
			"\001\000\002\001\001\000\014\004\011\010\010\011\004" +
			"\012\007\015\053\001\001\000\002\001\001\000\012\004" +
			"\011\010\014\011\004\012\007\001\001\000\002\001\001" +
			"\000\002\001\001" });

	@Override
    public short[][] reduce_table() {
		// After a reduction, the runtime looks up the uncovered state and the reduced nonterminal
		// here to find the next state.
		return _reduce_table;
	}

	/* Instance of action encapsulation class. */
	protected CUP$KIFParser$actions action_obj;

	/* Action encapsulation object initializer. */
	@Override
    protected void init_actions() {
		// The runtime calls this when parse starts, so action_obj stays null until then and
		// do_action cannot run before a parse begins.
		action_obj = new CUP$KIFParser$actions(this);
	}

	/* Invoke a user supplied parse action. */
	@Override
    public Symbol do_action(final int act_num, final lr_parser parser,
	        final Stack stack,
	        final int top) throws Exception {
		/* call code in generated class */
		return action_obj.CUP$KIFParser$do_action(act_num, parser, stack, top);
	}

	/** Indicates start state. */
	@Override
    public int start_state() {
		// The parse stack begins in state 0, which indexes the first row of the action and reduce
		// tables.
		return 0;
	}

	/** Indicates start production. */
	@Override
    public int start_production() {
		// Marks production 1 as the grammar's start production.
		return 1;
	}

	/** <code>EOF</code> Symbol index. */
	@Override
    public int EOF_sym() {
		// Must match KIFSymbols.EOF, also 0, so the scanner's end-of-input token is recognised.
		return 0;
	}

	/** <code>error</code> Symbol index. */
	@Override
    public int error_sym() {
		// Must match KIFSymbols.error, also 1, the symbol the runtime uses for error recovery.
		return 1;
	}

	/**
	 * Defaults to a fresh AST. With the AST constructor, this initializer still runs first, and
	 * its AST is then replaced by the caller's.
	 */
	AST ast = new AST();

	/**
	 * Starts without a scanner, like the no-argument constructor, so setScanner is still required
	 * before parse.
	 */
	public KIFParser(final AST ast) {
		super();
		this.ast = ast;
	}

	@Override
    public void report_error(final String message, final Object info) {

		// Printed without a line break so that the position details, if any, follow on the same
		// line.
		System.err.print(message);

		if (info instanceof Symbol) {
			// A left value of -1 means no position is known, so only the line is ended. For
			// example, left 12, value foo and sym 9 append " at character 12 of input with value
			// foo expected symbol type 9".
			if (((Symbol) info).left != -1) {
				System.err.println(" at character " + ((Symbol) info).left
				        + " of input with value "
				        + ((Symbol) info).value
				        + " expected symbol type " + ((Symbol) info).sym);
			} else {
				System.err.println("");
			}
		} else {
			// Info that is not a Symbol, including null, only ends the line.
			System.err.println("");
		}
	}

}
