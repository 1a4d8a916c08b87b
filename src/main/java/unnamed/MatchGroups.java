package unnamed;

public class MatchGroups {
}
