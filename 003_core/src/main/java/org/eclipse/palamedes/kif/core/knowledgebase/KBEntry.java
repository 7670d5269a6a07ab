package org.eclipse.palamedes.kif.core.knowledgebase;

import java.util.HashMap;

/**
 * An entry of a knowledge base: its properties by name, e.g. "Type" with the
 * value "Function" or "Relation".
 */
public class KBEntry extends HashMap<String, String> {

	/**
	 * Fixed, so that serialized entries stay readable after this class changes.
	 */
	private static final long serialVersionUID = -2918634710594312372L;

}
