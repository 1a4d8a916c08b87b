package unnamed;

public class FontFamilyEntry {
}
