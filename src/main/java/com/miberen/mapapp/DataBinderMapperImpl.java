/*
 * Builds data-binding objects for two layouts, the tiled-layer name form and the tiled-layer URL
 * form, each of which has a default variant and a landscape variant. The static block maps each
 * layout resource id to local id 1 or 2, and b() looks up that id and then uses the root view's
 * string tag to pick the variant and its binding class. For a match, b() has ViewDataBinding.f
 * fill a view array from the tree, casts fixed slots, and constructs the binding. It then attaches
 * attribute listeners, clears the child tags and stores the binding as a keyed tag on the root.
 * Last, it sets the dirty flags under the binding's lock and calls i().
 */
package com.miberen.mapapp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.miberen.mapapp.view.SegmentsSeekbar;
import com.miberen.mapapp.view.SegmentsSeekbarTouchIndicatorView;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionHandler;
import unnamed.ChangeHandler;
import unnamed.DataBinderMapper;
import unnamed.ErrorHelper;
import unnamed.EventHandler;
import unnamed.FragAddTiledOnlineLayerNameBindingImpl;
import unnamed.FragAddTiledOnlineLayerNameBindingLandImpl;
import unnamed.FragAddTiledOnlineLayerUrlBindingImpl;
import unnamed.FragAddTiledOnlineLayerUrlBindingLandImpl;
import unnamed.InputHandler;
import unnamed.StateHandler;
import unnamed.SyncHandler;
import unnamed.UpdateHandler;
import unnamed.ValueHandler;
import unnamed.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps layout resource ids to local ids 1 (name form) and 2 (URL form). It is filled in the
    * static block below, and its initial capacity of 2 matches those two entries.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(2);

   /**
    * Returns a single-element list holding the base-adapters mapper from the data-binding library.
    */
   @Override
   public final List collectDependencies() {
      ArrayList list = new ArrayList(1);
      list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return list;
   }

   /**
    * Returns the binding for a root view inflated from one of the two registered layouts. It
    * returns null for any other layout id, and also after a missing or unrecognised tag has been
    * reported.
    */
   @Override
   public final ViewDataBinding b(View view, int layoutId) {
      // SparseIntArray.get yields 0 for an absent key, so any layout not registered below skips
      // every branch and reaches the final null.
      int localId = layoutIds.get(layoutId);
      if (localId > 0) {
         Object tag = view.getTag();
         // A root view without a tag cannot be matched to a variant, so this is reported; if the
         // report returns, control falls through to the final null.
         if (tag == null) {
            ErrorHelper.report("view must have a tag");
         } else {
            // Local id 1 is the name form. The tag says which variant was inflated, and each
            // variant has its own binding class and viewsWithIds table.
            if (localId == 1) {
               if ("layout-land/frag_add_tiled_online_layer_name_0".equals(tag)) {
                  Object viewIdsRef = FragAddTiledOnlineLayerNameBindingLandImpl.viewsWithIds;
                  SparseIntArray viewsWithIds = FragAddTiledOnlineLayerNameBindingLandImpl.viewsWithIds;
                  // f fills this nine-slot array from the view tree using viewsWithIds. The casts
                  // below read fixed slots, with the root layout in slot 0, so the array size and
                  // indices must agree with that table and with the layout.
                  Object[] views = new Object[9];
                  ViewDataBinding.f(view, views, viewsWithIds, true);
                  CheckBox checkBox1 = (CheckBox) views[2];
                  CheckBox checkBox2 = (CheckBox) views[5];
                  CheckBox checkBox3 = (CheckBox) views[6];
                  TextInputEditText textInput1 = (TextInputEditText) views[1];
                  TextInputEditText textInput2 = (TextInputEditText) views[3];
                  Spinner spinner = (Spinner) views[4];
                  TextView textView1 = (TextView) views[8];
                  TextView textView2 = (TextView) views[7];
                  // The constructor receives the root view plus the three checkboxes, the two text
                  // inputs and the spinner, each taken from its slot.
                  FragAddTiledOnlineLayerNameBindingLandImpl binding = new FragAddTiledOnlineLayerNameBindingLandImpl(view, checkBox1, checkBox2, checkBox3, textInput1, textInput2, spinner);
                  // Six attribute listeners are attached, each given the binding and a byte
                  // argument. The landscape variant uses a different set of handler classes and
                  // arguments from the default variant below.
                  binding.firstAttrListener = new ChangeHandler(binding, (byte) 12);
                  binding.secondAttrListener = new UpdateHandler(binding, (byte) 9);
                  binding.thirdAttrListener = new SyncHandler(binding, (byte) 11);
                  binding.fourthAttrListener = new ValueHandler(binding, (byte) 11);
                  binding.fifthAttrListener = new InputHandler(binding, (byte) 12);
                  binding.sixthAttrListener = new EventHandler(binding, (byte) 11);
                  binding.dirtyFlags = -1L;
                  // The tags on the bound child views and on the root layout in slot 0 are
                  // cleared. The binding itself is then stored as a keyed tag on the outer view,
                  // so a lookup under R.id.dataBinding returns it.
                  binding.firstCheckBox.setTag(null);
                  binding.secondCheckBox.setTag(null);
                  binding.thirdCheckBox.setTag(null);
                  binding.firstTextInput.setTag(null);
                  binding.secondTextInput.setTag(null);
                  ((LinearLayout) views[0]).setTag(null);
                  binding.spinner.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  // The initial flag value replaces the -1 set above and is written while holding
                  // the binding's monitor, before i() is called.
                  synchronized (binding) {
                     binding.dirtyFlags = 256L;
                  }
                  // i() is called only after the binding is fully wired and attached to the view.
                  binding.i();
                  return binding;
               }

               // This is the default variant of the same layout. It has the same slot layout and
               // constructor arguments, but a different binding class, handler set and initial
               // flag value.
               if ("layout/frag_add_tiled_online_layer_name_0".equals(tag)) {
                  Object viewIdsRef = FragAddTiledOnlineLayerNameBindingImpl.viewsWithIds;
                  SparseIntArray viewsWithIds = FragAddTiledOnlineLayerNameBindingImpl.viewsWithIds;
                  Object[] views = new Object[9];
                  ViewDataBinding.f(view, views, viewsWithIds, true);
                  CheckBox checkBox1 = (CheckBox) views[2];
                  CheckBox checkBox2 = (CheckBox) views[5];
                  CheckBox checkBox3 = (CheckBox) views[6];
                  TextInputEditText textInput1 = (TextInputEditText) views[1];
                  TextInputEditText textInput2 = (TextInputEditText) views[3];
                  Spinner spinner = (Spinner) views[4];
                  TextView textView1 = (TextView) views[8];
                  TextView textView2 = (TextView) views[7];
                  FragAddTiledOnlineLayerNameBindingImpl binding = new FragAddTiledOnlineLayerNameBindingImpl(view, checkBox1, checkBox2, checkBox3, textInput1, textInput2, spinner);
                  binding.firstAttrListener = new SyncHandler(binding, (byte) 10);
                  binding.secondAttrListener = new ValueHandler(binding, (byte) 10);
                  binding.thirdAttrListener = new InputHandler(binding, (byte) 11);
                  binding.fourthAttrListener = new EventHandler(binding, (byte) 10);
                  binding.fifthAttrListener = new StateHandler(binding, (byte) 11);
                  binding.sixthAttrListener = new ActionHandler(binding, (byte) 9);
                  binding.dirtyFlags = -1L;
                  binding.firstCheckBox.setTag(null);
                  binding.secondCheckBox.setTag(null);
                  binding.thirdCheckBox.setTag(null);
                  binding.firstTextInput.setTag(null);
                  binding.secondTextInput.setTag(null);
                  ((LinearLayout) views[0]).setTag(null);
                  binding.spinner.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  synchronized (binding) {
                     binding.dirtyFlags = 512L;
                  }
                  binding.i();
                  return binding;
               }

               // Neither variant tag matched, so the received tag is reported and no binding is
               // made.
               ErrorHelper.reportValue(tag, "The tag for frag_add_tiled_online_layer_name is invalid. Received: ");
               return null;
            }

            // Local id 2 is the URL form. Its arrays differ in size, ten for landscape and eleven
            // for default, because the default layout has a checkbox in slot 5 that shifts every
            // later slot up by one.
            if (localId == 2) {
               if ("layout-land/frag_add_tiled_online_layer_url_0".equals(tag)) {
                  Object viewIdsRef = FragAddTiledOnlineLayerUrlBindingLandImpl.viewsWithIds;
                  SparseIntArray viewsWithIds = FragAddTiledOnlineLayerUrlBindingLandImpl.viewsWithIds;
                  Object[] views = new Object[10];
                  ViewDataBinding.f(view, views, viewsWithIds, true);
                  TextInputEditText textInput1 = (TextInputEditText) views[1];
                  TextInputEditText textInput2 = (TextInputEditText) views[2];
                  CardView cardView = (CardView) views[8];
                  FragmentContainerView containerView = (FragmentContainerView) views[9];
                  SegmentsSeekbar seekbar = (SegmentsSeekbar) views[7];
                  SegmentsSeekbarTouchIndicatorView indicatorView = (SegmentsSeekbarTouchIndicatorView) views[6];
                  Spinner spinner = (Spinner) views[3];
                  TextView textView = (TextView) views[4];
                  LinearLayout layout = (LinearLayout) views[5];
                  // Only the root, the two text inputs and the spinner go to this constructor, and
                  // three attribute listeners are attached instead of six.
                  FragAddTiledOnlineLayerUrlBindingLandImpl binding = new FragAddTiledOnlineLayerUrlBindingLandImpl(view, textInput1, textInput2, spinner);
                  binding.firstAttrListener = new UpdateHandler(binding, (byte) 10);
                  binding.secondAttrListener = new SyncHandler(binding, (byte) 12);
                  binding.thirdAttrListener = new ValueHandler(binding, (byte) 12);
                  binding.dirtyFlags = -1L;
                  binding.firstTextInput.setTag(null);
                  binding.secondTextInput.setTag(null);
                  ((LinearLayout) views[0]).setTag(null);
                  binding.spinner.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  synchronized (binding) {
                     // Both URL variants start from the same flag value, unlike the two name-form
                     // variants.
                     binding.dirtyFlags = 16L;
                  }
                  binding.i();
                  return binding;
               }

               if ("layout/frag_add_tiled_online_layer_url_0".equals(tag)) {
                  Object viewIdsRef = FragAddTiledOnlineLayerUrlBindingImpl.viewsWithIds;
                  SparseIntArray viewsWithIds = FragAddTiledOnlineLayerUrlBindingImpl.viewsWithIds;
                  Object[] views = new Object[11];
                  ViewDataBinding.f(view, views, viewsWithIds, true);
                  CheckBox checkBox = (CheckBox) views[5];
                  TextInputEditText textInput1 = (TextInputEditText) views[1];
                  TextInputEditText textInput2 = (TextInputEditText) views[2];
                  CardView cardView = (CardView) views[9];
                  FragmentContainerView containerView = (FragmentContainerView) views[10];
                  SegmentsSeekbar seekbar = (SegmentsSeekbar) views[8];
                  SegmentsSeekbarTouchIndicatorView indicatorView = (SegmentsSeekbarTouchIndicatorView) views[7];
                  Spinner spinner = (Spinner) views[3];
                  TextView textView = (TextView) views[4];
                  LinearLayout layout = (LinearLayout) views[6];
                  FragAddTiledOnlineLayerUrlBindingImpl binding = new FragAddTiledOnlineLayerUrlBindingImpl(view, textInput1, textInput2, spinner);
                  binding.firstAttrListener = new StateHandler(binding, (byte) 12);
                  binding.secondAttrListener = new ActionHandler(binding, (byte) 10);
                  binding.thirdAttrListener = new ChangeHandler(binding, (byte) 13);
                  binding.dirtyFlags = -1L;
                  binding.firstTextInput.setTag(null);
                  binding.secondTextInput.setTag(null);
                  ((LinearLayout) views[0]).setTag(null);
                  binding.spinner.setTag(null);
                  view.setTag(R.id.dataBinding, binding);
                  synchronized (binding) {
                     binding.dirtyFlags = 16L;
                  }
                  binding.i();
                  return binding;
               }

               // Neither URL variant tag matched, so the received tag is reported and null is
               // returned.
               ErrorHelper.reportValue(tag, "The tag for frag_add_tiled_online_layer_url is invalid. Received: ");
               return null;
            }
         }
      }

      // Reached for unregistered layout ids and after a null tag has been reported.
      return null;
   }

   static {
      // b() branches on these local ids, so adding a layout needs both an entry here and a
      // matching branch there.
      layoutIds.put(R.layout.frag_add_tiled_online_layer_name, 1);
      layoutIds.put(R.layout.frag_add_tiled_online_layer_url, 2);
   }
}
