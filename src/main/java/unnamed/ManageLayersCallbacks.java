package unnamed;

/**
 * The manage-layers screen as its list and dialogs call it: a layer tapped (Ticker.onTick), items
 * clicked, and the filter dialog's choice.
 */
public interface ManageLayersCallbacks extends Ticker {
    void onItemClick(int id);

    void onItemLongClick(int id);

    /**
     * The filter dialog's choice: the chosen ids and the request they answer.
     */
    void onFilterChanged(int[] actionID, int actionRequestID);
}
