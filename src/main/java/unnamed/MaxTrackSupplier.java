/*
 * Returns, boxed, the largest float among the entries of owner.g. It reads a.c() for kind 0 and
 * a.j.c() for any other kind. Both branches run the same linear scan, where the first entry seeds
 * the maximum and a later entry replaces it only when strictly larger.
 */
package unnamed;

import java.util.ArrayList;

public final class MaxTrackSupplier
implements vt1
{
    public final byte kind;
    public final CacheDirs owner;

    public MaxTrackSupplier(CacheDirs owner, byte kind)
    {

        this.kind = kind;
        this.owner = owner;
    }

    // largest value among the entries, 0 when there are none
    @Override
    public final Object invoke()
    {

        byte kind = this.kind;
        float fallback = 0F;
        Object best = null;
        // Starts at 1 because index 0 already seeded best and max.
        int i = 1;
        CacheDirs owner = this.owner;
        switch (kind)
        {
        case 0:
        {
            ArrayList target = (ArrayList)owner.g;
            if (!target.isEmpty())
            {
                best = target.get(0);
                float max = ((tx3)best).a.c();
                for (int lastIndex = target.size() - 1; i <= lastIndex; i++)
                {
                    Object candidate = target.get(i);
                    float value = ((tx3)candidate).a.c();
                    // Float.compare ranks NaN above every number, so a NaN value would win, and
                    // equal values keep the earlier entry. For example, values 2, 5, 5 pick the
                    // second entry and return 5.
                    if (Float.compare(max, value) < 0)
                    {
                        best = candidate;
                        max = value;
                    }
                }

            }
            tx3 entry = (tx3)best;
            // The winner's value is read again from the entry rather than taken from max.
            return entry != null ? entry.a.c() : fallback;
        }
        default:
        {
            ArrayList target = (ArrayList)owner.g;
            if (!target.isEmpty())
            {
                best = target.get(0);
                float max = ((tx3)best).a.j.c();
                for (int lastIndex = target.size() - 1; i <= lastIndex; i++)
                {
                    Object candidate = target.get(i);
                    float value = ((tx3)candidate).a.j.c();
                    if (Float.compare(max, value) < 0)
                    {
                        best = candidate;
                        max = value;
                    }
                }

            }
            tx3 entry = (tx3)best;
            return entry != null ? entry.a.j.c() : fallback;
        }
        }
    }
}
