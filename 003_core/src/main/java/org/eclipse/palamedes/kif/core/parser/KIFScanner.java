package org.eclipse.palamedes.kif.core.parser;

import java.io.IOException;
import java.io.InputStream;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Scanner for KIF/GDL input. It returns the tokens of {@link KIFSymbols}: the
 * parentheses, the operators not, and, or and &lt;=, variables (starting with
 * '?'), constants and line comments (from ';' to the end of the line). Left and
 * right of each token are its character positions in the input.
 */
public class KIFScanner implements Scanner {

	// The whole input.
	private final String text;

	// The position of the next character to read.
	private int pos = 0;

	public KIFScanner(final InputStream input) throws IOException {
		// The whole stream is read up front and decoded with the platform's default charset.
		this.text = new String(input.readAllBytes());
	}

	@Override
	public Symbol next_token() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		final int start = pos;
		// At the end of input EOF has an empty span, and further calls keep returning it.
		if (pos == text.length()) {
			return new Symbol(KIFSymbols.EOF, start, start);
		}
		final char c = text.charAt(pos++);
		if (c == '(') {
			return new Symbol(KIFSymbols.OPEN, start, pos, "(");
		}
		if (c == ')') {
			return new Symbol(KIFSymbols.CLOSE, start, pos, ")");
		}
		if (c == ';') {
			while (pos < text.length() && text.charAt(pos) != '\n' && text.charAt(pos) != '\r') {
				pos++;
			}
			return new Symbol(KIFSymbols.COMMENT, start, pos, text.substring(start, pos));
		}
		// Any other token runs until whitespace, a parenthesis or ';', so "a;b" gives a, then a
		// comment.
		while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))
				&& "();".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		final String word = text.substring(start, pos);
		switch (word) {
		case "not":
			return new Symbol(KIFSymbols.NOT, start, pos, word);
		case "and":
			return new Symbol(KIFSymbols.AND, start, pos, word);
		case "or":
			return new Symbol(KIFSymbols.OR, start, pos, word);
		case "<=":
			return new Symbol(KIFSymbols.IMP, start, pos, word);
		}
		// Only a leading '?' makes a variable; "x?y" is a constant.
		return new Symbol(c == '?' ? KIFSymbols.VARIABLE : KIFSymbols.CONSTANT, start, pos, word);
	}

}
