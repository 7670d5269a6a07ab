/*
 * Wraps one KIFParser. File paths and in-memory strings both become input streams, and each call
 * installs a fresh KIFScanner on the same parser before parsing. The value of the parse result is
 * returned, or null when reading or parsing fails.
 */
package org.eclipse.palamedes.kif.core.parser;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import java_cup.runtime.lr_parser;

import org.eclipse.palamedes.kif.core.ast.AST;

/**
 * Wrapper around the KIFParser that sets up a KIFScanner for the given input.
 *
 */
public class Parser {

	final lr_parser parser;

	public Parser() {
		parser = new KIFParser();
	}

	public Parser(final AST ast) {
		parser = new KIFParser(ast);
	}

	public Object parseFile(final String filename) {
		try (FileInputStream input = new FileInputStream(filename)) {
			return parse(input);
		} catch (final IOException e) {
			e.printStackTrace();
			// A missing or unreadable file prints its stack trace and yields null.
			return null;
		}
	}

	public Object parseGDL(final String gdl) {
		// getBytes uses the platform default charset.
		return parse(new ByteArrayInputStream(gdl.getBytes()));
	}

	private Object parse(final InputStream input) {
		try {
			parser.setScanner(new KIFScanner(input));
			return parser.parse().value;
		} catch (final Exception e) {
			// any parse failure yields null
			return null;
		}
	}
}
