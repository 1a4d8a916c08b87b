package unnamed;

/** The spring a snap animation uses. */
public class SnapSpring {
}
