/*
 * Shows a calculated route on the map for a start point and an optional end point. The constructor
 * prepares the RouteViewModel holder. onCreate copies the points from the arguments into that
 * model and resets its route state. onCreateView binds the main layout and a separately inflated
 * bottom sheet, moves the sheet into the activity's bottom_sheet_root container and observes the
 * model's live values, and onDestroyView undoes the sheet attachment and restores the activity's
 * controls. View fields stay null until onCreateView assigns them, and a method that finds one
 * null ends by throwing, so the view-based methods need onCreateView to have run first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import kotlin.reflect.KClass;

public final class CalcRouteOnMapFragment extends Fragment {
   public LinearLayout progressContainer;
   public LinearLayout errorContainer;
   public TextView errorMessageView;
   public ImageButton inverseButton;
   public WideSeekbar roundTripDistanceSeekbar;
   public ButtonGroup routeTypesGroup;
   public ButtonGroup alternativesGroup;
   public TextView distanceView;
   public TextView timeView;
   public Button startButton;
   public ElevationProfileView elevationProfileView;
   public TextView elevationXyScaleView;
   public TextView elevationMinView;
   public TextView elevationMaxView;
   public TextView elevationGainView;
   public TextView elevationLossView;
   public View bottomSheetView;
   /**
    * Stays null when the activity has no bottom_sheet_root container, in which case
    * collapseBottomSheet throws.
    */
   public BottomSheetBehavior bottomSheetBehavior;
   public CompassOverlay mapOverlay;
   /**
    * Never assigned in this class; onDestroyView only invalidates it when it has been set from
    * elsewhere.
    */
   public ScreenTileMapView2 mapView;
   public ExpandableTitledLinearLayout expandableSurfaceView;
   public ExpandableTitledLinearLayout expandableRoadClassesView;
   public BoundingBox routeOptions;
   public ExpandableTitledLinearLayout expandableInstructionsView;
   public View rootView;
   public Button moreButton;
   /**
    * The hosting activity cast to DialogHost in onCreateView; it supplies the bottom sheet
    * container, the overlay manager and the restore calls used on teardown.
    */
   public DialogHost mapActivity;
   /**
    * Resolves the RouteViewModel and is read only through getViewModel.
    */
   public final CacheDirs viewModelLazy;
   public final DistanceValue placeholderState = new DistanceValue(null, null);

   /**
    * Builds the view model holder from the RouteViewModel Kotlin class and three providers that
    * all hold this fragment and differ only by their tag.
    */
   public CalcRouteOnMapFragment() {
      KClass modelClass = ClassRefs.kotlinClass(RouteViewModel.class);
      ViewModelOwnerProvider storeProvider = new ViewModelOwnerProvider(this, (byte)0);
      ViewModelOwnerProvider extrasProvider = new ViewModelOwnerProvider(this, (byte)1);
      ViewModelOwnerProvider factoryProvider = new ViewModelOwnerProvider(this, (byte)2);
      // The providers are created with tags 0, 1 and 2 but passed in the order tag 0, tag 2, tag
      // 1.
      this.viewModelLazy = new CacheDirs(modelClass, storeProvider, factoryProvider, extrasProvider);
   }

   /**
    * Shows the route result by hiding the progress panel, making the sheet content visible and
    * collapsing the sheet to its peek height; bottomSheetBehavior is only set in onCreateView when
    * bottom_sheet_root exists, so without it this method throws.
    */
   public final void collapseBottomSheet() {
      LinearLayout progress = this.progressContainer;
      if (progress == null) {
         // Ends in an exception whichever way throwUninitialized behaves, because the throw null
         // after it runs if it returns; the same pair guards every field read below.
         Checks.throwUninitialized("containerProgress");
         throw null;
      }

      progress.setVisibility(View.GONE);
      View sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      sheetView.setVisibility(View.VISIBLE);
      BottomSheetBehavior behavior = this.bottomSheetBehavior;
      if (behavior == null) {
         Checks.throwUninitialized("bottomSheetBehavior");
         throw null;
      }

      behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
   }

   /**
    * With both names known the title is the from_0_to_1 text with the start name in the first slot
    * and the end name in the second; if either is null, as for a round trip with no end name, the
    * route database builds a unique name from the route string.
    */
   public final String getRouteTitle() {
      String startName = (String)this.getViewModel().startName.getValue();
      String endName = (String)this.getViewModel().endName.getValue();
      if (startName != null && endName != null) {
         String title = this.getString(R.string.from_0_to_1, startName, endName);
         // getClass serves only as a null check here and in the lines like it: a null value throws
         // NullPointerException at once.
         title.getClass();
         return title;
      } else {
         Context ctx = this.requireContext();
         ctx.getClass();
         RouteDatabase dao = RouteDatabase.holder.get(ctx);
         String routeName = this.getString(R.string.route);
         routeName.getClass();
         return dao.uniqueName(routeName);
      }
   }

   /**
    * Each call reads the model through viewModelLazy instead of a cached field.
    */
   public final RouteViewModel getViewModel() {
      return (RouteViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Looks the tag up in the parent fragment manager; returns true only when a fragment was found
    * and handed to removeFragment, false when none carries that tag.
    */
   public final boolean popFragmentByTag(String tag) {
      FragmentManager fragmentManager = this.getParentFragmentManager();
      fragmentManager.getClass();
      Fragment fragment = fragmentManager.findFragmentByTag(tag);
      if (fragment != null) {
         PaintFactory.removeFragment(fragmentManager, fragment);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Removes the instructions fragment first, then collapses the instructions section whether or
    * not a fragment was present; the result tells the caller whether one was actually removed.
    */
   public final boolean hideInstructions() {
      boolean res = this.popFragmentByTag("frag_instr");
      ExpandableTitledLinearLayout instructionsView = this.expandableInstructionsView;
      if (instructionsView == null) {
         Checks.throwUninitialized("expandableInstructionsTitleView");
         throw null;
      }

      instructionsView.setExpanded(false);
      return res;
   }

   public final void showSuggestionDialog(String name, String actionCode) {
      // The result listener is registered under actionCode before the dialog is shown, so a result
      // the dialog posts with that key reaches this fragment; it is bound to the view lifecycle
      // owner, which getViewLifecycleOwner only provides while the fragment has a view.
      this.getParentFragmentManager().setFragmentResultListener(actionCode, this.getViewLifecycleOwner(), new TaggedListener(this, (byte)6));
      SuggestionDialogFragment frag = new SuggestionDialogFragment();
      Bundle args = new Bundle();
      args.putString("name.sug", name);
      // actionCode also travels to the dialog in its arguments, next to the suggested name.
      args.putString("actionCode", actionCode);
      frag.setArguments(args);
      DialogUtils.showDialog(this.getActivity(), frag, "dialog");
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = this.getArguments();
      GeoPoint start = null;
      GeoPoint end = null;
      // Without arguments both points stay null.
      if (args != null) {
         // Both points are read as GeoPoint2 parcelables and used as GeoPoint.
         start = (GeoPoint)Checks.getParcelable(args, "startPoint", GeoPoint2.class);
         end = (GeoPoint)Checks.getParcelable(args, "endPoint", GeoPoint2.class);
         if (args.containsKey("fetchStartName")) {
            args.getBoolean("fetchStartName");
         }
      }

      // With no start point the model is left unconfigured and only an error is logged; the
      // fragment still goes on to build its view.
      if (start == null) {
         LogUtil.e("start point is missing !!");
      } else {
         RouteViewModel viewModel = this.getViewModel();
         Context context = this.requireContext();
         context.getClass();
         GeoPoint startPoint = start;
         GeoPoint endPoint = end;
         LiveValue message = viewModel.infoMessage;
         // The application context, not the fragment's, is what AppSetup.init receives below.
         Context ctx = context.getApplicationContext();
         viewModel.threadManager = ThreadManagerFactory.create(context);
         viewModel.startPoint = startPoint;
         viewModel.endPoint = endPoint;
         // endName is only set when there is an end point, so for a round trip it keeps its
         // earlier value and getRouteTitle may fall back to a generated name.
         viewModel.startName.setValue(viewModel.getPointLabel(startPoint));
         if (endPoint != null) {
            viewModel.endName.setValue(viewModel.getPointLabel(endPoint));
         }

         // without an end point the route is calculated as a round trip
         viewModel.roundTrip = endPoint == null;
         ctx.getClass();
         AppSetup.init(ctx);
         // Resets the result state so observers start from IDLE with no error and no overview.
         viewModel.routeState.setValue(RouteResultState.IDLE);
         viewModel.errorMessage.setValue(null);
         viewModel.overviewInfo.setValue(null);
         // infoMessage is cleared before its text is set, and onCreateView replaces this text
         // again later.
         message.setValue(null);
         message.setValue("No Route service");
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      inflater.getClass();
      // Inflated with attachToRoot false because the fragment's container adds the returned view
      // itself.
      View view = inflater.inflate(R.layout.frag_calc_route_on_map_main, container, false);
      // The debug helper is applied to the root container only when debugging is enabled.
      if (DebugHelper.enabled) {
         RelativeLayout rootContainer = (RelativeLayout)view.findViewById(R.id.route_root_container);
         rootContainer.getClass();
         DebugHelper.applyTo(rootContainer);
      }

      view.getClass();
      this.rootView = view;
      // on small landscape screens the route input area is hidden
      if (!this.getResources().getBoolean(R.bool.is_sw600dp_device) && this.getResources().getBoolean(R.bool.landscape)) {
         ((ViewGroup)view.findViewById(R.id.route_input_top_contsainer)).setVisibility(View.GONE);
      }

      view.findViewById(R.id.btClose).setOnClickListener(new ButtonClickListener(this, (byte)0));
      // The progress and error panels are kept in fields for collapseBottomSheet and the result
      // observers.
      View progress = view.findViewById(R.id.container_progress);
      progress.getClass();
      this.progressContainer = (LinearLayout)progress;
      View error = view.findViewById(R.id.container_error);
      error.getClass();
      this.errorContainer = (LinearLayout)error;
      View errorMessage = view.findViewById(R.id.tv_err_msg);
      errorMessage.getClass();
      this.errorMessageView = (TextView)errorMessage;
      ((Button)view.findViewById(R.id.bt_error_ok)).setOnClickListener(new ButtonClickListener(this, (byte)5));
      // Start and end labels follow the model's startName and endName through their observers, and
      // both TextViews also take clicks.
      TextView startView = (TextView)view.findViewById(R.id.tv_route_start);
      startView.setOnClickListener(new ClickHandler(this, startView, (byte)4));
      LiveValue liveValue = this.getViewModel().startName;
      LifecycleOwner owner = this.getViewLifecycleOwner();
      TextDisplayer startDisplayer = new TextDisplayer(startView, (byte)3);
      liveValue.observe(owner, new ObserverWrapper(startDisplayer, (byte)2));
      TextView endView = (TextView)view.findViewById(R.id.tv_route_end);
      endView.setOnClickListener(new ButtonClickListener(this, (byte)1));
      liveValue = this.getViewModel().endName;
      owner = this.getViewLifecycleOwner();
      TextDisplayer endDisplayer = new TextDisplayer(endView, (byte)4);
      liveValue.observe(owner, new ObserverWrapper(endDisplayer, (byte)2));
      View seekbarView = view.findViewById(R.id.ws_roundtrip_distance);
      seekbarView.getClass();
      this.roundTripDistanceSeekbar = (WideSeekbar)seekbarView;
      // roundTrip was set in onCreate from the missing end point; only then is the distance
      // seekbar shown, with a value mapper whose callback holds this fragment, otherwise the
      // seekbar is hidden.
      boolean roundTrip = this.getViewModel().roundTrip;
      WideSeekbar seekbar = this.roundTripDistanceSeekbar;
      if (roundTrip) {
         if (seekbar == null) {
            Checks.throwUninitialized("roundTripDistanceSeekbar");
            throw null;
         }

         Context mapperContext = this.requireContext();
         RoundTripValueMapper mapper = new RoundTripValueMapper(Objects.requireNonNull(mapperContext));
         mapper.callback = new ValueHolder2(this, (byte)5);
         seekbar.setValueMapper(mapper);
         WideSeekbar shownSeekbar = this.roundTripDistanceSeekbar;
         if (shownSeekbar == null) {
            Checks.throwUninitialized("roundTripDistanceSeekbar");
            throw null;
         }

         shownSeekbar.setVisibility(View.VISIBLE);
      } else {
         if (seekbar == null) {
            Checks.throwUninitialized("roundTripDistanceSeekbar");
            throw null;
         }

         seekbar.setVisibility(View.GONE);
      }

      View inverse = view.findViewById(R.id.bt_route_inverse);
      inverse.getClass();
      (this.inverseButton = (ImageButton)inverse).setOnClickListener(new ButtonClickListener(this, (byte)2));
      View routeTypes = view.findViewById(R.id.buttonContainerRouteTypes);
      routeTypes.getClass();
      // Both button rows are wrapped in a ButtonGroup with the same byte argument 24.
      this.routeTypesGroup = new ButtonGroup((ViewGroup)routeTypes, (byte)24);
      View alternatives = view.findViewById(R.id.buttonContainerRouteAlternatives);
      alternatives.getClass();
      this.alternativesGroup = new ButtonGroup((ViewGroup)alternatives, (byte)24);
      Context context = this.requireContext();
      context.getClass();
      FragmentActivity activity = this.getActivity();
      activity.getClass();
      // The cast throws ClassCastException if the hosting activity is not a DialogHost.
      this.mapActivity = (DialogHost)activity;
      // The sheet is inflated as a separate layout, not part of the returned view, and kept GONE
      // until collapseBottomSheet shows it.
      View sheet = inflater.inflate(R.layout.frag_calc_route_on_map_bottomsheet, container, false);
      sheet.getClass();
      this.bottomSheetView = sheet;
      sheet.setVisibility(View.GONE);
      View sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      // Each lookup below rereads bottomSheetView behind the same null guard; it was assigned just
      // above, so the guard passes.
      View found = sheetView.findViewById(R.id.tv_distance);
      found.getClass();
      this.distanceView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.tv_time);
      found.getClass();
      this.timeView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.btStart);
      found.getClass();
      (this.startButton = (Button)found).setEnabled(false);
      Button start = this.startButton;
      if (start == null) {
         Checks.throwUninitialized("btStart");
         throw null;
      }

      start.setOnClickListener(new ButtonClickListener(this, (byte)3));
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      View more = (Button)sheetView.findViewById(R.id.bt_more);
      more.setOnClickListener(new MoreClickListener(context, more, this, (byte)4));
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.elevView);
      found.getClass();
      (this.elevationProfileView = (ElevationProfileView)found).setXyScaleMax(10.0);
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.tvElevViewXYScale);
      found.getClass();
      this.elevationXyScaleView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.tvElevMin);
      found.getClass();
      this.elevationMinView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.tvElevMax);
      found.getClass();
      this.elevationMaxView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.tvElevGain);
      found.getClass();
      this.elevationGainView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.tvElevLoss);
      found.getClass();
      this.elevationLossView = (TextView)found;
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.expandable_surface);
      found.getClass();
      (this.expandableSurfaceView = (ExpandableTitledLinearLayout)found).setExpandedStateChangedListener(new PrimaryHolder(this, (byte)5));
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.expandable_road_classes);
      found.getClass();
      (this.expandableRoadClassesView = (ExpandableTitledLinearLayout)found).setExpandedStateChangedListener(new CompositeAdapter(this, (byte)5));
      sheetView = this.bottomSheetView;
      if (sheetView == null) {
         Checks.throwUninitialized("bottomSheetView");
         throw null;
      }

      found = sheetView.findViewById(R.id.expandable_instructions);
      found.getClass();
      (this.expandableInstructionsView = (ExpandableTitledLinearLayout)found).setExpandedStateChangedListener(new TaggedHolder(this, (byte)5));
      DialogHost host = this.mapActivity;
      if (host == null) {
         Checks.throwUninitialized("mapActivity");
         throw null;
      }

      // the bottom sheet content is placed into the activity's bottom sheet container
      LinearLayout sheetRoot = (LinearLayout)host.findViewById(R.id.bottom_sheet_root);
      // Only when the container exists is the sheet attached and bottomSheetBehavior set;
      // otherwise the sheet content is never shown and collapseBottomSheet would throw.
      if (sheetRoot != null) {
         BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetRoot);
         // Starts hidden, with the dip96 dimension as the peek height it takes when
         // collapseBottomSheet collapses it.
         behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
         behavior.setPeekHeight(this.getResources().getDimensionPixelSize(R.dimen.dip96));
         behavior.setHideable(false);
         this.bottomSheetBehavior = behavior;
         sheetView = this.bottomSheetView;
         if (sheetView == null) {
            Checks.throwUninitialized("bottomSheetView");
            throw null;
         }

         // The same view is removed in onDestroyView; without that, the old sheet would stay in
         // the activity's container next to the one added by the next onCreateView.
         sheetRoot.addView(sheetView);
         sheetRoot.setOnClickListener(new ButtonClickListener(this, (byte)4));
      }

      // The infoMessage observer is registered before the text is replaced here, overriding the
      // text set in onCreate.
      liveValue = this.getViewModel().infoMessage;
      owner = this.getViewLifecycleOwner();
      RouteObserver observer = new RouteObserver(this, (byte)0);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      RouteViewModel viewModel = this.getViewModel();
      this.requireContext().getClass();
      viewModel.infoMessage.setValue("No route service available");
      // The remaining route values each get a RouteObserver with its own tag, all registered
      // against this view's lifecycle owner.
      liveValue = this.getViewModel().routeState;
      owner = this.getViewLifecycleOwner();
      observer = new RouteObserver(this, (byte)1);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      liveValue = this.getViewModel().routeData;
      owner = this.getViewLifecycleOwner();
      observer = new RouteObserver(this, (byte)2);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      liveValue = this.getViewModel().routeDetails;
      owner = this.getViewLifecycleOwner();
      observer = new RouteObserver(this, (byte)3);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      liveValue = this.getViewModel().routeStats;
      owner = this.getViewLifecycleOwner();
      observer = new RouteObserver(this, (byte)4);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      liveValue = this.getViewModel().overviewInfo;
      owner = this.getViewLifecycleOwner();
      observer = new RouteObserver(this, (byte)5);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      liveValue = this.getViewModel().errorMessage;
      owner = this.getViewLifecycleOwner();
      observer = new RouteObserver(this, (byte)6);
      liveValue.observe(owner, new ObserverWrapper(observer, (byte)2));
      return view;
   }

   @Override
   public final void onDestroyView() {
      // Undoes what onCreateView did to the activity: detaches the sheet, restores the main
      // controls and views and removes overlay 30, then invalidates the map if one was set, and
      // only then calls the superclass.
      DialogHost host = this.mapActivity;
      if (host == null) {
         Checks.throwUninitialized("mapActivity");
         throw null;
      }

      // Looked up again instead of cached, and detached only when the container exists, matching
      // the condition under which it was attached.
      LinearLayout sheetRoot = (LinearLayout)host.findViewById(R.id.bottom_sheet_root);
      if (sheetRoot != null) {
         View sheetView = this.bottomSheetView;
         if (sheetView == null) {
            Checks.throwUninitialized("bottomSheetView");
            throw null;
         }

         sheetRoot.removeView(sheetView);
      }

      DialogHost activity = this.mapActivity;
      if (activity == null) {
         Checks.throwUninitialized("mapActivity");
         throw null;
      }

      activity.restoreMainControls();
      activity.restoreMainViews();
      activity = this.mapActivity;
      if (activity == null) {
         Checks.throwUninitialized("mapActivity");
         throw null;
      }

      OverlayManager overlays = activity.getOverlayManager();
      if (overlays != null) {
         overlays.removeOverlay(30);
      }

      // mapView is not assigned in this class, so it is null-checked before use.
      ScreenTileMapView2 tileMapView = this.mapView;
      if (tileMapView != null) {
         tileMapView.postInvalidate();
      }

      super.onDestroyView();
   }
}
