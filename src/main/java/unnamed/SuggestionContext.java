package unnamed;

public class SuggestionContext {
}
