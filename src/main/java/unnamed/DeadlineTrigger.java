package unnamed;

public class DeadlineTrigger {
}
