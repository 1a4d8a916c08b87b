package unnamed;

public class LabelTextHolder {
}
