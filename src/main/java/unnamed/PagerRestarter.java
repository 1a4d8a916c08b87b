package unnamed;

public class PagerRestarter {
}
