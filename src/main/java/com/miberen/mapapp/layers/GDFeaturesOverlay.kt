/*
 * Map layer that draws a FeatureCollection's polygons, points, lines, other features and combined
 * feature list onto a Canvas, followed by a color legend in the lower-left corner. The show flags
 * decide which categories draw renders. setFeatures swaps in a new collection, while setSelectedId
 * and clearSelection update selection flags across the lists. findFeatureAt hit-tests those same
 * lists and wraps the first hit in a GDDrawnFeatureInfo. The paints and the scratch Path, Rect and
 * bounds objects are created once and reused on every draw.
 */
package com.miberen.mapapp.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import strings.StringResources
import dimens.DimenResources
import geodata.FeatureCollection
import geodata.FeatureKind
import geodata.FeatureKindResolver
import geodata.MapFeature

import com.miberen.mapapp.CM
import com.miberen.mapapp.MapView
import com.miberen.mapapp.model.BBox84

import kotlin.math.max

/**
 * Draw GeoFeatures on a map
 *
 */
class GDFeaturesOverlay(ctx: Context) : MapLayer() {

    /**
     * Refilled from the map view at the start of each draw and then handed to every feature's draw
     * call.
     */
    private val bounds = BBox84()
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val highlightPaint: Paint
    private val textPaint: Paint
    /**
     * One scratch Path, passed to every feature's draw call, so features share it instead of
     * allocating their own.
     */
    private val path = Path()
    private val textBounds = Rect()

    private var features = FeatureCollection()

    private var showLabels = true

    private var showFeatures = true

    private var showOthers = true
    private var showLines = true
    private var showPolygons = true
    private var showPoints = true

    /**
     * Both are read from dimension resources in init. labelGap also becomes the text size, so each
     * legend swatch is as tall as the font size.
     */
    private var padding = 0f
    private var labelGap = 0f

