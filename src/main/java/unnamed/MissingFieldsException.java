package unnamed;

public class MissingFieldsException {
}
