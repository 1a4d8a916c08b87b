package unnamed;

/** Names a media period, so a renderer knows which period its stream belongs to. */
public class MediaPeriodKey {
}
