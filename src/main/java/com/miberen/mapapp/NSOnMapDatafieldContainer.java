/*
 * Strip of data-field tiles shown over the map. The constructor inflates one tile per column, with
 * the count taken from getScreenLayout, and gives each tile equal weight. bindController later
 * wraps those tiles in a FieldLayout chosen by column count and hands them to a
 * DatafieldController, which the popup menu, the reset dialog and updates all use. Updates run as
 * Handler messages with what 1: sent on bind or scheduleUpdate, removed by stopUpdates or when the
 * view is set GONE. bindController must run before onClick or showResetDialog, since both
 * dereference controller.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.miberen.mapapp.dlg.FilterDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NSOnMapDatafieldContainer extends LinearLayout implements View.OnClickListener {

    /**
     * Tile views in creation order, shared by reference with whichever field layout is created.
     */
    private ArrayList itemViews = new ArrayList();
    DatafieldController controller;
    private int columnCount;
    private int currentMode;
    AppCompatActivity activity;
    /**
     * Index of the last tapped tile, set in onClick; the menu listener receives this container.
     */
    int selectedIndex;

    Handler updateHandler = new UpdateHandler(this);

    public NSOnMapDatafieldContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();

        // Tiles are stacked vertically in landscape and side by side in portrait.
        boolean isLandscape = res.getBoolean(ResBool.landscape);
        setOrientation(isLandscape ? VERTICAL : HORIZONTAL);

        final ScreenLayout sl = getScreenLayout(context);
        columnCount = sl.columnCount;

        // The weight sum equals the column count and each tile has weight 1, so with 3 columns
        // each tile gets one third of the length.
        setWeightSum(columnCount);

        int dip1 = res.getDimensionPixelOffset(ResDimen.dip1);
        for (int i = 0; i < columnCount; i++) {
            final View itemView = inflate(getContext(), ResLayout.ns_onmap_datafield_item, null);
            // Ids run from 1 to columnCount, so each tile has a distinct id within this container.
            itemView.setId(i + 1);

            LayoutParams lp;
            if (isLandscape) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                // Only gaps between neighbours get a dip1 margin; the first tile has none on its
                // leading edge.
                lp.topMargin = i == 0 ? 0 : dip1;
                lp.bottomMargin = 0;
                lp.leftMargin = 0;
                lp.rightMargin = dip1;
                lp.weight = 1;
            } else {
                lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.topMargin = 0;
                lp.bottomMargin = dip1;
                lp.leftMargin = i == 0 ? 0 : dip1;
                lp.rightMargin = 0;
                lp.weight = 1;
            }

            addView(itemView, lp);
            itemViews.add(itemView);
        }
    }

    private FieldLayout createFieldController(int colCount) {
        FieldLayoutBase fl;
        // Counts 2 to 4 get dedicated layouts; any other count, including 5 or 6, uses the default
        // layout.
        switch (colCount) {
            case 2:
                fl = new TwoFieldLayout(getContext(), itemViews);
                break;
            case 3:
                fl = new ThreeFieldLayout(getContext(), itemViews);
                break;
            case 4:
                fl = new FourFieldLayout(getContext(), itemViews);
                break;
            default:
                fl = new DefaultFieldLayout(getContext(), itemViews);
                break;
        }
        return fl;
    }

    /**
     * Depends only on two resource flags and the display width. For example, a portrait phone 1080
     * px wide gives 1080/4 = 270, times 0.75 = 202 px, with 3 columns. A landscape tablet 1920 px
     * wide gives 1920/6 = 320 px with 6 columns.
     */
    static ScreenLayout getScreenLayout(Context context) {
        Resources res = context.getResources();
        boolean isLandscape = res.getBoolean(ResBool.landscape);
        boolean isSw600Dp = res.getBoolean(ResBool.is_sw600dp_device);

        final ScreenLayout sl = new ScreenLayout();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int screenWidth = display.getWidth();

        if (isLandscape) {
            sl.itemWidth = (int) (((float) screenWidth) / 6f);
            sl.columnCount = isSw600Dp ? 6 : 5;
        } else {
            sl.itemWidth = (int) (((float) screenWidth) / (isSw600Dp ? 6f : 4f));
            sl.itemWidth = (int) (((float) sl.itemWidth) * 0.75f);
            sl.columnCount = isSw600Dp ? 4 : 3;
        }

        return sl;
    }

    final void showResetDialog() {
        // Collects only resettable fields, keeping names and ids in parallel lists so a picked
        // position maps back to its field id. With none resettable, the dialog still opens with an
        // empty list.
        Collection<Integer> ids = controller.getFieldIds();
        List<Integer> visInds = new ArrayList<Integer>();
        List<String> visNames = new ArrayList<String>();
        for (Integer id : ids) {
            if (controller.isResettable(id)) {
                visInds.add(id);
                visNames.add(DatafieldController.getFieldName(activity, id));
            }
        }

        int length = visNames.size();
        String[] arrVisNames = visNames.toArray(new String[length]);
        // Unboxed into an int array because the Bundle stores a primitive array.
        int[] arrInds = new int[length];
        for (int i = 0; i < length; i++) {
            arrInds[i] = visInds.get(i);
        }

        final FilterDialogFragment unsavePrompt = new FilterDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", activity.getString(ResString.reset));
        b.putString("bt.pos.txt", activity.getString(ResString.reset));
        b.putStringArray("slct.arr", arrVisNames);
        b.putIntArray("slct.retvals.arr", arrInds);
        b.putInt("action", 4);
        unsavePrompt.setArguments(b);
        DialogUtil.show(activity, unsavePrompt);
    }

    void scheduleUpdate() {
        updateHandler.sendEmptyMessage(1);
    }

    void bindController(AppCompatActivity activity, DatafieldConfig config, int colCount) {
        this.activity = activity;
        // The controller is created once. Later binds only swap its layout when the column count
        // changes, while the config is always replaced and an update is queued.
        if (controller == null) {
            FieldLayout fieldController = createFieldController(colCount);
            controller = new DatafieldController(getContext(), activity.getLayoutInflater(), fieldController,
                    NSOnMapDatafieldContainer.this);
        } else if (currentMode != colCount) {
            controller.setLayout(createFieldController(colCount));
        }
        currentMode = colCount;
        controller.setConfig(config);
        updateHandler.sendEmptyMessage(1);
    }

    void stopUpdates() {
        // The queued update is dropped before stopping; the null check lets this run before any
        // bind.
        updateHandler.removeMessages(1);
        if (controller != null) {
            controller.stop();
        }
    }

    void showDatafieldPicker() {
        ViewUtils.showDatafieldPicker(getContext(), NSOnMapDatafieldContainer.this);
    }

    void showLayoutPicker() {
        ViewUtils.showLayoutPicker(getContext(), NSOnMapDatafieldContainer.this);
    }

    DatafieldController getDatafieldController() {
        return controller;
    }

    @Override
    public void onClick(View v) {
        // The click comes from a child inside a tile, so its parent is the tile whose index the
        // controller looks up.
        final View item = (View) v.getParent();
        selectedIndex = controller.indexOf(item);
        final PopupMenu popup = new PopupMenu(getContext(), v);

        popup.setOnMenuItemClickListener(new DatafieldMenuClickListener(this, popup));

        Menu menu = popup.getMenu();
        menu.add(Menu.NONE, 1, 0, ResourceStrings.withSuffix(getContext(), ResString.replace_with, "…"));
        // "Reset value" (id 2) appears only for a resettable tile; ids 1, 3 and 4 are always
        // present.
        if (controller.isResettable(selectedIndex)) {
            menu.add(Menu.NONE, 2, 0, ResString.reset_value);
        }
        menu.add(Menu.NONE, 3, 0, ResString.reset_layout);
        menu.add(Menu.NONE, 4, 0, ResString.reset_values);

        popup.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE drops a queued update; INVISIBLE keeps it. Updates resume only through
        // bindController or scheduleUpdate.
        switch (visibility) {
            case View.GONE:
                updateHandler.removeMessages(1);
                break;
            default:
                //nothing to do
                break;
        }
        super.setVisibility(visibility);
    }
}
