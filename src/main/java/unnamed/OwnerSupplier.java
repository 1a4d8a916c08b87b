package unnamed;

/**
 * Supplies a value from owner chosen by kind: 0 via nq5.b, 1 via nq5.c, anything else via nq5.a.
 */
public final class OwnerSupplier
implements vt1
{
    public final byte kind;
    public final yads.nq5 owner;

    public OwnerSupplier(yads.nq5 owner, byte kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    {
        Object ret;

        byte kind = this.kind;
        yads.nq5 owner = this.owner;
        switch (kind)
        {
        case 0:
            ret = yads.nq5.b(owner);
            return ret;
        case 1:
            ret = yads.nq5.c(owner);
            return ret;
        default:
            ret = yads.nq5.a(owner);
            return ret;

        }
    }
}
