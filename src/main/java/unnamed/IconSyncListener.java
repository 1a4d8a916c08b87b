package unnamed;

/**
 * Told to bring an icon button's tooltip in line with its description.
 */
public interface IconSyncListener {

    /**
     * Implementations set the tooltip from the current description.
     */
    void syncIcon();
}