    /**
     * Padding and labelGap must be loaded before textPaint is built, because textSize is taken
     * from labelGap.
     */
    init {
        ctx.resources.apply {
            padding = getDimension(DimenResources.padding)
            labelGap = getDimension(DimenResources.legend_key_size)
        }

        fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        highlightPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#66ffffff")
            style = Paint.Style.FILL
        }

        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.parseColor("#cc333333")
            strokeWidth = ctx.resources.getDimension(DimenResources.stroke_width)
        }

        textPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ff111111")
            textSize = labelGap
            textAlign = Paint.Align.LEFT
        }
    }

    fun setShowFeatures(show: Boolean) {
        showFeatures = show
    }

    fun setShowPolygons(show: Boolean) {
        showPolygons = show
    }

    /**
     * In each list, a feature is selected only if its id matches and is deselected otherwise. An
     * id that matches nothing therefore clears every selection in these lists. The others list is
     * not touched.
     */
    fun setSelectedId(featureId: Long) {
        if (features.isEmpty())
            return


        for (f in features.getAllFeatures()) {
            f.setSelected(f.getId() == featureId)
        }

        for (p in features.getPolygons()) {
            p.setSelected(p.getId() == featureId)
        }
        for (p in features.getPoints()) {
            p.setSelected(p.getId() == featureId)
        }
        for (p in features.getLines()) {
            p.setSelected(p.getId() == featureId)
        }

    }

    /**
     * Replace the layer's data.
     */
    fun setFeatures(features: FeatureCollection) {
        this.features = features
    }

    override fun getLayerName(ctx: Context): String {
        return ctx.getString(StringResources.features_layer_name)
    }

    override fun draw(
        c: Canvas,
        mapView: MapView,
        drawTarget: DrawTarget,
        m: Matrix?
    ) {
        if (features.isEmpty())
            return

        // The bounds are refilled and update() is called before any feature draws, so every
        // feature in this frame receives the same current bounds.
        mapView.fillBounds(bounds)
        bounds.update()

        // Categories draw in a fixed order: polygons, points, lines, others, the combined list,
        // then labels. Each later category is painted over the earlier ones.
        if (showPolygons) {
            for (poly in features.getPolygons()) {
                poly.draw(c, mapView, bounds, path)
            }
        }

        if (showPoints) {
            for (point in features.getPoints()) {
                point.draw(c, mapView, bounds, path)
            }
        }
        if (showLines) {
            for (line in features.getLines()) {
                line.draw(c, mapView, bounds, path)
            }
        }
        if (showOthers) {
            for (other in features.getOthers()) {
                other!!.draw(c, mapView, bounds, path)
            }
        }

        if (showFeatures) {
            for (feature in features.getAllFeatures()) {
                feature.draw(c, mapView, bounds, path)
            }
        }

        if (showLabels) {
            drawLabels(c, mapView)
        }
    }

    /**
     * Worked example with textSize (labelGap) 20, padding 8, view height 1000 and 3 labels:
     * fontHeight is 30, y0 is 992 and the first baseline is 992 - 90 = 902. Rows then fall at 902,
     * 932 and 962. The background is 3·8 + maxWidth + 20 wide and 90 + 16 tall, with its top-left
     * corner at (8, 886).
     */
    private fun drawLabels(canvas: Canvas, mapView: MapView) {
        var labels = features.getLabelColors()
        if (labels.isNullOrEmpty())
            return


        labels = features.getLabelColors()
        labels?.let { labelMap ->

            val y0 = (mapView as View).height - padding

            val numLabels = labelMap.size
            val fontHeight = 1.5f * textPaint.textSize
            // Starting numLabels rows above y0 makes the last row end just above the bottom
            // padding.
            var y = y0 - numLabels * fontHeight

            val keys = labelMap.keys
            val labelArr = keys.toTypedArray()

            /*
             * Find the biggest bounds of all labels.
             */
            var maxLabelWidth = 0
            // Measures the untranslated map keys to size the background to the widest one.
            for (i in 0 until numLabels) {
                val label = labelArr[i]
                textPaint.getTextBounds(label, 0, label.length, textBounds)
                maxLabelWidth = max(maxLabelWidth, textBounds.width())
            }

            val labelBG = RectF()
            // The width leaves room for the left padding, the swatch, a gap and the text. The
            // height covers every row plus one padding above and below.
            labelBG.set(0f, 0f, padding * 3f + maxLabelWidth + labelGap, numLabels * fontHeight + padding * 2f)
            labelBG.offset(padding, y - padding * 2f)

            canvas.drawRect(labelBG, highlightPaint)


            val labelRect = RectF()
            for (i in 0 until numLabels) {
                val label = labelArr[i]
                val translatedLabel = CM.translate(label)
                // Builds a labelGap-sized square centered on y, then moves it two paddings in from
                // the left edge.
                labelRect.set(0f, -labelGap / 2f, labelGap, labelGap / 2f)
                labelRect.offset(padding * 2f, y)
                labelRect.offset(0f, -0.3f * textPaint.textSize) //shift so the center of the rect is drawn at the label's baseline

                // The key comes from the map's own key set, so the lookup is present. The stored
                // value is converted to an ARGB int.
                fillPaint.color = labelMap[label]!!.toInt()

                canvas.drawRect(labelRect, fillPaint)
                canvas.drawRect(labelRect, strokePaint)
                // The text starts at labelGap + 3·padding, which is one padding to the right of
                // the swatch's right edge at 2·padding + labelGap.
                canvas.drawText(translatedLabel, labelGap + 3f * padding, y, textPaint)

                y += fontHeight
            }
        }
    }

    fun clearSelection() {
        if (features.isEmpty())
            return

        features.getAllFeatures().forEach { it.setSelected(false) }
        features.getLines().forEach { it.setSelected(false) }
        features.getPolygons().forEach { it.setSelected(false) }
        features.getPoints().forEach { it.setSelected(false) }
    }

    fun getFeatures(): FeatureCollection {
        return features
    }

    /**
     * Returns the info of the first visible and selectable feature hit at the given position,
     * or null if none is hit.
     */
    fun findFeatureAt(mapX: Float, mapY: Float): DrawnFeatureInfo? {

        // Hit-tests the combined list first, then polygons, points and lines; the first visible,
        // selectable hit wins. Features in the others list are never hit-tested.
        if (features.isEmpty())
            return null

        for (f in features.getAllFeatures()) {
            // setLocation copies the feature's location into a new AGeoPoint; a null location
            // leaves the info without one.
            if (f.isVisible() && f.isSelectable() && f.hitTest(mapX, mapY)) return GDDrawnFeatureInfo(f).apply {
                setLocation(f.getLocation())
            }
        }

        for (f in features.getPolygons()) {
            if (f.isVisible() && f.isSelectable() && f.hitTest(mapX, mapY)) return GDDrawnFeatureInfo(f).apply {
                setLocation(f.getLocation())
            }
        }

        for (f in features.getPoints()) {
            if (f.isVisible() && f.isSelectable() && f.hitTest(mapX, mapY)) return GDDrawnFeatureInfo(f).apply {
                setLocation(f.getLocation())
            }
        }

        for (f in features.getLines()) {
            if (f.isVisible() && f.isSelectable() && f.hitTest(mapX, mapY)) return GDDrawnFeatureInfo(f).apply {
                setLocation(f.getLocation())
            }
        }

        return null
    }

    /**
     * Reset the layers's (feature) data.
     */
    fun reset() {
        // Clears the current collection object in place rather than replacing it. Any other holder
        // of that same collection therefore sees it emptied.
        synchronized(features) {
            features.clear()
        }
    }

    fun setShowOthers(show: Boolean) {
        showOthers = show
    }

    fun setShowPoints(show: Boolean) {
        showPoints = show
    }

    fun setShowLines(show: Boolean) {
        showLines = show
    }

    /**
     * Implementation of [DrawnFeatureInfo] for GeoData features.
     */
    class GDDrawnFeatureInfo(gdObject: MapFeature) : DrawnFeatureInfo(
        gdObject.getId(),
        FeatureKindResolver.resolve(gdObject)
    ) {

        /**
         * Uses the feature's own name if it has one. Otherwise it uses the value of the last
         * property whose key, trimmed and lowercased, equals "name". For example, with keys "Name"
         * and " name ", the second one's value is used. The result is null if neither exists.
         */
        private val name = gdObject.getName() ?: gdObject.getProperties()?.let {
            val entry = it.entries.lastOrNull { entry ->
                entry.key.trim().lowercase() == "name"
            }
            entry?.value
        }

        private val description = gdObject.getDescription() ?: gdObject.getDescription()

        override fun getLabel(ctx: Context): String {
            // Falls back to the generic label for this feature kind when no name was found.
            return name ?: FeatureKind.labelFor(ctx, type)
        }
    }
}
