package unnamed;

/** A font family to make a typeface from. */
public class FontFamilyEntry {
}
