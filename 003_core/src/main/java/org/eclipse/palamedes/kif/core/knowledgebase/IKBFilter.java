package org.eclipse.palamedes.kif.core.knowledgebase;

/**
 * A filter that decides which entries of a knowledge base are accepted.
 */
public interface IKBFilter {

	/**
	 * @param entry
	 *            the entry to check
	 * @return true if this filter accepts the entry
	 */
	boolean isMatching(KBEntry entry);

}
