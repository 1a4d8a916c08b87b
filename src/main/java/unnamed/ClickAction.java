package unnamed;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;

/** A click's action on the add-map assistant (ClickHandler kind 0). */
public interface ClickAction {
    /**
     * Runs on the assistant screen the click came from.
     */
    void perform(AddMapAssistantActivity activity);
}
