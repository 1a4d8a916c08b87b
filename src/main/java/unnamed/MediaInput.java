package unnamed;

public class MediaInput {
}
