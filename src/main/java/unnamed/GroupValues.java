package unnamed;

public class GroupValues {
}
