/*
 * Acts as a list of filters that an entry matches if at least one contained filter matches,
 * checking them in list order and stopping at the first match.
 */
package org.eclipse.palamedes.kif.core.knowledgebase.filter;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.palamedes.kif.core.knowledgebase.IKBFilter;
import org.eclipse.palamedes.kif.core.knowledgebase.KBEntry;

/**
 * Combination of several IKBFilters (with or).
 */
public class OrFilter extends ArrayList<IKBFilter> implements IKBFilter {

	@Override
	public boolean isMatching(final KBEntry entry) {
		boolean result = false;
		for (final Iterator<IKBFilter> iterator = this.iterator(); iterator.hasNext();) {
			final IKBFilter filter = iterator.next();
			result |= filter.isMatching(entry);
			if (result) {
				return true;
			}
		}
		// Reached only when no filter matched, so an empty list matches no entry.
		return false;
	}

}
