package unnamed;

/**
 * The views of an opacity row: firstList its container, secondList its bar, layoutKey its box.
 */
public final class OpacityHolder extends DualListConfig {
}
