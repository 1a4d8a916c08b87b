package unnamed;

public class TrackSummary {
}
