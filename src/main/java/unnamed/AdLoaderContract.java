package unnamed;

public interface AdLoaderContract {
}
