/*
 * Shows layer and overlay controls as a dialog fragment, or inline when embedded, with a tab strip
 * over a pager of two or three pages. Arguments read in onCreate decide which buttons appear.
 * onCreateView builds the pager, tabs, buttons and window settings, and must run before onPause,
 * onResume or updateClearButton, which throw if viewPager or btClear is unset. The selected tab is
 * saved to the activity's private preferences on pause and restored on resume. The clear button's
 * enabled state follows the overlay state reported by the host activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.miberen.sovietmaps.free.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;
import java.util.Objects;

public class OverlaysTabHost extends DialogFragment {
   /**
    * Holds the host activity, cast in onCreateView; it is null if the fragment has no activity
    * then.
    */
   public ListFragmentListener listFragmentListener;
   public ViewPager viewPager;
   public TabLayout tabLayout;
   /**
    * TwoTabs swaps the middle page and lowers the off-screen page limit; any other mode gives
    * three pages.
    */
   public final TabsMode tabsMode;
   /**
    * When true, onCreateView leaves the dialog window settings alone.
    */
   public boolean embedded;
   public boolean showManageAndClearButtons;
   public boolean showCloseButton;
   public Button btClear;

   public OverlaysTabHost() {
      this(TabsMode.ThreeTabs);
   }

   public OverlaysTabHost(TabsMode tabsMode) {
      this.tabsMode = tabsMode;
      this.showCloseButton = true;
      this.showManageAndClearButtons = true;
   }

   /**
    * Maps pager positions to new page fragments: 0 is the layer list, 2 the layer options, and 1
    * the overlay list in two-tab mode or the tiled overlays otherwise. Any other position is
    * logged and gives null.
    */
   public final BaseFragment createTabFragment(int position) {
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               AppLog.error(StringFormatter.withPrefix(position, "Illegal position "));
               return null;
            } else {
               return new LayerOptionsFragment();
            }
         } else {
            return (BaseFragment)(this.tabsMode == TabsMode.TwoTabs ? new OverlayListFragment() : new TiledOverlaysFragment());
         }
      } else {
         return new LayerListFragment();
      }
   }

   /**
    * Disables the clear button only when the host reports no tiled overlay (id -1) and has either
    * no overlay manager or no active user overlay; otherwise the button is enabled. For example,
    * id -1 with overlays [inactive, active] enables it, id -1 with [inactive] disables it, and id
    * 7 enables it without checking overlays.
    */
   public final void updateClearButton() {
      View clearButton = this.btClear;
      if (clearButton == null) {
         StringUtils2.throwUninitialized("btClear");
         throw null;
      }
      ListFragmentListener listener = this.listFragmentListener;
      boolean enabled = true;
      // A null listener skips the check and leaves the button enabled.
      if (listener != null && listener.getTiledOverlayId() == -1L) {
         ListFragmentListener currentListener = this.listFragmentListener;
         search: {
            if (currentListener != null) {
               OverlayManager overlayManager = currentListener.getOverlayManager();
               if (overlayManager != null) {
                  Iterator iterator = overlayManager.getUserOverlays().iterator();
                  Object overlay;
                  do {
                     if (!iterator.hasNext()) {
                        // Reaching the end without finding an active overlay falls through to
                        // disable the button.
                        break search;
                     }
                     overlay = iterator.next();
                  } while (!((Overlay)overlay).isActive());
                  clearButton.setEnabled(enabled);
                  return;
               }
            }
         }
         enabled = false;
      }
      clearButton.setEnabled(enabled);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BaseBundle arguments = this.getArguments();
      if (arguments != null) {
         arguments.getInt("mapview_id", 0);
         // Missing arguments keep the defaults: not embedded, with the close, manage and clear
         // buttons shown.
         this.embedded = arguments.getBoolean("emb", false);
         this.showCloseButton = arguments.getBoolean("show.close.bt", true);
         this.showManageAndClearButtons = arguments.getBoolean("show.manage_and_clear.bt", true);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.listFragmentListener = (ListFragmentListener)this.getActivity();
      View view = inflater.inflate(R.layout.dlg_layer_toggle_tabs, container, false);
      View pagerView = view.findViewById(R.id.viewpager);
      this.viewPager = (ViewPager)pagerView;
      // The child fragment manager owns the page fragments, so they belong to this fragment rather
      // than the activity.
      this.viewPager.setAdapter(new LayerTabsPagerAdapter(this, Objects.requireNonNull(this.getChildFragmentManager())));
      ViewPager pager = this.viewPager;
      if (pager != null) {
         byte pageLimit;
         // The off-screen limit equals the page count, so every page stays alive once created.
         if (this.tabsMode == TabsMode.TwoTabs) {
            pageLimit = 2;
         } else {
            pageLimit = 3;
         }

         pager.setOffscreenPageLimit(pageLimit);
         View tabsView = view.findViewById(R.id.tablayout);
         TabLayout tabs = this.tabLayout = (TabLayout)tabsView;
         pager = this.viewPager;
         if (pager != null) {
            tabs.setupWithViewPager(pager);
            ViewSwitcher switcher = (ViewSwitcher)view.findViewById(R.id.viewswitcher);
            if (this.showManageAndClearButtons) {
               TabLayout currentTabs = this.tabLayout;
               if (currentTabs != null) {
                  // Tab selections reach the listener together with the switcher. With the buttons
                  // hidden, the switcher is GONE and takes no space.
                  currentTabs.addOnTabSelectedListener(new TabSwitchListener(this, switcher));
               } else {
                  StringUtils2.throwUninitialized("tabLayout");
                  throw null;
               }
            } else {
               switcher.setVisibility(View.GONE);
            }

            View closeButton = (Button)view.findViewById(R.id.bt_close);
            if (this.showCloseButton) {
               closeButton.setOnClickListener(new DialogButtonClickListener(this, (byte)0));
            } else {
               // INVISIBLE keeps the close button's space in the layout, unlike the GONE switcher.
               closeButton.setVisibility(View.INVISIBLE);
            }

            // The manage button goes with the clear button, not with the close button.
            ((Button)view.findViewById(R.id.bt_manage)).setOnClickListener(new DialogButtonClickListener(this, (byte)1));

            View clearView = view.findViewById(R.id.bt_clear_map);
            this.btClear = (Button)clearView;
            // Sets the initial enabled state before the click listener is attached.
            this.updateClearButton();
            View clearButton = this.btClear;
            if (clearButton != null) {
               clearButton.setOnClickListener(new DialogButtonClickListener(this, (byte)2));
               // Embedded hosts are shown inline, so only a real dialog gets outside-touch cancel
               // and loses its title bar.
               if (!this.embedded) {
                  Dialog dialog = this.getDialog();
                  if (dialog != null) {
                     dialog.setCanceledOnTouchOutside(true);
                     Window window = dialog.getWindow();
                     if (window != null) {
                        // Feature 1 is Window.FEATURE_NO_TITLE, requested here while the view is
                        // still being created.
                        window.requestFeature(1);
                     }
                  }
               }

               return view;
            } else {
               StringUtils2.throwUninitialized("btClear");
               throw null;
            }
         } else {
            StringUtils2.throwUninitialized("viewPager");
            throw null;
         }
      } else {
         StringUtils2.throwUninitialized("viewPager");
         throw null;
      }
   }

   @Override
   public final void onPause() {
      ViewPager pager = this.viewPager;
      if (pager != null) {
         int currentItem = pager.getCurrentItem();
         // Mode 0 is private, and the preferences are scoped to the activity, so every host in the
         // same activity shares one saved tab.
         SharedPreferences preferences = this.requireActivity().getPreferences(0);
         SharedPreferences.Editor editor = preferences.edit();
         // The tab is written before super.onPause, using apply, which does not block the pause.
         editor.putInt("last_tab", currentItem);
         editor.apply();
         super.onPause();
      } else {
         StringUtils2.throwUninitialized("viewPager");
         throw null;
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      SharedPreferences preferences = this.requireActivity().getPreferences(0);
      int lastTab = preferences.getInt("last_tab", 0);
      // Only positive indexes move the pager: 0 is both the default and the first page, so nothing
      // needs doing.
      if (lastTab > 0) {
         ViewPager pager = this.viewPager;
         if (pager != null) {
            pager.setCurrentItem(lastTab);
         } else {
            StringUtils2.throwUninitialized("viewPager");
            throw null;
         }
      }

      // Refreshes the clear button, since overlays may have changed while the fragment was paused.
      this.updateClearButton();
   }

   /**
    * Builds a host in TwoTabs mode through a no-argument constructor, which fragment recreation
    * needs.
    */
   public static final class TwoTabsHost extends OverlaysTabHost {
      public TwoTabsHost() {
         super(TabsMode.TwoTabs);
      }
   }
}
