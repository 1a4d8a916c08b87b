package unnamed;

public class Id3FrameEntry {
}
