package unnamed;

import java.io.File;

/**
 * The layers database file the manage-layers screen works on.
 */
public final class LayerDbHolder {
    /**
     * Final, so a holder names one database file for its whole life.
     */
    public final File databaseFile;

    public LayerDbHolder(File databaseFile) {
        this.databaseFile = databaseFile;
    }
}
