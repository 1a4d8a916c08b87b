/*
 * The single kind, DEFAULT, that a ConverterHolder can name.
 */
package unnamed;

public enum ConverterKind {
    DEFAULT
}
