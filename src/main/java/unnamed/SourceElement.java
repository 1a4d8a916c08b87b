package unnamed;

public class SourceElement {
}
