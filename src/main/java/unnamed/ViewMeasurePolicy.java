/*
 * A measure policy that sizes a wrapped Android view for a layout node. The four intrinsic methods
 * measure the view with one side unspecified and the other side limited by the given size and the
 * layout params, then return the unspecified side. d measures under the full constraints, reports
 * the measured size and leaves placement to an xj block. Every path needs the view to have layout
 * params, or requireNonNull throws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Objects;

public final class ViewMeasurePolicy implements qb3 {
    public final q06 view;
    public final zp2 layoutNode;

    public ViewMeasurePolicy(q06 view, zp2 layoutNode) {
        this.view = view;
        this.layoutNode = layoutNode;
    }

    @Override // unnamed.qb3
    public final int a(qd2 scope, List list, int i) {
        // makeMeasureSpec(0, 0) means mode UNSPECIFIED with size 0, so the width is free while the
        // height spec comes from i and the height layout param through ek.l.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        q06 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        Objects.requireNonNull(layoutParams);
        holder.measure(makeMeasureSpec, ek.l(0, i, layoutParams.height));
        return holder.getMeasuredWidth();
    }

    /**
     * The mirror of a: the width spec comes from i and the width layout param, the height is
     * unspecified, and the measured height is returned.
     */
    @Override // unnamed.qb3
    public final int g(qd2 scope, List list, int i) {
        q06 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        Objects.requireNonNull(layoutParams);
        holder.measure(ek.l(0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return holder.getMeasuredHeight();
    }

    @Override // unnamed.qb3
    public final rb3 d(sb3 scope, List list, long constraints) {
        q06 holder = this.view;
        int childCount = holder.getChildCount();
        vc1 alignmentLines = vc1.b;
        // With no child views, the node takes the minimum constraint size and places nothing.
        if (childCount == 0) {
            return scope.O(ko0.j(constraints), ko0.i(constraints), alignmentLines, ee.q);
        }
        // A nonzero minimum is forwarded to the first child as its minimum size; a zero minimum
        // leaves the child unchanged.
        if (ko0.j(constraints) != 0) {
            holder.getChildAt(0).setMinimumWidth(ko0.j(constraints));
        }
        if (ko0.i(constraints) != 0) {
            holder.getChildAt(0).setMinimumHeight(ko0.i(constraints));
        }
        int minWidth = ko0.j(constraints);
        int maxWidth = ko0.h(constraints);
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        Objects.requireNonNull(layoutParams);
        // ek.l combines the constraint range with the layout-param size to build each measure
        // spec.
        int widthSpec = ek.l(minWidth, maxWidth, layoutParams.width);
        int minHeight = ko0.i(constraints);
        int maxHeight = ko0.g(constraints);
        ViewGroup.LayoutParams layoutParams2 = holder.getLayoutParams();
        Objects.requireNonNull(layoutParams2);
        holder.measure(widthSpec, ek.l(minHeight, maxHeight, layoutParams2.height));
        // Reports the view's measured size; placement is handed to xj together with the view and
        // the layout node.
        return scope.O(holder.getMeasuredWidth(), holder.getMeasuredHeight(), alignmentLines, new xj(holder, this.layoutNode, (byte) 1));
    }

    /**
     * Same computation as a: the width is measured with the height bounded by i.
     */
    @Override // unnamed.qb3
    public final int e(qd2 scope, List list, int i) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        q06 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        Objects.requireNonNull(layoutParams);
        holder.measure(makeMeasureSpec, ek.l(0, i, layoutParams.height));
        return holder.getMeasuredWidth();
    }

    /**
     * Same computation as g: the height is measured with the width bounded by i.
     */
    @Override // unnamed.qb3
    public final int i(qd2 scope, List list, int i) {
        q06 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        Objects.requireNonNull(layoutParams);
        holder.measure(ek.l(0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return holder.getMeasuredHeight();
    }
}
