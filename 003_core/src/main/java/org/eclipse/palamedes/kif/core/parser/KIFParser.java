package org.eclipse.palamedes.kif.core.parser;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import org.eclipse.palamedes.kif.core.ast.AST;

public class KIFParser extends lr_parser {

	public KIFParser() {
		super();
	}

	/** Constructor which sets the default scanner. */
	public KIFParser(final Scanner s) {
		super(s);
	}

	/**
	 * Production table.
	 */
	protected final static short _production_table[][] = unpackFromStrings(new String[] {
			"" });

	/**
	 * Access to production table.
	 */
	@Override
    public short[][] production_table() {
		return _production_table;
	}

	/**
	 * Parse-action table.
	 */
	protected final static short[][] _action_table = unpackFromStrings(new String[] {
			"" });

	@Override
    public short[][] action_table() {
		return _action_table;
	}

	/**
	 * <code>reduce_goto</code> table.
	 */
	protected final static short[][] _reduce_table = unpackFromStrings(new String[] {
			"" });

	@Override
    public short[][] reduce_table() {
		return _reduce_table;
	}

	/* Instance of action encapsulation class. */
	protected CUP$KIFParser$actions action_obj;

	/* Action encapsulation object initializer. */
	@Override
    protected void init_actions() {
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
		return 0;
	}

	/** Indicates start production. */
	@Override
    public int start_production() {
		return 1;
	}

	/** <code>EOF</code> Symbol index. */
	@Override
    public int EOF_sym() {
		return 0;
	}

	/** <code>error</code> Symbol index. */
	@Override
    public int error_sym() {
		return 1;
	}

	AST ast = new AST();

	public KIFParser(final AST ast) {
		super();
		this.ast = ast;
	}

	@Override
    public void report_error(final String message, final Object info) {

		System.err.print(message);

		if (info instanceof Symbol) {
			if (((Symbol) info).left != -1) {
				System.err.println(" at character " + ((Symbol) info).left
				        + " of input with value "
				        + ((Symbol) info).value
				        + " expected symbol type " + ((Symbol) info).sym);
			} else {
				System.err.println("");
			}
		} else {
			System.err.println("");
		}
	}

}
