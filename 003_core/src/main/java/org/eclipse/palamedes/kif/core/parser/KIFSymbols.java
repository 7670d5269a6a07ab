package org.eclipse.palamedes.kif.core.parser;

/**
 * This class has the symbol id's that are used by the KIF scanner and parser.
 *
 * @see org.eclipse.palamedes.kif.core.parser.KIFScanner
 *
 */

public class KIFSymbols {

	public static final int EOF = 0;
	public static final int error = 1;
	public static final int OPEN = 2;
	public static final int CLOSE = 3;
	public static final int NOT = 4;
	public static final int AND = 5;
	public static final int OR = 6;
	public static final int IMP = 7;
	public static final int VARIABLE = 8;
	public static final int CONSTANT = 9;
	public static final int COMMENT = 10;

}
