package unnamed;

public class ModifierNodeHolder {
}
