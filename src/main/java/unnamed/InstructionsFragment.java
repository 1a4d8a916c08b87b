package unnamed;

public class InstructionsFragment {
}
