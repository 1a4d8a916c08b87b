package unnamed;

public class Id3TagHeader {
}
