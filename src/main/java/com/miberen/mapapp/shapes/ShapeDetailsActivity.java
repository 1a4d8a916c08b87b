/*
 * Shows a single shape on a small map preview. onCreate reads the shape id from the launching
 * intent, puts the shape's name, description and loaded geometry into the view model, sets up a
 * pager, and adds a map preview fragment that reports back to this activity. When that fragment
 * calls onMapLaidOut, the activity builds a map state centred and zoomed on the stored shape,
 * applies it, and draws the shape. The view model's shape value links the two steps: it is written
 * in onCreate and only read once the map is laid out.
 */
package com.miberen.mapapp.shapes;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.util.List;

import unnamed.BaseFragmentActivity;
import unnamed.BoundingBox;
import unnamed.CacheDirs;
import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.GeoCalc;
import unnamed.GeoCalcHolder;
import unnamed.GeoPoint2;
import unnamed.ListUtils2;
import unnamed.PermissionResultListener;
import unnamed.Reflection;
import unnamed.ShapeDetailsPagerAdapter;
import unnamed.ShapeDetailsViewModel;
import unnamed.ShapeFile;
import unnamed.ShapeItem;
import unnamed.ShapeRepository;
import unnamed.TileMapConfig;
import unnamed.ViewModelProducer;
import unnamed.ZoomUtils;

/**
 * Details about a shape.
 *
 * @property shapeMan the [ShapeRepository] instance
 * @property mapPreviewFrag simple map preview fragment
 */
public final class ShapeDetailsActivity extends BaseFragmentActivity implements PermissionResultListener {

    public ShapeRepository shapeMan;
    /**
     * getViewModel casts this holder's getValue() to ShapeDetailsViewModel. The holder is built
     * from the view model class and three ViewModelProducer instances that differ only in their
     * byte argument.
     */
    public final CacheDirs viewModel = new CacheDirs(
            Reflection.getOrCreateKotlinClass(ShapeDetailsViewModel.class),
            new ViewModelProducer(this, (byte) 1),
            new ViewModelProducer(this, (byte) 0),
            new ViewModelProducer(this, (byte) 2));
    public TileMapPreviewFragment mapPreviewFrag;

    public ViewPager2 viewPager;

    /**
     * Concrete callback from the Preview-Map-Fragment which is invoked when the map is ready to use.
     *
     * We are creating a [TileMapConfig] here, then fill in all fields with meaningful information
     * and apply the state to the Preview-Fragment and in the end attach the shape to the map.
     */
    @Override
    public final void onMapLaidOut() {
        // createPreviewState may return null, and the rest of the method does nothing in that
        // case; the 0.0/0.0/0 position is only a starting value, since latitude, longitude and
        // zoom are overwritten below whenever a shape is present.
        TileMapConfig state = TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0);
        if (state != null) {
            state.centerCrosshair = true;
            state.showScaleBar = true;
            state.trackCentered = false;
            state.keepOnline = true;
        }

        if (state != null) {
            TiledMapLayer layer = state.layer;
            ShapeFile shape = (ShapeFile) getViewModel().shape.getValue();
            // If no shape was loaded in onCreate (no shapeId extra, for example), the state is
            // never applied and the preview keeps its own defaults.
            if (shape != null) {
                BoundingBox bounds = shape.boundingBox();

                GeoPoint2 center = shape.getCenter();
                state.latitude = center.getLatitude();
                state.longitude = center.getLongitude();
                GeoCalc geoCalc = GeoCalcHolder.instance;
                // The zoom is chosen so the shape's bounding box fits the preview fragment's
                // current view size, limited by the layer's maximum zoom and tile size. The
                // fragment must already be laid out, which holds here because this method is its
                // laid-out callback.
                state.zoomLevel = ZoomUtils.calcZoom(bounds, mapPreviewFrag.viewWidth, mapPreviewFrag.viewHeight, 1f, layer.getMaxZoom(), layer.tileSize);

                // The state is applied before the track is drawn, so the shape is shown on the map
                // that has already been centred and zoomed.
                mapPreviewFrag.applyMapState(this, state);
                mapPreviewFrag.showTrack(shape, false);
            }
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // Returning false leaves single taps unconsumed.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When DebugHelper.enabled is set, edge-to-edge setup runs before super.onCreate and the
        // debug helper is attached to the root content view.
        boolean enabled = DebugHelper.enabled;
        if (enabled) {
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }

        super.onCreate(savedInstanceState);

        if (enabled) DebugHelper.applyTo((ViewGroup) findViewById(android.R.id.content));

        setContentView(R.layout.activity_shape_details);

        viewPager = findViewById(R.id.viewpager);
        // Swiping is turned off, so pages change only through code.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(
                new ShapeDetailsPagerAdapter(getSupportFragmentManager(), getLifecycle())
        );

        shapeMan = ShapeRepository.HOLDER.get(this);

        Bundle extras = getIntent().getExtras();
        // Without a shapeId extra, nothing is loaded and the title, subtitle and shape keep their
        // view-model defaults.
        if (extras != null && extras.containsKey("shapeId")) {
            long id = extras.getLong("shapeId");
            ShapeDetailsViewModel v = getViewModel();

            List<ShapeItem> shapes = shapeMan.getShapes(new long[]{id});
            // If no item matches the id, the title and subtitle stay unchanged, but the geometry
            // is still loaded on the next line.
            ShapeItem si = (ShapeItem) ListUtils2.firstOrNull(shapes);
            if (si != null) {
                v.title.setValue(si.name);
                v.subtitle.setValue(si.desc);
            }
            getViewModel().shape.setValue(shapeMan.loadGeoJsonShape(this, id));
        }

        getIntent().getExtras();

        mapPreviewFrag = new TileMapPreviewFragment();
        // The listener is set before the fragment is added, so its laid-out callback reaches
        // onMapLaidOut.
        mapPreviewFrag.mapListener = this;

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction tx = fm.beginTransaction();
        tx.add(R.id.mapPreviewFragmentContainer, mapPreviewFrag, null);
        tx.commit();
    }

    /**
     * Get an instance of the view model. This is triggering init
     * and is guaranteed to be not null.
     *
     * @return [ShapeDetailsViewModel] instance
     */
    @NonNull
    public final ShapeDetailsViewModel getViewModel() {
        return (ShapeDetailsViewModel) viewModel.getValue();
    }
}
