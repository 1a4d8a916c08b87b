/*
 * A LinearLayout of on-map data field views, with as many views as the onmap_datafield_count
 * resource. They are inflated once in the constructor and stacked vertically in landscape and side
 * by side otherwise. show and hide change visibility with a fade when positionInfo is null, and
 * otherwise with a push animation chosen from the DatafieldPosition ordinal. Both record the
 * requested state in shown. A click on a field opens showPopupMenu, which needs mapHost and
 * datafieldController set and records the tapped index for the MenuItemHandler. createController
 * builds a DatafieldBinder over the same views with default fields chosen by DatafieldState.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.Menu;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

import unnamed.AbstractMapActivity;
import unnamed.AnimationEndListener;
import unnamed.DatafieldBinder;
import unnamed.DatafieldInfoProviderFactory;
import unnamed.DatafieldPosition;
import unnamed.DatafieldState;
import unnamed.DrawerErrors;
import unnamed.RouteCache;
import unnamed.DualListConfig;
import unnamed.MenuItemHandler;
import unnamed.TrackInfoPanel;

public final class OnMapDatafieldContainer extends LinearLayout implements View.OnClickListener {

    /**
     * Filled once in the constructor in child order. createController binds these views and passes
     * their count to every addField call.
     */
    public final ArrayList datafieldViews;

    /**
     * Set at the end of show and hide even when no animation or visibility change took place, so
     * it reflects the last request rather than the current visibility.
     */
    public boolean shown;

    /**
     * Null selects fade animations; otherwise its ordinal picks the push animation in show and
     * hide.
     */
    public DatafieldPosition positionInfo;

    public TrackInfoPanel datafieldController;

    public DatafieldState state;

    public AbstractMapActivity mapHost;

    /**
     * Index of the tapped field, taken from datafieldController.indexOfView in showPopupMenu and
     * used there to decide whether the single-value reset item is offered.
     */
    public int selectedPosition;

    public static final int UNSET = 0;

    /**
     * Bound to the main looper; setVisibility drops its pending messages with what 1 whenever the
     * container goes GONE.
     */
    public final RouteCache handler;

    public OnMapDatafieldContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.datafieldViews = new ArrayList<>();
        this.state = DatafieldState.Undefined;
        this.handler = new RouteCache(this, Looper.getMainLooper(), (byte) 3);

        Resources resources = this.getResources();
        // Landscape gives a vertical column of fields, otherwise a horizontal row.
        boolean landscapeMode = resources.getBoolean(R.bool.landscape);
        this.setOrientation(landscapeMode ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int count = resources.getInteger(R.integer.onmap_datafield_count);
        // The weight sum equals the field count and each child gets weight 1, so each takes an
        // equal share; with count 3 each gets one third of the length.
        this.setWeightSum((float) count);
        int topBottomMargin = resources.getDimensionPixelOffset(R.dimen.dip1);

        for (int i = 0; i < count; i++) {
            View v = inflate(this.getContext(), R.layout.datafield_item_onmap, null);
            // A generated id keeps each inflated child distinct, since all come from the same
            // layout.
            v.setId(View.generateViewId());

            LinearLayout.LayoutParams llp;
            if (landscapeMode) {
                // Zero height with weight 1 lets the vertical layout share the height among the
                // fields.
                llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                // Only the first child has no leading margin, so gaps fall between fields; with
                // count 3 the top margins are 0, dip1, dip1.
                llp.topMargin = i == 0 ? 0 : topBottomMargin;
                llp.bottomMargin = 0;
                llp.leftMargin = 0;
                llp.rightMargin = topBottomMargin;
                llp.weight = 1.0F;
            } else {
                llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                llp.topMargin = 0;
                llp.bottomMargin = topBottomMargin;
                llp.leftMargin = i == 0 ? 0 : topBottomMargin;
                llp.rightMargin = 0;
                llp.weight = 1.0F;
            }

            this.addView(v, llp);

            datafieldViews.add(v);
        }
    }

    public final void show() {
        Animation anim;
        if (this.positionInfo == null) {
            Context ctx = this.getContext();
            // The fade runs only when the container was not already
            // visible, so repeated calls do not restart it.
            if (ctx != null && this.getVisibility() != View.VISIBLE) {
                anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_in);
                this.startAnimation(anim);
                this.setVisibility(View.VISIBLE);
            }
        } else {
            Context ctx = this.getContext();
            DatafieldPosition position = this.positionInfo;
            int visibility = this.getVisibility();
            // Visibility 0 is VISIBLE: an already visible container is set visible again without
            // animating.
            if (visibility == 0) {
                this.setVisibility(View.VISIBLE);
            } else {
                // the enter animation depends on the screen edge the container sits at
                int animResId;
                // Ordinals 0 to 3 map to the top, bottom, right and left enter animations. Any
                // other ordinal calls DrawerErrors.fail and returns before shown is set.
                switch (position.ordinal()) {
                    case 0:
                        animResId = R.anim.push_top_in;
                        break;
                    case 1:
                        animResId = R.anim.push_bottom_in;
                        break;
                    case 2:
                        animResId = R.anim.push_right_in;
                        break;
                    case 3:
                        animResId = R.anim.push_left_in;
                        break;
                    default:
                        DrawerErrors.fail();
                        return;
                }

                this.startAnimation(AnimationUtils.loadAnimation(ctx, animResId));
                this.setVisibility(View.VISIBLE);
            }
        }

        this.shown = true;
    }

    public final void hide() {
        Animation anim;
        DatafieldPosition position;
        // If the container is not on screen anyway, it is hidden at once
        // without animating.
        if (this.positionInfo == null) {
            Context ctx = this.getContext();
            if (ctx != null && this.getVisibility() != View.GONE) {
                if (!this.isShown()) {
                    this.setVisibility(View.GONE);
                } else {
                    // The "inFadeOut" tag marks a fade-out already started, so a second hide does
                    // not restart it. Visibility is not changed in this branch and stays as it is
                    // while the animation runs.
                    Object tag = this.getTag();
                    if (tag == null || !tag.equals("inFadeOut")) {
                        this.setTag("inFadeOut");
                        anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_out);
                        anim.setAnimationListener(new AnimationEndListener(this, (byte) 1));
                        this.startAnimation(anim);
                    }
                }
            }
        } else {
            Context ctx = this.getContext();
            position = this.positionInfo;
            // When the view is not shown on screen, for example because an ancestor is hidden, it
            // becomes GONE at once with no animation.
            if (!this.isShown()) {
                this.setVisibility(View.GONE);
            } else {
                // the exit animation depends on the screen edge the container sits at
                int animResId;
                // Ordinals 0 to 3 map to the top, bottom, left and right exit animations. Any
                // other ordinal fails and returns before shown is cleared.
                switch (position.ordinal()) {
                    case 0:
                        animResId = R.anim.push_top_out;
                        break;
                    case 1:
                        animResId = R.anim.push_bottom_out;
                        break;
                    case 2:
                        animResId = R.anim.push_left_out;
                        break;
                    case 3:
                        animResId = R.anim.push_right_out;
                        break;
                    default:
                        DrawerErrors.fail();
                        return;
                }

                anim = AnimationUtils.loadAnimation(ctx, animResId);
                anim.setAnimationListener(new AnimationEndListener(this, (byte) 3));
                this.startAnimation(anim);
            }
        }

        // Cleared even when a fade-out was already running and nothing new was started.
        this.shown = false;
    }

    public final void showPopupMenu(View anchorView) {
        AbstractMapActivity currentHost = this.mapHost;
        if (currentHost != null) {
            TrackInfoPanel currentDfCrtl = this.datafieldController;
            if (currentDfCrtl != null) {
                // Recorded before the menu is built, because the reset_value check below reads it.
                this.selectedPosition = currentDfCrtl.indexOfView(anchorView);
                Context ctx = this.getContext();
                PopupMenu popup = new PopupMenu(ctx, anchorView);
                popup.setOnMenuItemClickListener(new MenuItemHandler(currentHost, currentDfCrtl, this, anchorView));
                Menu menu = popup.getMenu();
                Context ctx1 = this.getContext();
                // The first item's title is the replace_with string followed by an ellipsis. It is
                // empty without a context and uses a fixed error text when there is no application
                // context.
                String[] ar1 = {"\u2026"};
                String text;
                if (ctx1 == null) {
                    text = "";
                } else {
                    String label;
                    if (ctx1.getApplicationContext() == null) {
                        label = "err: frs!";
                    } else {
                        label = ctx1.getApplicationContext().getResources().getString(R.string.replace_with);
                    }
                    text = new StringBuilder(label).append(ar1[0]).toString();
                }
                // Item ids 1 to 5 are what the MenuItemHandler receives. Id 2 appears only when
                // the selected index is in compassCodes, and all items share order 0, so they show
                // in the order they are added.
                menu.add(0, 1, 0, text);
                TrackInfoPanel currentDfCrtl1 = this.datafieldController;
                if (currentDfCrtl1 != null) {
                    int idx = this.selectedPosition;
                    if (currentDfCrtl1.compassCodes.contains(idx)) {
                        menu.add(0, 2, 0, R.string.reset_value);
                    }
                }

                menu.add(0, 4, 0, R.string.reset_values);
                menu.add(0, 3, 0, R.string.reset_layout);
                menu.add(0, 5, 0, R.string.hide);
                popup.show();
            }
        }
    }

    @Override
    public void setVisibility(int v) {
        // 8 is View.GONE: queued handler messages with what 1 are removed so none is delivered
        // once the container is gone.
        if (v == 8) {
            this.handler.removeMessages(1);
        }
        super.setVisibility(v);
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's parent is the anchor and the view passed to indexOfView, so the
        // listener belongs on a direct child of a field view.
        ViewParent par = v.getParent();
        this.showPopupMenu((View) par);
    }

    public final DualListConfig createController(DatafieldState state) {
        DatafieldBinder res;
        Context ctx = this.getContext();
        ArrayList views = this.datafieldViews;
        int size = views.size();
        ArrayList fields = new ArrayList<>();
        // Ordinals 2 to 5 each pick six default fields and their own binder key. Any other ordinal
        // falls to the default list keyed "omDfRc". Ordinal 5 places the context's default field
        // first; the others add it last.
        switch (state.ordinal()) {
            case 2:
                DatafieldInfoProviderFactory.addField(fields, size, 16);
                DatafieldInfoProviderFactory.addField(fields, size, 14);
                DatafieldInfoProviderFactory.addField(fields, size, 7);
                DatafieldInfoProviderFactory.addField(fields, size, 1);
                DatafieldInfoProviderFactory.addField(fields, size, 4);
                DatafieldInfoProviderFactory.addField(fields, size, DatafieldInfoProviderFactory.getDefaultFieldId(ctx));
                res = new DatafieldBinder(ctx, views, fields, "omDfGt");
                break;
            case 3:
                DatafieldInfoProviderFactory.addField(fields, size, 16);
                DatafieldInfoProviderFactory.addField(fields, size, 14);
                DatafieldInfoProviderFactory.addField(fields, size, 32);
                DatafieldInfoProviderFactory.addField(fields, size, 7);
                DatafieldInfoProviderFactory.addField(fields, size, 1);
                DatafieldInfoProviderFactory.addField(fields, size, DatafieldInfoProviderFactory.getDefaultFieldId(ctx));
                res = new DatafieldBinder(ctx, views, fields, "omDfRt");
                break;
            case 4:
                DatafieldInfoProviderFactory.addField(fields, size, 32);
                DatafieldInfoProviderFactory.addField(fields, size, 34);
                DatafieldInfoProviderFactory.addField(fields, size, 56);
                DatafieldInfoProviderFactory.addField(fields, size, 1);
                DatafieldInfoProviderFactory.addField(fields, size, 8);
                DatafieldInfoProviderFactory.addField(fields, size, DatafieldInfoProviderFactory.getDefaultFieldId(ctx));
                res = new DatafieldBinder(ctx, views, fields, "omDfNav");
                break;
            case 5:
                DatafieldInfoProviderFactory.addField(fields, size, DatafieldInfoProviderFactory.getDefaultFieldId(ctx));
                DatafieldInfoProviderFactory.addField(fields, size, 7);
                DatafieldInfoProviderFactory.addField(fields, size, 33);
                DatafieldInfoProviderFactory.addField(fields, size, 19);
                DatafieldInfoProviderFactory.addField(fields, size, 1);
                DatafieldInfoProviderFactory.addField(fields, size, 3);
                res = new DatafieldBinder(ctx, views, fields, "omDfLocMe");
                break;
            default:
                DatafieldInfoProviderFactory.addField(fields, size, 1);
                DatafieldInfoProviderFactory.addField(fields, size, 24);
                DatafieldInfoProviderFactory.addField(fields, size, 26);
                DatafieldInfoProviderFactory.addField(fields, size, 2);
                DatafieldInfoProviderFactory.addField(fields, size, 7);
                DatafieldInfoProviderFactory.addField(fields, size, DatafieldInfoProviderFactory.getDefaultFieldId(ctx));
                res = new DatafieldBinder(ctx, views, fields, "omDfRc");
        }

        return res;
    }

    public final boolean getShown() {
        return this.shown;
    }

    public final DatafieldPosition getPositionInfo$mapapp() {
        return this.positionInfo;
    }

    public final TrackInfoPanel getDatafieldController() {
        return this.datafieldController;
    }

    /**
     * Only stores the value; the next show or hide call picks its animation from it.
     */
    public final void setPositionInfo$mapapp(DatafieldPosition positionInfo) {
        this.positionInfo = positionInfo;
    }
}
