package org.eclipse.palamedes.gdl.core.model;

import org.eclipse.palamedes.gdl.core.model.utils.Game;

/**
 * Creates games from their GDL description.
 */
public class GameFactory {

    /**
     * @param type
     *            the kind of game the caller asks for; every kind is played
     *            by the same reasoner
     * @param gameDescription
     *            the rules in GDL
     */
    public static IGame createGame(final int type, final String gameDescription) {
        // type does not select an implementation. Every call parses the description into a Game.
        return new Game(gameDescription);
    }
}
