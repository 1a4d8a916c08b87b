/*
 * Abstract base that passes a fixed zero byte to its superclass constructor.
 */
package unnamed;

public abstract class AbstractBaseComponent extends ComponentBase implements ComponentContract {
    public static final int DEFAULT = 0;

    protected AbstractBaseComponent() {
        super((byte) 0);
    }
}
