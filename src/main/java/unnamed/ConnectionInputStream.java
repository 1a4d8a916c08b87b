package unnamed;

public class ConnectionInputStream {
}
