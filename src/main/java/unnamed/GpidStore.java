package unnamed;

public class GpidStore {
}
