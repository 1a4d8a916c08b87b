/*
 * Contract for opening a resource from an int id and a type string.
 */
package unnamed;

public interface ResourceOpener {
    OpenedResource open(int id, String type);
}
