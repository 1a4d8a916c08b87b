package unnamed;

/** An activity started for a result: the fragment that asked and its request code. */
public final class PendingStart {
    public final String fragmentWho;
    public final int requestCode;

    public PendingStart(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }
}
