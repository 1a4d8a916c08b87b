package unnamed;

public class TlsProtocolVersion {
}
