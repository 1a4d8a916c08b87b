package unnamed;

/** Runs a pager again with the same arguments. */
public class PagerRestarter {
}
