package unnamed;

public class StringValue {
}
