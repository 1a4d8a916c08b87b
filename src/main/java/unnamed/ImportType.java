package unnamed;

/** What an opened file is imported as: a map (the add-map assistant), geodata, one shape, several shapes, a backup. */
public enum ImportType {
    /**
     * SHAPE is one shape file and SHAPES is several; MAP opens the add-map assistant.
     */
    MAP, GEODATA, SHAPE, SHAPES, BACKUP
}
