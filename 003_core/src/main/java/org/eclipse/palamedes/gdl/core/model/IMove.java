package org.eclipse.palamedes.gdl.core.model;

/**
 * A move of one role.
 */
public interface IMove {

    /**
     * @return the move as GDL text, e.g. "(mark 1 1)" or "noop"
     */
    String getMove();
}
