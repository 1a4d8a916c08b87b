/*
 * Builds WMS GetMap tile addresses. The constructor checks the settings, assembles a fixed query
 * prefix in baseUrl from config.paramOrder, and picks a projection from the CRS code. For each
 * tile, buildUrl computes its bounding box, then appends BBOX, WIDTH, HEIGHT and the optional
 * suffix to a copy of that prefix. The bounds object and the calculator's corner points are
 * instance state that every buildUrl call overwrites.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class WmsMapUrlBuilder implements TileUrlSource {
    /**
     * Nine parameters, in the order SERVICE, REQUEST, VERSION, SRS, LAYERS, STYLES, EXCEPTIONS,
     * FORMAT, TRANSPARENT.
     */
    public static final WmsParam[] ORDERED_PARAMS;
    /**
     * When config.paramOrder equals this seven-entry order element by element, the service base
     * only gets a trailing "&" and none of the "?" handling.
     */
    public static final WmsParam[] WMS_PARAM_ORDER;
    public int index;
    /** 0: BBOX as minX,minY,maxX,maxY; 1: minY,minX,maxY,maxX. */
    private static final int AXIS_ORDER = 0;
    public final WmsSourceSettings config;
    /**
     * US symbols keep the decimal point a period in any default locale. The pattern prints at most
     * nine fraction digits with no grouping, so 12.3456789012 becomes 12.345678901.
     */
    public final DecimalFormat bboxFormatter = new DecimalFormat("##.#########", new DecimalFormatSymbols(Locale.US));
    public final TileBoundsCalculator tileCalculator;
    public final String serviceName;

    public final TileMatrixSetBounds bounds;
    public final String baseUrl;
    public final MapProjectionInfo projection;

    static {
        WmsParam[] params = new WmsParam[9];
        WmsParam transparent = WmsParam.Transparent;
        WmsParam service = WmsParam.Service;
        params[0] = service;
        WmsParam request = WmsParam.Request;
        params[1] = request;
        WmsParam version = WmsParam.Version;
        params[2] = version;
        WmsParam srs = WmsParam.SRS;
        params[3] = srs;
        WmsParam layers = WmsParam.Layers;
        params[4] = layers;
        WmsParam styles = WmsParam.Styles;
        params[5] = styles;
        params[6] = WmsParam.Exceptions;
        params[7] = WmsParam.Format;
        params[8] = transparent;
        ORDERED_PARAMS = params;

        WMS_PARAM_ORDER = new WmsParam[]{
                layers, WmsParam.Format, service, version, request, styles, srs
        };
    }

    public WmsMapUrlBuilder(WmsSourceSettings config) {
        String imageFormat = (String) config.imageFormat;
        this.config = config;
        this.tileCalculator = new TileBoundsCalculator();
        serviceName = "WMS";
        bounds = new TileMatrixSetBounds();

        ListFactory entryFactory = new ListFactory((byte) 28);
        TileListPool tileListPool = new TileListPool(entryFactory);

        String serviceBase = (String) config.serviceBase;

        // Blank base or format is rejected before any URL assembly.
        if (StringUtils.isBlank(serviceBase)) {
            DrawerErrors.throwIllegalArgument("service base must not be blank !!");
            throw null;
        }
        if (StringUtils.isBlank(imageFormat)) {
            DrawerErrors.throwIllegalArgument("image format must be given !!");
            throw null;
        }
        TileListPool sharedPool = TilePools.sharedPool;

        int crsCode = config.crsCode;
        // Only 3785, 3857, 41001, 54004, 102113, 900913 and 432623857 pass this check. Any other
        // code throws here.
        switch (crsCode) {
            case 3785:
            case 3857:
            case 41001:
            case 54004:
            case 102113:
            case 900913:
                break;
            default:
                if (crsCode != 432623857) {
                    DrawerErrors.throwIllegalArgument("For CRS != 3857 a map tile projection must be given !!");
                    throw null;
                }
                break;
        }

        StringBuilder sb = new StringBuilder(serviceBase);
        // Prepares the base for the first parameter, which gets no separator of its own. For
        // example, "wms" becomes "wms?", "wms?x=1" becomes "wms?x=1&", and a base already ending
        // in "?", "&" or "/" is left alone.
        if (Arrays.equals((WmsParam[]) config.paramOrder, WMS_PARAM_ORDER)) {
            if (!StringUtils.endsWith(serviceBase, "&", false)) {
                sb.append("&");
            }
        } else if (!StringUtils.endsWith(serviceBase, "?", false) && !StringUtils.endsWith(serviceBase, "&", false) && !StringUtils.endsWith(serviceBase, "/", false)) {
            if (!StringUtils.contains(serviceBase, "?", false)) {
                sb.append("?");
            } else {
                sb.append("&");
            }
        }

        WmsParam[] params = (WmsParam[]) config.paramOrder;
        int length = params.length;
        // Parameters are written in the configured order, each chosen by its ordinal. For example,
        // [Layers, Format] gives "LAYERS=a" and then "&FORMAT=b".
        for (int i = 0; i < length; i++) {
            switch (params[i].ordinal()) {
                case 0:
                    appendSeparator(i, sb);
                    sb.append("LAYERS=".concat((String) config.layers));
                    break;
                case 1:
                    appendSeparator(i, sb);
                    sb.append("FORMAT=".concat(imageFormat));
                    break;
                case 2:
                    String lowerCase = sb.toString().toLowerCase(Locale.ROOT);
                    // Skipped, separator included, when the URL built so far already has
                    // service=wms in any letter case, so the parameter is never repeated.
                    if (!StringUtils.contains(lowerCase, "service=wms", false)) {
                        appendSeparator(i, sb);
                        sb.append("SERVICE=WMS");
                    }
                    break;
                case 3:
                    appendSeparator(i, sb);
                    sb.append("VERSION=".concat(((WmsVersion) config.version).versionString));
                    break;
                case 4:
                    appendSeparator(i, sb);
                    sb.append("REQUEST=GetMap");
                    break;
                case 5:
                    appendSeparator(i, sb);
                    sb.append("STYLES=".concat((String) config.styles));
                    break;
                case 6: {
                    appendSeparator(i, sb);
                    WmsSourceSettings currentConfig = this.config;
                    WmsVersion version = (WmsVersion) currentConfig.version;
                    // Version ordinal 0 names the parameter SRS and ordinal 1 names it CRS. Any
                    // other ordinal throws.
                    switch (version.ordinal()) {
                        case 0:
                            sb.append("SRS=");
                            break;
                        case 1:
                            sb.append("CRS=");
                            break;
                        default:
                            DrawerErrors.throwNoWhenBranch();
                            throw null;
                    }
                    int code = currentConfig.crsCode;
                    switch (code) {
                        case 3857:
                            sb.append("EPSG:3857");
                            break;
                        case 4326:
                        case 432623857:
                            // Geographic codes give "CRS:84" when the version ordinal is 1 and
                            // "EPSG:4326" otherwise. Unlisted codes fall through to "EPSG:" plus
                            // the number, so 3395 gives "EPSG:3395".
                            switch (version.ordinal() + 1) {
                                case 2:
                                    sb.append("CRS:84");
                                    break;
                                default:
                                    sb.append("EPSG:4326");
                                    break;
                            }
                            break;
                        case 102100:
                            sb.append("EPSG:102100");
                            break;
                        case 102113:
                            sb.append("EPSG:102113");
                            break;
                        case 900913:
                            sb.append("EPSG:900913");
                            break;
                        default:
                            sb.append("EPSG:" + code);
                            break;
                    }
                    break;
                }
                case 7:
                    // Ordinal 7 adds neither a parameter nor a separator.
                    break;
                case 8:
                    // Only a true flag adds the parameter. False leaves it out rather than writing
                    // FALSE.
                    if (config.transparent) {
                        appendSeparator(i, sb);
                        sb.append("transparent=TRUE");
                    }
                    break;
                default:
                    DrawerErrors.throwNoWhenBranch();
                    throw null;
            }
        }

        // Fixed from here on; each tile request copies it.
        baseUrl = sb.toString();
        int code = this.config.crsCode;
        // Tiles for 432623857 use corner mapping; other codes need a projection for 3395, 4326,
        // 3857 or one of its aliases, or construction fails.
        if (code != 432623857) {
            MapProjectionInfo selected = null;
            switch (code) {
                case 3395:
                    selected = new Projection(new TileMatrixSetBounds(-2.0037508342789244E07, 2.0037508342789244E07, 2.0037508342789244E07, -2.0037508342789244E07, 3395));
                    break;
                case 4326:
                    selected = new GeographicProjection();
                    break;
                case 3785:
                case 3857:
                case 41001:
                case 54004:
                case 102113:
                case 900913:
                    selected = new DefaultSampler();
                    break;
            }

            this.projection = selected;
            if (this.projection == null) {
                IllegalStateLog.throwIllegalState(StringFormatter.withPrefix(code, "No projection found for "));
                throw null;
            }
        } else {
            // The code 432623857 always uses DefaultSampler, whose tileCorner supplies the corners
            // in buildUrl.
            this.projection = new DefaultSampler();
        }
    }

    /**
     * Index 0 gets no separator. Later parameters get "?" while the builder has no "?" yet, and
     * "&" after that. For example, index 2 on "wms?LAYERS=a" appends "&".
     */
    public static void appendSeparator(int index, StringBuilder stringBuilder) {
        int i = index;
        StringBuilder sb = stringBuilder;
        if (i > 0) {
            if (sb.indexOf("?") == -1) {
                sb.append("?");
            } else {
                sb.append("&");
            }
        }
    }

    @Override
    public String getTileUrl(int zoomLevel, long rowIndex, long columnIndex) {
        int i = zoomLevel;
        return buildUrl(rowIndex, columnIndex, i, 256, 256);
    }

    public final void appendBbox(StringBuilder stringBuilder, TileMatrixSetBounds bounds) {
        TileMatrixSetBounds bounds2 = bounds;
        StringBuilder stringBuilder2 = stringBuilder;
        // Always joins with "&", so the box follows the parameters already in the builder. Bounds
        // of 10, -10.5, 20, 5.25 give "&BBOX=10,-10.5,20,5.25".
        stringBuilder2.append("&");
        stringBuilder2.append("BBOX=");
        DecimalFormat bboxFormatter2 = this.bboxFormatter;
        String formatted;
        // The axis order is the same for every request: east before north (case 1 would put north
        // first).
        switch (AXIS_ORDER) {
            case 1:
                formatted = formatBbox(bboxFormatter2, new double[]{
                        bounds2.minY,
                        bounds2.minX, bounds2.maxY,
                        bounds2.maxX
                });
                break;
            default:
                formatted = formatBbox(bboxFormatter2, new double[]{
                        bounds2.minX,
                        bounds2.minY, bounds2.maxX,
                        bounds2.maxY
                });
                break;
        }
        stringBuilder2.append(formatted);
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final String getServiceBase() {
        return (String) this.config.serviceBase;
    }

    @Override
    public final int getPadding(int zoom) {
        // No padding at any zoom.
        return 0;
    }

    @Override
    public final int getPaddingX(int zoom) {
        return 0;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    public final String buildUrl(long x, long y, int zoom, int tileWidth, int tileHeight) {
        long x2 = x;
        long y2 = y;
        int zoom2 = zoom;
        if (this.config.crsCode != 432623857) {
            // Fills the shared bounds field from the projection, overwriting the previous tile's
            // box.
            tileCalculator.computeBounds(x2, y2, zoom2, projection, bounds);
        } else {
            // Corners of the tile and of its diagonal neighbour span the bounding box
            CornerPoint cornerPoint = this.tileCalculator.topLeft;
            CornerPoint cornerPoint2 = this.tileCalculator.bottomRight;
            MapProjectionInfo mapper = this.projection;
            mapper.tileCorner(x2, y2, zoom2, cornerPoint);
            mapper.tileCorner(x2 + 1, y2 + 1, zoom2, cornerPoint2);

            // The tile's own corner supplies minX and maxY, and its diagonal neighbour supplies
            // maxX and minY, so the first corner is the one with the larger y.
            this.bounds.minX = cornerPoint.x;
            this.bounds.maxY = cornerPoint.y;
            this.bounds.maxX = cornerPoint2.x;
            this.bounds.minY = cornerPoint2.y;
        }
        StringBuilder stringBuilder = new StringBuilder(this.baseUrl);
        appendBbox(stringBuilder, this.bounds);

        stringBuilder.append("&WIDTH=" + tileWidth + "&HEIGHT=" + tileHeight);
        // The suffix is appended as is, with no separator added.
        if (getSuffix() != null) {
            stringBuilder.append(getSuffix());
        }
        return stringBuilder.toString();
    }

    @Override
    public String getSuffix() {
        return (String) config.suffix;
    }

    /** The numbers joined with ",". */
    public static String formatBbox(DecimalFormat format, double[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(format.format(values[i]));
        }
        return sb.toString();
    }

    /** The service's GetLegendGraphic address for one of its layers. */
    public final String getLegendUrl(String layer) {
        String base = (String) config.serviceBase;
        // Joins with "&" if the base already contains "?", and with "?" otherwise. Base "wms" and
        // layer "roads" give "wms?SERVICE=WMS&REQUEST=GetLegendGraphic&VERSION=" plus the version
        // string, then "&FORMAT=image/png&LAYER=roads".
        return base + (base.contains("?") ? "&" : "?") + "SERVICE=WMS&REQUEST=GetLegendGraphic&VERSION="
                + ((WmsVersion) config.version).versionString + "&FORMAT=image/png&LAYER=" + layer;
    }
}
