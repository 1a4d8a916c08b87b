package unnamed;

public interface ContentBuilder {
}
