package unnamed;

public class HorizontalRel {
}
