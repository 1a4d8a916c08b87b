package unnamed;

/** Maps a position (identity for most). */
public interface PositionMapper {
    /**
     * Identity mappers return the position unchanged.
     */
    long map(long position);
}
