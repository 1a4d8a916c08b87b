/*
 * Final subclass that adds nothing, so it keeps BaseWrapper's behaviour unchanged.
 */
package unnamed;

public final class DefaultWrapper extends BaseWrapper {
}
