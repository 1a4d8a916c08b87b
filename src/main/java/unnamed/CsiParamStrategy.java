package unnamed;

public class CsiParamStrategy {
}
