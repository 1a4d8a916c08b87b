/*
 * Stores a selection-handle entry under tp4.selectionHandle in the semantics scope it receives.
 * startSide chooses the start or end handle, leftSide chooses left or right, and the entry also
 * holds the packed position.
 */
package unnamed;

public final class SelectionEvent
implements xt1
{
    public final dp3 position;
    public final boolean startSide;
    public final boolean leftSide;

    public SelectionEvent(dp3 position, boolean startSide, boolean leftSide)
    {

        this.position = position;
        this.startSide = startSide;
        this.leftSide = leftSide;
    }

    @Override
    public final Object invoke(Object obj)
    {
        oq4 $this$semanticsActions = (oq4)obj;
        // Read once so the stored position and the flag come from the same value.
        long pos = this.position.packedPosition();
        // the last argument is false when the position is unspecified (both coordinates NaN)
        $this$semanticsActions.set(tp4.selectionHandle, new sp4(this.startSide ? a02.SelectionStart : a02.SelectionEnd, pos, this.leftSide ? rp4.Left : rp4.Right, (0x7fffffff7fffffffL & pos) != 9205357640488583168L));
        return iv5.INSTANCE;
    }
}
