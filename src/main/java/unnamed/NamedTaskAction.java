package unnamed;

public class NamedTaskAction {
}
