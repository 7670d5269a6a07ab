/*
 * Accepts a knowledge-base entry only when its value under the key "Type" is exactly "Function",
 * and rejects every other entry.
 */
package org.eclipse.palamedes.kif.core.knowledgebase.filter;

import org.eclipse.palamedes.kif.core.knowledgebase.IKBFilter;
import org.eclipse.palamedes.kif.core.knowledgebase.KBEntry;

/**
 * This filter only accepts KBEntries containing actual functions.
 */
public final class FunctionFilter implements IKBFilter {

	@Override
	public boolean isMatching(final KBEntry entry) {
		if (entry.get("Type").equals("Function")) {
			return true;
		}
		return false;
	}

}
