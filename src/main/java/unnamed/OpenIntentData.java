package unnamed;

public class OpenIntentData {
}
