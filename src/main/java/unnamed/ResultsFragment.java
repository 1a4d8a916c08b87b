package unnamed;

public class ResultsFragment {
}
