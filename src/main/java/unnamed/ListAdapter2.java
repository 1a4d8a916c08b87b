package unnamed;

/** Takes text typed into a list's input row. */
public interface ListAdapter2 {
    /**
     * Entered is called as text is typed; submitted is called once the input is confirmed.
     */
    void onTextEntered(String text);

    void onTextSubmitted(String text);
}
