package unnamed;

/** API 35 draws every window edge to edge; the API 30 styling applies unchanged. */
public class StatusBarStylerApi35 extends StatusBarStylerApi30 {
}
