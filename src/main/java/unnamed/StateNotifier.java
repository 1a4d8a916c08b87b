package unnamed;

/** Told of a state change by its code (3 when its broadcast arrives). */
public interface StateNotifier {
    /**
     * Codes are plain ints; 3 marks the arrival of the broadcast.
     */
    void notifyState(int state);
}
