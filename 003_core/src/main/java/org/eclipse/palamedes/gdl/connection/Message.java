package org.eclipse.palamedes.gdl.connection;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of the game master, read in lower case:
 * (START id role (rules...) startclock playclock), (PLAY id moves) or
 * (STOP id moves), where moves is nil or one move per role in role order.
 */
public class Message {

    private final List<String> elements;

    public Message(final String text) {
        // The whole text is lower-cased, including rules and moves, so every getter returns lower
        // case.
        elements = split(text.toLowerCase());
    }

    /**
     * @return start, play or stop
     */
    public String getCommand() {
        return elements.get(0);
    }

    public String getMatchId() {
        return elements.get(1);
    }

    public String getRole() {
        return elements.get(2);
    }

    /**
     * @return the rules without the parentheses around them
     */
    public String getGameDescription() {
        final String rules = elements.get(3);
        // "((role x) (init y))" yields "(role x) (init y)".
        return rules.substring(1, rules.length() - 1);
    }

    public int getStartClock() {
        return Integer.parseInt(elements.get(4));
    }

    public int getPlayClock() {
        return Integer.parseInt(elements.get(5));
    }

    public boolean hasMoves() {
        // In PLAY and STOP the third element is the moves. "nil" does not start with "(", so it
        // counts as no moves. In START the third element is the role, hence the command check.
        return !elements.get(0).equals("start") && elements.size() > 2 && elements.get(2).startsWith("(");
    }

    public String[] getMoves() {
        // "((mark 2 2) noop)" yields ["(mark 2 2)", "noop"].
        return split(elements.get(2)).toArray(new String[0]);
    }

    /**
     * @return the elements of a list in parentheses: words and lists
     */
    private static List<String> split(final String list) {
        final List<String> elements = new ArrayList<String>();
        final StringBuilder element = new StringBuilder();
        int depth = 0;
        // Only the text between the first '(' and the last ')' is split. depth keeps a nested list
        // whole, so "(play m1 ((mark 2 2) noop))" splits into "play", "m1" and "((mark 2 2)
        // noop)".
        for (final char c : list.substring(list.indexOf('(') + 1, list.lastIndexOf(')')).toCharArray()) {
            // At the top level a word ends at whitespace or at an opening parenthesis.
            if (depth == 0 && (Character.isWhitespace(c) || c == '(') && element.length() > 0) {
                elements.add(element.toString());
                element.setLength(0);
            }
            if (c == '(') {
                depth++;
            }
            // Whitespace is kept inside nested lists and dropped between top-level elements.
            if (depth > 0 || !Character.isWhitespace(c)) {
                element.append(c);
            }
            // A list ends as one element when its closing parenthesis brings depth back to 0.
            if (c == ')' && --depth == 0) {
                elements.add(element.toString());
                element.setLength(0);
            }
        }
        // A trailing word has no delimiter after it and is added here.
        if (element.length() > 0) {
            elements.add(element.toString());
        }
        return elements;
    }
}
