/*
 * A page in a multi-step flow for adding a tiled online map layer. The constructor sets up a
 * lazily resolved AddLayerViewModel, and onCreateView binds the layout to it and keeps the input
 * views. getActionLabel and onConfirm both branch on the view model's isFinalStep. onConfirm
 * checks the layer name, then the local cache name, then the terms agreement, in that order. On
 * the final step it builds a tile cache description, registers it as a custom layer, queues a
 * switch to that layer for the map activity and reports success to the sink.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBinderMapperImpl;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.io.File;
import java.util.UUID;

public final class AddTiledLayerFragment extends PageFragment {
   /**
    * Delegate whose getValue yields the AddLayerViewModel. The three OwnerSupplier instances
    * differ only in their mode byte and are passed in the order 0, 2, 1.
    */
   public final CacheDirs viewModel;
   /**
    * These view fields stay null until onCreateView runs. onConfirm checks each one before use and
    * throws through throwUninitialized if it is still null.
    */
   public EditText cacheNameInput;
   public EditText layerNameInput;
   public TextView bboxView;
   public CheckBox termsCheckBox;

   public AddTiledLayerFragment() {
      kotlin.reflect.KClass viewModelClass = ClassRefs.kotlinClass(AddLayerViewModel.class);
      OwnerSupplier p0 = new OwnerSupplier(this, (byte)0);
      OwnerSupplier p1 = new OwnerSupplier(this, (byte)1);
      OwnerSupplier p2 = new OwnerSupplier(this, (byte)2);
      this.viewModel = new CacheDirs(viewModelClass, p0, p2, p1);
   }

   public final AddLayerViewModel getViewModel() {
      return (AddLayerViewModel)this.viewModel.getValue();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Calling getClass on a null inflater throws a NullPointerException here, so a null argument
      // fails at once.
      inflater.getClass();
      int defaultFlags = FilterViewHolder.DEFAULT_FLAGS;
      DataBinderMapperImpl mapper = BindingUtil.mapper;
      FilterViewHolder binding = (FilterViewHolder)BindingInflater.inflate(inflater, R.layout.frag_add_tiled_online_layer_name, container);
      binding.getClass();
      View root = binding.root;
      root.getClass();
      // The binding gets the view model before the child views are looked up.
      binding.bind(this.getViewModel());
      View layerNameView = root.findViewById(R.id.et_layer_name);
      layerNameView.getClass();
      this.layerNameInput = (EditText)layerNameView;
      View cacheNameView = root.findViewById(R.id.et_local_cache);
      cacheNameView.getClass();
      this.cacheNameInput = (EditText)cacheNameView;
      View bboxTextView = root.findViewById(R.id.tv_bbox);
      bboxTextView.getClass();
      this.bboxView = (TextView)bboxTextView;
      // ClickDispatcher with mode 27 handles taps on the bounding-box text.
      this.bboxView.setOnClickListener(new ClickDispatcher(this, (byte)27));
      View termsView = root.findViewById(R.id.cb_service_license_agreement_read);
      ((CheckBox)termsView).setMovementMethod(LinkMovementMethod.getInstance());
      termsView.getClass();
      this.termsCheckBox = (CheckBox)termsView;
      ReqListener listener = new ReqListener(this, (byte)9);
      // Results sent under the key "reqBBox" on the parent fragment manager reach ReqListener mode
      // 9 through TaggedListener. Passing this fragment as the lifecycle owner ties delivery to
      // its lifecycle.
      this.getParentFragmentManager().setFragmentResultListener("reqBBox", this, new TaggedListener(listener, (byte)10));
      return root;
   }

   @Override
   public final int getActionLabel() {
      // On the final step the action button reads "add map"; on every earlier step it reads
      // "next".
      if (this.getViewModel().isFinalStep()) {
         return R.string.add_map;
      }

      return R.string.next;
   }

   @Override
   public final void onConfirm(ActionResultSink resultSink) {
      EditText layerName = this.layerNameInput;
      // Used as the layer key's UUID when the added layer has no uuidString.
      UUID noUuid = null;
      if (layerName == null) {
         StringUtils2.throwUninitialized("etLayerName");
         throw null;
      }

      // Every break out of this block lands on ActionResult(6, false) at the end. A path that
      // returns from inside the block skips that failure result, and on a non-final step it
      // returns without calling the sink.
      validation: {
         // A true result from isEmptyField counts as a failed check; the given text is the error
         // message for that field.
         if (!ArrayUtils.isEmptyField(layerName, this.getString(R.string.err_field_must_not_be_empty))) {
            // The cache name is checked only when the layer uses a local cache.
            if (this.getViewModel().useLocalCache) {
               EditText cacheName = this.cacheNameInput;
               if (cacheName == null) {
                  StringUtils2.throwUninitialized("etCacheName");
                  throw null;
               }

               if (ArrayUtils.isEmptyField(cacheName, this.getString(R.string.err_field_must_not_be_empty))) {
                  break validation;
               }

               Context context = this.requireContext();
               // The view model's cacheName is resolved under the cache root. For example, if
               // cacheName is "topo" and <cacheRoot>/topo already exists, the field shows that
               // absolute path in the "already existing" error and the step fails.
               if ((new File(AppUtils.getCacheRoot(context), this.getViewModel().cacheName)).exists()) {
                  EditText existingCacheName = this.cacheNameInput;
                  if (existingCacheName == null) {
                     StringUtils2.throwUninitialized("etCacheName");
                     throw null;
                  }

                  Object[] args = new Object[]{(new File(AppUtils.getCacheRoot(context), this.getViewModel().cacheName)).getAbsolutePath()};
                  existingCacheName.setError(this.getString(R.string.O_already_existing, args));
                  break validation;
               }
            }

            // When agreement is required but not given, the checkbox gets an error and focus. When
            // it is given, any earlier error on the checkbox is cleared.
            if (this.getViewModel().requiresTermsAgreement) {
               boolean agreed = this.getViewModel().termsAgreed;
               CheckBox terms = this.termsCheckBox;
               if (!agreed) {
                  if (terms == null) {
                     StringUtils2.throwUninitialized("cbTermsOfUse");
                     throw null;
                  }

                  terms.setError(this.getString(R.string.please_agree_to_terms));
                  CheckBox termsToFocus = this.termsCheckBox;
                  if (termsToFocus == null) {
                     StringUtils2.throwUninitialized("cbTermsOfUse");
                     throw null;
                  }

                  termsToFocus.requestFocus();
                  break validation;
               }

               if (terms == null) {
                  StringUtils2.throwUninitialized("cbTermsOfUse");
                  throw null;
               }

               terms.setError((CharSequence)null);
            }

            if (this.getViewModel().isFinalStep()) {
               Context context = this.getContext();
               if (context != null) {
                  // The tile service id is logged with the tag "ts", but only while a context is
                  // attached.
                  ContextLogger.log(context, this.getViewModel().tileServiceId, "ts");
               }

               AddLayerViewModel model = this.getViewModel();
               Context appContext = this.requireContext();
               if (model.isFinalStep()) {
                  // The image format and projection are taken from the view model's arrays by
                  // their selected indices. A null result falls through to the plain return
                  // without calling the sink.
                  CustomTileCacheInfo cacheInfo = (CustomTileCacheInfo)model.createTileCacheInfo(
                        appContext,
                        model.imageFormats[model.imageFormatIndex],
                        model.tileServiceId,
                        model.baseUrl,
                        model.layerTitle,
                        model.cacheName,
                        model.projections[model.projectionIndex],
                        model.minZoom,
                        model.maxZoom,
                        model.useLocalCache,
                        model.overlay
                     )
                     .result;
                  if (cacheInfo != null) {
                     try {
                        // AppUtils.getSpecifics is called with the context before the layer
                        // registry is fetched from SMMBaseAppSpecifics.
                        AppUtils.getSpecifics(appContext);
                        LayerRegistry registry = SMMBaseAppSpecifics.getLayerRegistry(appContext);
                        ArchiveInfo added = ((LayerRegistryImpl)registry).addCustomLayer(
                           appContext, cacheInfo, model.useLocalCache, model.overlay, null
                        );
                        // A null from addCustomLayer ends the step with no toast and no result.
                        if (added == null) {
                           return;
                        }

                        String message = appContext.getString(R.string.layer_0_added_switch_to_it, added.label);
                        message.getClass();
                        String uuidString = added.uuidString;
                        // A static field holds the new layer's key, overlay flag and messages for
                        // the map activity to pick up. UUID.fromString throws on a malformed
                        // uuidString, and the catch below handles that.
                        AbstractMapActivity.pendingLayerInfo = new ActiveLayerState(
                           new LayerKey(added.id, uuidString != null ? UUID.fromString(uuidString) : noUuid),
                           added.overlay,
                           appContext.getString(R.string.new_layer),
                           message,
                           null
                        );
                        Toast.makeText(appContext, R.string.changes_saved, Toast.LENGTH_SHORT).show();
                     } catch (Exception e) {
                        Toast.makeText(appContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        return;
                     }

                     // Success is reported only after the layer was added and the pending switch
                     // was stored.
                     resultSink.invoke(new ActionResult(2, true));
                     return;
                  }
               }
            }

            return;
         }
      }

      resultSink.invoke(new ActionResult(6, false));
   }
}
