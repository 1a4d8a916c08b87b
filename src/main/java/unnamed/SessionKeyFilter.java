package unnamed;

/** Decides which session keys are taken in. */
public interface SessionKeyFilter {
    /**
     * Exclusion and inclusion are asked separately; each implementer decides how they combine.
     */
    boolean isExcluded(SessionKey key);

    boolean isIncluded(SessionKey key);
}
