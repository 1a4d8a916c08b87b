package unnamed;

/** How a label is drawn; a highlighted label stands out (the one last tapped). */
public final class LabelStyle {
    /**
     * False by default, so a new style draws unhighlighted.
     */
    public boolean highlighted;
}
