/*
 * Shows a paged tutorial in a ViewFlipper. onCreate reads the last tutorial version the user saw
 * from the start intent, tutorialItems builds the page list, and addPages inflates one flipper
 * child per item through pageView. The items list and the flipper's children share indices, so
 * updateTitle finds the current item by the displayed child's position. The back and next buttons
 * move between pages, and the page position is kept across recreation under the "pos" key. onPause
 * stores getTutorialVersion in default shared preferences.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miberen.ui.util.PreferenceEditorUtils;

import java.util.ArrayList;

public class NSTutorialActivity extends Activity {

	private ViewFlipper flipper;
	private ImageButton backButton;
	private ImageButton nextButton;
	private TextView titleView;
	private TextView positionView;

	private static final ArrayList TUTORIAL_ITEMS = NSTutorialDialogFragment.TUTORIAL_ITEMS;

	private ArrayList items;

	/**
	 * Items whose version is above the value passed to tutorialItems count as new, and onPause
	 * records this number as the version seen.
	 */
	public static int getTutorialVersion() {
		return 2;
	}

	private void loadItems(int showMaxVersion) {
		items = tutorialItems(this, showMaxVersion);
	}

	/** The tutorial's pages for the given version seen, as loadItems describes them (the map's TutorialFragment shows them too). */
	public static ArrayList tutorialItems(Context ctx, int showMaxVersion) {
		ArrayList items = new ArrayList();
		// Keeps only items newer than what was seen: with showMaxVersion 1, only items of version
		// 2 or higher stay, and with 0 every item above version 0 stays.
		for (NSTutorialDialogFragment.TutorialItem ti : (ArrayList<NSTutorialDialogFragment.TutorialItem>) TUTORIAL_ITEMS) {
			if (ti.version > showMaxVersion) {
				items.add(ti);
			}
		}

		// A value of 0 means no tutorial was seen, so the start hint with the app icon leads.
		// Otherwise the lead page is a "what's new" text listing the titles of the kept items,
		// which is built before anything is inserted, so it names only the new items.
		if (showMaxVersion == 0) {
			items.add(0,
					new NSTutorialDialogFragment.TutorialItem(R.string.app_name, R.string.hint_map_start, R.drawable.icon, 1));
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(ctx.getString(R.string.tut_whats_new_title)).append(":").append("\n").append("\n");
			for (NSTutorialDialogFragment.TutorialItem ti : (ArrayList<NSTutorialDialogFragment.TutorialItem>) items) {
				sb.append(" \u2022 ").append(ctx.getString(ti.titleRes)).append("\n");
			}
			sb.append("\n").append(ctx.getString(R.string.tut_whats_new_msg));

			items.add(0, new NSTutorialDialogFragment.TutorialItem(R.string.app_name, sb.toString(), -1, 1));
		}
		// The closing hint is always appended, so the list has at least two pages even when no
		// item is newer than showMaxVersion.
		items.add(new NSTutorialDialogFragment.TutorialItem(R.string.app_name, R.string.hint_map_end, -1, 1));
		return items;
	}

	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	private void showPage(int pagePos) {
		// Out-of-range positions, such as a restored "pos" beyond the child count, are ignored and
		// leave the current page as it is.
		if (pagePos >= 0 && pagePos < flipper.getChildCount()) {
			flipper.setDisplayedChild(pagePos);
			updateTitle();
			updatePosition();
		}
	}

	private void addPages() {

		LayoutInflater inflater = getLayoutInflater();

		for (NSTutorialDialogFragment.TutorialItem ti : (ArrayList<NSTutorialDialogFragment.TutorialItem>) items) {
			View view = pageView(inflater, ti, null);

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			flipper.addView(view, p);
		}
	}

	/** One page of the tutorial: its image (if any) above its message. */
	public static View pageView(LayoutInflater inflater, NSTutorialDialogFragment.TutorialItem ti, ViewGroup parent) {
		// The view is inflated without being attached; the flipper adds it later in addPages.
		View view = inflater.inflate(R.layout.ns_tutorial_item, parent, false);

		ImageView iv = (ImageView) view.findViewById(R.id.iv_hint);
		// An imageRes of -1 means the page has no image, so the ImageView is removed from the
		// layout instead of showing an empty space.
		if (ti.imageRes != -1) {
			iv.setImageResource(ti.imageRes);
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.GONE);
		}

		TextView tv = (TextView) view.findViewById(R.id.tv_hint);
		// A literal message, as on the built "what's new" page, takes precedence over messageRes.
		if (ti.message == null) {
			tv.setText(ti.messageRes);
		} else {
			tv.setText(ti.message);
		}
		return view;
	}

	/**
	 * If there is an item to the right: slide the flipper to show it. Otherwise finish the activity.
	 */
	final void showNext() {
		if (hasNext()) {
			flipper.setInAnimation(this, R.anim.push_left_in);
			flipper.setOutAnimation(this, R.anim.push_left_out);
			showPage(flipper.getDisplayedChild() + 1);
		} else {
			finish();
		}
	}

	/**
	 * If there is an item to the left: slide the flipper to show it.
	 */
	final void showPrevious() {
		if (hasPrevious()) {
			flipper.setInAnimation(this, R.anim.push_right_in);
			flipper.setOutAnimation(this, R.anim.push_right_out);
			showPage(flipper.getDisplayedChild() - 1);
		}
	}

	/**
	 * Update the title according to the current position.
	 */
	private void updateTitle() {
		int pagePos = flipper.getDisplayedChild();
		// This only works because addPages added the flipper's children in the same order as
		// items.
		NSTutorialDialogFragment.TutorialItem it = (NSTutorialDialogFragment.TutorialItem) items.get(pagePos);

		if (it.titleRes != -1) {
			titleView.setText(it.titleRes);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	private void updatePosition() {
		int pagePos = flipper.getDisplayedChild();
		int pageCount = flipper.getChildCount();

		backButton.setEnabled(pagePos > 0);

		// The position is shown 1-based: child 0 of 5 reads "1 / 5". The next button is never
		// disabled, because showNext on the last page finishes the activity.
		StringBuilder sb = new StringBuilder(Integer.toString(++pagePos));
		sb.append(" / ").append(Integer.toString(pageCount));
		positionView.setText(sb.toString());
	}

	/**
	 * Check the view flipper if there is more to the right.
	 */
	private boolean hasNext() {
		return flipper.getDisplayedChild() < (flipper.getChildCount() - 1);
	}

	/**
	 * Check the view flipper if there is more to the left.
	 */
	private boolean hasPrevious() {
		return flipper.getDisplayedChild() > 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ns_tutorial);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();

		// The dialog width is six times the dip64 dimension, and the window is narrowed to it only
		// when the screen is wider than that.
		int dialogWidth = (int) (getResources().getDimension(R.dimen.dip64) * 6.0F);
		if (screenWidth > dialogWidth) {
			getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
		positionView = (TextView) findViewById(R.id.tv_pos);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		nextButton = (ImageButton) findViewById(R.id.bt_next);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPrevious();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNext();
			}
		});

		Intent startIntent = getIntent();
		int showMaxVersion = 0;
		// Without the extra, showMaxVersion stays 0 and the full tutorial with the start page is
		// shown.
		if (startIntent != null && startIntent.hasExtra("bkey.tut.version")) {
			showMaxVersion = startIntent.getIntExtra("bkey.tut.version", 0);
		}

		loadItems(showMaxVersion);
		addPages();

		// Page 0 is displayed at first, so this sets its title and "1 / n".
		updateTitle();
		updatePosition();
	}

	@Override
	protected void onPause() {
		SharedPreferences.Editor editor = getPrefs().edit();
		// This runs on every pause, so leaving at any page still marks the current version as
		// seen.
		editor.putInt("pres.tut.version", getTutorialVersion());
		PreferenceEditorUtils.save(editor);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onRestoreInstanceState runs after onCreate has built the pages, so showPage can find the
		// saved child.
		if (savedInstanceState.containsKey("pos")) {
			int pos = savedInstanceState.getInt("pos");
			showPage(pos);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pos", flipper.getDisplayedChild());
	}

}
