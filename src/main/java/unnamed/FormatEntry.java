package unnamed;

public class FormatEntry {
}
