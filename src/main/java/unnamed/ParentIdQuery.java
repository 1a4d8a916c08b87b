package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 lists routes whose parentId equals the given id; any other kind loads the single route
 * with that id. As a comparator, kind 0 orders routes by their folder (parentId) and any other
 * kind by id.
 */
public final class ParentIdQuery
implements Function1<Object, Object>, Comparator<RouteRecord>
{
    public final byte kind;
    public final RouteDatabase dao;

    public ParentIdQuery(RouteDatabase dao, byte kind)
    {

        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj)
    {
        byte kind = this.kind;
        RouteDatabase dao = this.dao;
        Long id = (Long)obj;
        switch (kind)
        {
        case 0:
            // The id is passed as a bound argument rather than spliced into the selection; a null
            // id throws here.
            return dao.queryRoutes("parentId=?", null, null, new String[]{String.valueOf(id.longValue())});
        default:
            return dao.loadRoute(id);

        }
    }

    @Override
    public final int compare(RouteRecord a, RouteRecord b)
    {
        return kind == 0 ? Long.compare(a.parentId, b.parentId) : Long.compare(a.id, b.id);
    }
}
