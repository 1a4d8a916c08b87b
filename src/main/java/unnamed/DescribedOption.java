/*
 * Immutable pair of a description and an integer code, each returned unchanged by its Describable
 * getter.
 */
package unnamed;

public final class DescribedOption implements Describable {
    public final String description;
    public final int code;

    public DescribedOption(String description, int code) {
        this.description = description;
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }
}
