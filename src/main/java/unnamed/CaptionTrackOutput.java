package unnamed;

/** Where decoded caption samples go. */
public class CaptionTrackOutput {
}
