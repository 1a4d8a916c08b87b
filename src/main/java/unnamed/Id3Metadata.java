package unnamed;

public class Id3Metadata {
}
