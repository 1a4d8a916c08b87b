package unnamed;

public class ContentInfoWrapper {
}
