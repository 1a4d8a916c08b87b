/*
 * Wraps one string as an annotation item. Equality and hash code depend only on that string, so
 * instances with equal text are interchangeable as set members or map keys.
 */
package unnamed;

public final class StringAnnotation implements AnnotationItem {
    public final String value;

    public StringAnnotation(String str) {
        this.value = str;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof StringAnnotation) {
            String str = this.value;
            String str2 = ((StringAnnotation) obj).value;

            return str.equals(str2);
        }
        return false;
    }

    public final int hashCode() {
        // value is dereferenced directly, so a null value makes hashCode and equals throw
        // NullPointerException.
        return this.value.hashCode();
    }

    public final String toString() {
        return StringFormats.enclose(')', "StringAnnotation(value=", this.value);
    }
}
