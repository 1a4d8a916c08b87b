package unnamed;

/** A media period as the player holds it: one stream per renderer, by renderer index. */
public class PeriodHolder {
    public TrackStream[] streams;
}
