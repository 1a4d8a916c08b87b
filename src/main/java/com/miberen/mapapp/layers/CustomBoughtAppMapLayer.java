/*
 * Serves map tiles for a layer backed by a local SQLite cache pack file. applySettings must run
 * first. It takes the file path and a JSON extra from a CustomBoughtInitConfig and reads a URL,
 * legend markdown and attribution from the JSON. It then opens the database, stores its extent in
 * tileCache and urlBuilder, and marks the database as opened. Only then does createTileSource hand
 * out jobs, choosing by tile range between a default tile and a CustomTileLoadJob. Failures caught
 * in applySettings are reported into the DialogMessage rather than thrown.
 */
package com.miberen.mapapp.layers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.AbstractMapActivity;
import unnamed.AuthLegendSource;
import unnamed.BoundingBox;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeView;
import unnamed.CustomBoughtInitConfig;
import unnamed.CustomTileLoadJob;
import unnamed.DefaultTileJob;
import unnamed.DialogMessage;
import unnamed.ErrorMessages;
import unnamed.JSONObjectUtils;
import unnamed.LayerCacheChecker;
import unnamed.LayerConfig;
import unnamed.LegendContent;
import unnamed.LocationLayer;
import unnamed.MbTilesReader;
import unnamed.TileLoadJob;
import unnamed.UninitializedMarker;

/**
 * A custom layer to be used by "custom bought apps".
 */
public final class CustomBoughtAppMapLayer extends LocationLayer {

    /**
     * These fields are filled by applySettings from the config and the JSON extra; they stay null
     * until it succeeds.
     */
    public File cachePackFile;
    public SQLiteDatabase database;
    public String cachePackUrl;
    public String legendMd;
    public String attribution;

    /**
     * Set to true only after the cache pack is opened and its extent is read; until then
     * createTileSource returns null.
     */
    public boolean databaseOpened = false;

    public CustomBoughtAppMapLayer() {
        super("tile_oob_white_256.png");
    }

    @Override
    public final TileLoadJob createTileSource(LayerCacheChecker request) {
        // Returns a job only when ready is false, the database is open and an application context
        // exists, otherwise null. Out-of-range tiles get a DefaultTileJob with defaultTileName;
        // in-range tiles get a CustomTileLoadJob that also carries cachePackUrl.
        return !ready && databaseOpened && appContext != null ? (!isInRange(request.zoomLevel, request.tileX, request.tileY) ? (TileLoadJob) (new DefaultTileJob((Context) appContext, request, defaultTileName)) : (TileLoadJob) (new CustomTileLoadJob(this, (Context) appContext, request, defaultTileName, cachePackUrl))) : null;
    }

    @Override
    public final View createTileView(AbstractMapActivity ctx, ViewGroup parent, LayoutInflater inflater) {
        // With no attribution there is no view, and the method returns null.
        String content = attribution;
        if (content == null) {
            return null;
        } else {
            ComposeView composeView = new ComposeView(ctx);
            composeView.setViewCompositionStrategy(UninitializedMarker.disposeStrategy);

            // The view shows the attribution text through LegendContent.
            composeView.setContent(new ComposableLambdaImpl(-818457054, true, new LegendContent(content, (byte) 1)));
            View view = (View) composeView;
            return view;
        }
    }

    @Override
    public final List getLayerBounds(Context ctx) {
        String md = legendMd;
        AuthLegendSource mdLegend = md != null ? new AuthLegendSource(md) : null;
        List l = new ArrayList();
        if (mdLegend != null) {
            l.add(mdLegend);
        }

        // Returns a one-element list holding an AuthLegendSource for legendMd; when legendMd is
        // null the list stays empty and null is returned instead, so an empty list is never
        // returned.
        return l.isEmpty() ? null : (List) l;
    }

    @Override
    public final void applySettings(Context ctx, LayerConfig initConfig, DialogMessage dm) {
        // The superclass settings are applied first for any config type; configs that are not a
        // CustomBoughtInitConfig are then ignored with no message.
        super.applySettings(ctx, initConfig, dm);
        if (initConfig instanceof CustomBoughtInitConfig) {
            CustomBoughtInitConfig config = (CustomBoughtInitConfig) initConfig;

            String extra = config.extra;
            // Every failure below writes the same title, one message, and the class name under
            // layer_class_name into dm, and leaves databaseOpened false; when dm is null it fails
            // silently.
            if (extra == null) {
                if (dm != null) {
                    dm.title = "An error occurred";
                    dm.messages.add("The layer has no fitting extra !");
                }

                if (dm != null) {
                    String className = CustomBoughtAppMapLayer.class.getName();
                    dm.details.put("layer_class_name", className);
                    return;
                }
            } else {
                String cachePackPath = config.cachePackPath;
                if (cachePackPath == null) {
                    if (dm != null) {
                        dm.title = "An error occurred";
                        dm.messages.add("The layer has cachepackpath !");
                    }

                    if (dm != null) {
                        String className = CustomBoughtAppMapLayer.class.getName();
                        dm.details.put("layer_class_name", className);
                        return;
                    }
                } else {
                    cachePackFile = new File(cachePackPath);

                    // Only an existing file enters the try, and both exits of the try return, so
                    // the code after it runs only when the file is missing.
                    if (cachePackFile.exists()) {
                        try {
                            JSONObject o = new JSONObject(extra);
                            // The sku key is checked first; then d becomes cachePackUrl and
                            // legendMD becomes the legend markdown.
                            JSONObjectUtils.checkKey("sku", o);
                            cachePackUrl = JSONObjectUtils.getString("d", o);
                            legendMd = JSONObjectUtils.getString("legendMD", o);
                            attribution = JSONObjectUtils.getString("attribution", o);

                            // opened read-only
                            database = SQLiteDatabase.openDatabase(cachePackFile.getAbsolutePath(), (SQLiteDatabase.CursorFactory) null, 1);
                            // The extent read from the database must be non-null, and is stored as
                            // both tileCache and urlBuilder.
                            BoundingBox extent = new MbTilesReader(Objects.requireNonNull(database)).extent;

                            Objects.requireNonNull(extent);
                            tileCache = extent;
                            urlBuilder = extent;
                            // Set last, so a failure anywhere above leaves the layer unable to
                            // create tile jobs even if some fields were already filled.
                            databaseOpened = true;
                            return;
                        } catch (Exception e) {
                            if (dm != null) {
                                // Any exception, from JSON parsing, the key reads or opening the
                                // database, is turned into a message by ErrorMessages for this
                                // context.
                                String message = ErrorMessages.toMessage(e, ctx);
                                dm.title = "An error occurred";
                                dm.messages.add(message);
                            }

                            if (dm != null) {
                                String className = CustomBoughtAppMapLayer.class.getName();
                                dm.details.put("layer_class_name", className);
                            }
                            return;
                        }
                    }

                    if (dm != null) {
                        dm.title = "An error occurred";
                        dm.messages.add("The given file does not exist!");
                    }

                    if (dm != null) {
                        String className = CustomBoughtAppMapLayer.class.getName();
                        dm.details.put("layer_class_name", className);
                        return;
                    }
                }
            }
        }
    }
}
