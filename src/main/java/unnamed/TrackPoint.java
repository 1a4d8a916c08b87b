package unnamed;

public class TrackPoint {
}
