/*
 * Keeps the given list of levels as is, without copying it.
 */
package unnamed;

import java.util.List;

/**
 * Consecutive levels.
 */
public final class LevelRange {
    public final List<Level> items;

    public LevelRange(List<Level> items) {
        this.items = items;
    }
}
