/*
 * Field layout subtype that passes the message info and the checked extensions straight to its
 * base.
 */
package unnamed;

public final class RepeatedFieldLayout extends FieldLayoutBase {
    public RepeatedFieldLayout(MessageInfo messageInfo, ExtensionInfo[] checkedExtensionsArray) {
        super(messageInfo, checkedExtensionsArray);
    }
}
