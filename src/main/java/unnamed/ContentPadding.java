package unnamed;

/** Padding around content. */
public class ContentPadding {
}
