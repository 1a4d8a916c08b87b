package unnamed;

public class WavChunkHeader {
}
