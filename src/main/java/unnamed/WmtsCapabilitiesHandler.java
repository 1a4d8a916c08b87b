/*
 * Parses a WMTS capabilities XML document, delivered as SAX events, into the TrackRecord held in
 * content. startElement sets context flags, creates the object that later end tags fill, and
 * switches on text capture for elements whose text is needed. characters appends to one shared
 * buffer only while capture is on. endElement reads that buffer into whichever object the flags
 * select, clears flags, and adds finished layers, tile matrix sets and GetTile encodings and URLs
 * to content. Tile matrix zoom levels follow settings.zoomLevelMode; content is created once in
 * the constructor and never cleared, so further parses would add to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Custom SAX handler to parse a smaller Subset of the Capabilites Doc
 */
public final class WmtsCapabilitiesHandler extends DefaultHandler {

    /**
     * Objects being filled. currentLayer, currentTileMatrixSet and currentTileMatrix are replaced
     * at their start tags, while currentDimension is created only when a Dimension's
     * ows:Identifier ends, and is cleared when the Dimension ends.
     */
    public LayerInfo currentLayer;
    public DimensionInfo currentDimension;
    public TileMatrixSetInfo currentTileMatrixSet;
    public TileMatrixInfo currentTileMatrix;

    /**
     * Context flags, set when an element starts and cleared when it ends, that decide where shared
     * child elements such as ows:Identifier, ows:Title and the corner elements are stored.
     * inGetTileOperation is set only for an ows:Operation whose name attribute is GetTile.
     */
    public boolean inServiceIdentification;
    public boolean inServiceProvider;
    public boolean inAddress;
    public boolean inLayer;
    public boolean inDimension;
    public boolean inStyle;
    public boolean inWgs84BoundingBox;
    public boolean inBoundingBox;
    public boolean inTileMatrixSetLink;
    public boolean inTileMatrixSet;
    public boolean inTileMatrix;
    public boolean inGetTileOperation;

    /**
     * Turned on by startElement for elements whose text is needed, which also clears textBuffer.
     * Every endElement turns it off, so text after the first closing tag is not appended until
     * another capture starts.
     */
    public boolean readingText;

    /**
     * Last encoding seen in a GetTile ows:Value and the xlink:href of the last ows:Get start. Both
     * persist across operations and are paired when the encoding-to-URL map in content is filled.
     */
    public EncodingType currentEncoding;
    public String currentGetUrl;
    public final Settings settings;
    public final TrackRecord content;
    /**
     * Shared buffer for the text of the element being captured; endElement reads it but never
     * clears it.
     */
    public final StringBuilder textBuffer;
    public final TrailingNumberPattern trailingNumberPattern;

    public WmtsCapabilitiesHandler(Settings settings) {
        this.settings = settings;
        this.content = new TrackRecord();
        this.textBuffer = new StringBuilder();
        // Matches the run of digits at the end of a string, used as the fallback zoom number for a
        // tile matrix identifier.
        this.trailingNumberPattern = new TrailingNumberPattern("(\\d+)$");
    }

    /**
     * parses a bounding-box coordinate pair string (" " separated)
     *
     * @param line coordinate pair string
     * @return coordinate pair, null if parsing failed
     */
    public static DoublePair parsePair(String line) {
        // Splits on single spaces and parses the first two parts, e.g. "-180.0 -85.05" gives
        // (-180.0, -85.05). Any failure, such as fewer than two parts or non-numeric text, is
        // caught and yields null, so callers skip that corner.
        try {
            final List<String> l = StringUtils.split(line, new String[]{" "});
            return new DoublePair(Double.parseDouble(l.get(0)), Double.parseDouble(l.get(1)));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so text is appended rather than
        // assigned, and only while capture is on.
        if (!this.readingText) {
            return;
        }
        // The length expression reduces to length, so exactly the delivered chunk is appended.
        this.textBuffer.append(ch, start, (start + length) - start);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {

        // Local aliases for the parts of content that end tags write into.
        final ArrayList<EncodingType> routes = this.content.routes;
        final HashMap<EncodingType, String> extras = this.content.extras;
        final PlaceLabel trackStats = this.content.trackStats;
        final ServiceProviderInfo elevationStats = this.content.elevationStats;

        switch (qName) {
            case "TopLeftCorner":
                // Taken as x then y. With fewer than two parts, or no open tile matrix, the corner
                // stays unchanged, while non-numeric parts throw from parseDouble.
                final String[] coordinates = textBuffer.toString().split(" ");

                if (coordinates.length >= 2 && currentTileMatrix != null) {
                    currentTileMatrix.topLeftCorner.x = Double.parseDouble(coordinates[0]);
                    currentTileMatrix.topLeftCorner.y = Double.parseDouble(coordinates[1]);
                }
                break;
            case "ows:SupportedCRS":
                if (inTileMatrixSet && currentTileMatrixSet != null) {
                    currentTileMatrixSet.supportedCrs = textBuffer.toString();
                }
                break;
            case "ows:Identifier":
                // One identifier element serves several owners, checked from the innermost context
                // outward: a tile matrix inside a set, then the set itself, then the layer branch
                // below.
                if (inTileMatrix && inTileMatrixSet && currentTileMatrix != null) {
                    currentTileMatrix.identifier = textBuffer.toString();
                }

                if (inTileMatrixSet && !inTileMatrix && currentTileMatrixSet != null) {
                    currentTileMatrixSet.identifier = textBuffer.toString();
                }

                if (inLayer) {
                    if (inDimension) {
                        // Inside a Dimension the identifier creates the DimensionInfo. Value and
                        // Default must therefore come after it, or they are dropped because
                        // currentDimension is still null.
                        currentDimension = new DimensionInfo(textBuffer.toString());
                    } else {
                        // Outside a Dimension the identifier belongs to the layer, unless a Style
                        // is open, in which case it names the style created at the Style start.
                        if (!inStyle) {
                            if (this.currentLayer != null) {
                                this.currentLayer.identifier = textBuffer.toString();
                            }
                        } else if (this.currentLayer != null && this.currentLayer.style != null) {
                            this.currentLayer.style.identifier = textBuffer.toString();
                        }
                    }
                }
                break;
            case "ows:Title":
                // Service identification takes precedence; a title inside a layer's Style is
                // ignored.
                if (inServiceIdentification) {
                    trackStats.street = HashUtils.toText(textBuffer);
                } else if (inLayer && !inStyle) {
                    if (this.currentLayer != null) {
                        this.currentLayer.title = HashUtils.toText(textBuffer);
                    }
                }
                break;
            case "Value":
                if (currentDimension != null) {
                    this.currentDimension.value = HashUtils.toText(textBuffer);
                }
                break;
            case "Default":
                if (currentDimension != null) {
                    this.currentDimension.defaultValue = HashUtils.toText(textBuffer);
                }
                break;
            case "ScaleDenominator": {
                // Parsed before the null check, so a malformed value throws even when no tile
                // matrix is open.
                final double scaleDenominator = Double.parseDouble(textBuffer.toString());
                if (currentTileMatrix != null) {
                    currentTileMatrix.scaleDenominator = scaleDenominator;
                }
                break;
            }
            case "TileHeight":
                if (currentTileMatrix != null) {
                    currentTileMatrix.tileHeight = Integer.parseInt(textBuffer.toString());
                }
                break;
            case "TileWidth":
                if (currentTileMatrix != null) {
                    currentTileMatrix.tileWidth = Integer.parseInt(textBuffer.toString());
                }
                break;
            case "MatrixHeight":
                if (currentTileMatrix != null) {
                    Integer.parseInt(textBuffer.toString());
                }
                break;
            case "MatrixWidth":
                if (currentTileMatrix != null) {
                    Integer.parseInt(textBuffer.toString());
                }
                break;
            // Closing a tile matrix assigns its zoom level according to settings.zoomLevelMode,
            // then adds it to the open set. Its children, such as ows:Identifier, ScaleDenominator
            // and TileWidth, have already ended, so their values are in place.
            case "TileMatrix":
                if (currentTileMatrix != null) {
                    switch ((ZoomLevelMode) settings.zoomLevelMode) {
                        case WMTS:
                            String owsId = currentTileMatrix.identifier;
                            // Without an identifier the matrix gets no zoom level. Returning here
                            // also leaves it out of the set and skips the resets at the end of
                            // this method, so inTileMatrix and readingText keep their values.
                            if (owsId == null) {
                                AppLog.error("no owsId !!");
                                return;
                            }
                            int matrixId;

                            try {
                                // A plain numeric identifier such as "12" is used directly.
                                matrixId = Integer.parseInt(owsId);
                            } catch (Exception e) {
                                int logTag = Defaults2.logLevel;
                                // fall back to the trailing number of the identifier
                                try {
                                    // Otherwise the trailing digits are used: "EPSG:3857:12" fails
                                    // Integer.parseInt and yields 12 from the pattern. An
                                    // identifier with no trailing digits, or digits beyond int
                                    // range, logs an error and returns as above.
                                    final TrailingNumberMatch match = TrailingNumberPattern.find(trailingNumberPattern, owsId);
                                    if (match == null) {
                                        throw new IllegalStateException("ows id contains no trailing number !");
                                    }
                                    matrixId = Integer.parseInt(match.matcher.group());
                                } catch (Exception e2) {
                                    int innerLogTag = Defaults2.logLevel;
                                    AppLog.error("ows id contains can not be converted to int " + owsId + " !");
                                    return;
                                }
                            }
                            currentTileMatrix.zoomLevel = matrixId;
                            break;
                        case TMS : {
                            // 2^zoom = earth circumference / (tile width * scale denominator * 0.28 mm pixel size)
                            final int tileWidth = currentTileMatrix.tileWidth;
                            final double scaleDenominator = currentTileMatrix.scaleDenominator;
                            // Worked example: scale denominator 559082264.0287178 with 256-pixel
                            // tiles gives 559082264.0287178 * 256 * 0.00028 ≈ 40075016.69, a ratio
                            // of about 1, log2 of 0 and zoom 0. Halving the scale doubles the
                            // ratio and gives zoom 1. A zero scale or width makes the ratio
                            // infinite before rounding.
                            currentTileMatrix.zoomLevel = MathUtils.roundToInt(MathUtils.log2(4.007501668557849E07 / (scaleDenominator * tileWidth * 0.00028)));
                            break;
                        }
                        default:
                            // Any other mode goes to DrawerErrors.fail and returns without adding
                            // the matrix.
                            DrawerErrors.fail();  return;
                    }
                    // A matrix closed while no set is open is not stored anywhere.
                    if (currentTileMatrixSet != null) {
                        currentTileMatrixSet.tileMatrices.add(currentTileMatrix);
                    }
                }
                inTileMatrix = false;
                break;
            case "ows:ProviderName":
                if (inServiceProvider) {
                    elevationStats.providerName = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:ServiceProvider":
                this.inServiceProvider = false;
                break;
            case "ows:Country":
                // Address parts go into contact fields as the code maps them: Country into region,
                // PostalCode into city, City into street and ElectronicMailAddress into postcode.
                // Any of these outside ows:Address is ignored.
                if (inAddress) {
                    elevationStats.contact.region = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:PostalCode":
                if (inAddress) {
                    elevationStats.contact.city = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:City":
                if (inAddress) {
                    elevationStats.contact.street = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:ElectronicMailAddress":
                if (inAddress) {
                    elevationStats.contact.postcode = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:Address":
                inAddress = false;
                break;
            case "ows:AllowedValues":
                break;
            case "ows:Value":
                if (inGetTileOperation) {
                    // Inside the GetTile operation the value chooses the encoding, compared
                    // case-insensitively. "rest" or "restful" give REST and "kvp" gives KVP, and
                    // each match is appended to routes, so repeated values add duplicates. Other
                    // values leave currentEncoding as it was.
                    switch (textBuffer.toString().toLowerCase(Locale.ROOT)) {
                        case "rest":
                        case "restful":
                            currentEncoding = EncodingType.REST;
                            routes.add(currentEncoding);
                            break;
                        case "kvp":
                            currentEncoding = EncodingType.KVP;
                            routes.add(currentEncoding);
                            break;
                    }
                }
                // If an ows:Get has already started, its URL is mapped to the encoding just read.
                // A value seen before any Get waits for the mapping made at the Get's end below.
                if (inGetTileOperation && currentEncoding != null && currentGetUrl != null) {
                    extras.put(
                            currentEncoding, currentGetUrl);
                }
                break;

            case "ows:Operation":
                inGetTileOperation = false;
                break;
            // Inside GetTile, the URL of the most recent Get is also stored under whichever
            // encoding was seen last.
            case "ows:Get":
                if (inGetTileOperation && currentEncoding != null && currentGetUrl != null) {
                    extras.put(
                            currentEncoding, currentGetUrl);
                }
                // getTileUrl ends up as the URL of the last ows:Get closed inside a GetTile
                // operation.
                if (inGetTileOperation) {
                    content.getTileUrl = currentGetUrl;
                }
                break;

            case "ows:OperationsMetadata":
                break;

            case "Style":
                this.inStyle = false;
                break;

            case "TileMatrixSet":
                // The TileMatrixSet tag appears both as a top-level set and as text inside a
                // layer's TileMatrixSetLink; the link flag tells the two apart.
                if (inTileMatrixSet && !inTileMatrixSetLink) {
                    final TileMatrixSetInfo currentTileMatrixSet = this.currentTileMatrixSet;
                    if (currentTileMatrixSet != null) {
                        // Zoom range over the collected matrices: zoom levels 3, 0 and 7 give
                        // minZoom 0 and maxZoom 7. A set with no matrices keeps Integer.MAX_VALUE
                        // and Integer.MIN_VALUE.
                        final int[] minmax = {Integer.MAX_VALUE, Integer.MIN_VALUE};
                        for (TileMatrixInfo info : currentTileMatrixSet.tileMatrices) {

                            final int matrixId = info.zoomLevel;
                            minmax[0] = Math.min(minmax[0], matrixId);
                            minmax[1] = Math.max(minmax[1], matrixId);
                        }

                        currentTileMatrixSet.minZoom = minmax[0];
                        currentTileMatrixSet.maxZoom = minmax[1];

                        content.waypoints.add(currentTileMatrixSet);
                    }
                }

                if (inLayer && inTileMatrixSetLink) {
                    if (currentLayer != null) {
                        // Inside a link the buffered text is the identifier of the referenced set.
                        currentLayer.tileMatrixSetLinks.add(textBuffer.toString());
                    }
                }

                // first number of four or more digits in the supported CRS
                if (currentTileMatrixSet != null && currentTileMatrixSet.boundingBox != null && currentTileMatrixSet.supportedCrs != null) {
                    final Matcher code = Pattern.compile("([0-9]{4,})").matcher(currentTileMatrixSet.supportedCrs);
                    // For "urn:ogc:def:crs:EPSG:6.18.3:3857" the short runs 6, 18 and 3 are
                    // skipped and 3857 is taken; with no such run the srid is -1. This runs at
                    // every TileMatrixSet end, link or not, against the most recent set that has
                    // both a bounding box and a CRS.
                    int srid = -1;
                    if (code.find()) {
                        final String group = code.group(1);
                        if (group != null) {
                            srid = Integer.parseInt(group);
                        }
                    }
                    currentTileMatrixSet.boundingBox.srid = srid;
                }
                inTileMatrixSet = false;
                break;
            case "ows:BoundingBox":
                inBoundingBox = false;
                break;

            case "ows:LowerCorner": {
                // Corners are read as x then y. The lower corner of a layer's WGS84 box gives west
                // and south, and the break keeps it from also reaching the tile matrix set branch.
                if (inLayer && inWgs84BoundingBox) {
                    final DoublePair doublePair = parsePair(textBuffer.toString());
                    if (doublePair != null) {
                        if (currentLayer != null && currentLayer.wgs84BoundingBox != null) {
                            final double first = ((Number) doublePair.first).doubleValue();
                            final double second = ((Number) doublePair.second).doubleValue();
                            currentLayer.wgs84BoundingBox.west = first;
                            currentLayer.wgs84BoundingBox.south = second;
                        }
                    }
                    break;
                }

                // Within a set's ows:BoundingBox the lower corner gives minX and minY. The box
                // object exists only if ows:BoundingBox started while the set was open.
                if (inTileMatrixSet && inBoundingBox) {
                    final DoublePair doublePair = parsePair(textBuffer.toString());
                    if (doublePair != null) {
                        if (currentTileMatrixSet != null && currentTileMatrixSet.boundingBox != null) {
                            currentTileMatrixSet.boundingBox.minX = ((Number) doublePair.first).doubleValue();
                            currentTileMatrixSet.boundingBox.minY = ((Number) doublePair.second).doubleValue();
                        }
                    }
                }
                break;
            }
            case "ows:UpperCorner": {
                // Mirrors the lower corner: east and north for a layer's WGS84 box, maxX and maxY
                // for a set's bounding box.
                if (inLayer && inWgs84BoundingBox) {
                    final DoublePair doublePair = parsePair(textBuffer.toString());
                    if (doublePair != null) {
                        if (currentLayer != null && currentLayer.wgs84BoundingBox != null) {
                            final double first = ((Number) doublePair.first).doubleValue();
                            final double second = ((Number) doublePair.second).doubleValue();
                            currentLayer.wgs84BoundingBox.east = first;
                            currentLayer.wgs84BoundingBox.north = second;
                        }
                    }
                    break;
                }
                if (inTileMatrixSet && inBoundingBox) {
                    final DoublePair doublePair = parsePair(textBuffer.toString());
                    if (doublePair != null) {
                        if (currentTileMatrixSet != null && currentTileMatrixSet.boundingBox != null) {
                            currentTileMatrixSet.boundingBox.maxX = ((Number) doublePair.first).doubleValue();
                            currentTileMatrixSet.boundingBox.maxY = ((Number) doublePair.second).doubleValue();
                        }
                    }
                }
                break;
            }
            case "ows:WGS84BoundingBox":
                inWgs84BoundingBox = false;
                break;
            case "TileMatrixSetLink":
                this.inTileMatrixSetLink = false;
                break;

            case "ows:ServiceIdentification":
                this.inServiceIdentification = false;
                break;
            case "ows:AccessConstraints":
                // AccessConstraints and Fees are kept only within ows:ServiceIdentification, in
                // the postcode and region fields of the same record that holds the title.
                if (inServiceIdentification) {
                    trackStats.postcode = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:Fees":
                if (inServiceIdentification) {
                    trackStats.region = HashUtils.toText(textBuffer);
                }
                break;
            case "ows:Abstract":

                // As with ows:Title, service identification takes precedence, and an abstract
                // inside a Style is ignored.
                if (inServiceIdentification) {
                    trackStats.city = HashUtils.toText(textBuffer);
                } else if (inLayer && !inStyle) {
                    if (currentLayer != null) {
                        currentLayer.abstractText = HashUtils.toText(textBuffer);
                    }
                }
                break;
            case "Dimension":
                if (this.currentDimension != null) {
                    // A dimension is kept only when both Default and Value are non-blank, keyed by
                    // its identifier. Otherwise it is discarded; currentDimension is cleared
                    // either way, so a later Dimension cannot reuse it.
                    if (this.currentDimension.defaultValue != null && !StringUtils.isBlank(this.currentDimension.defaultValue)) {
                        if (this.currentDimension.value != null && !StringUtils.isBlank(this.currentDimension.value)) {

                            if (currentLayer != null) {
                                currentLayer.dimensions.put(this.currentDimension.identifier,this.currentDimension);
                            }
                        }
                    }
                }
                this.currentDimension = null;
                this.inDimension = false;
                break;
            case "Layer":
                // Each Layer start creates currentLayer, so it is set here for well-formed input;
                // a Layer end without it throws NullPointerException. currentLayer itself is not
                // cleared here.
                content.tracks.add(Objects.requireNonNull(currentLayer));
                this.inLayer = false;
                break;
        }

        // Every end tag stops text capture, so only text up to the first closing tag after a
        // capture start is buffered.
        this.readingText = false;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Start tags open contexts, create the objects later end tags fill, and switch on text
        // capture. Which elements enable capture decides what endElement can read.
        switch (qName) {
            case "ows:ServiceIdentification":
                this.inServiceIdentification = true;
                break;

            case "ows:ServiceProvider":
                this.inServiceProvider = true;
                break;
            case "ows:ProviderSite":
                if (this.inServiceProvider) {
                    if (attributes != null) {
                        // The provider site comes from the xlink:href attribute, not from element
                        // text.
                        content.elevationStats.providerSite = attributes.getValue("xlink:href");
                    }
                }
                break;
            case "ows:ProviderName":
            case "ows:Country":
            case "ows:PostalCode":
            case "ows:City":
            case "ows:ElectronicMailAddress":
                this.readingText = true;
                break;
            case "ows:Address":
                this.inAddress = true;
                break;
            case "ows:Identifier":
                this.readingText = true;
                break;
            case "Layer":
                // Each Layer start replaces currentLayer; the finished layer was already added to
                // content at its end tag.
                this.currentLayer = new LayerInfo();
                this.inLayer = true;
                break;
            case "Dimension":
                this.inDimension = true;
                break;
            case "Style":
                if (inLayer && this.currentLayer != null) {
                    // Each Style start replaces the layer's style, so only the last Style of a
                    // layer is kept.
                    this.currentLayer.style = new StyleInfo();
                }
                this.inStyle = true;
                break;
            case "ows:Abstract":
                this.readingText = true;
                break;

            case "ows:WGS84BoundingBox":
                if (inLayer && this.currentLayer != null) {
                    // Corner values need this box object, which is created only inside a layer.
                    currentLayer.wgs84BoundingBox = new BoundingBox();
                }
                this.inWgs84BoundingBox = true;
                break;
            case "ows:BoundingBox":
                if (inTileMatrixSet) {
                    if (currentTileMatrixSet != null) {
                        currentTileMatrixSet.boundingBox = new TileMatrixSetBounds();
                    }
                }
                this.inBoundingBox = true;
                break;

            case "TileMatrixSetLink":
                this.inTileMatrixSetLink = true;
                break;

            case "TileMatrixSet":
                // Outside a link this starts a new set. Inside a TileMatrixSetLink the same tag
                // holds the referenced set's identifier as text.
                if (!inTileMatrixSetLink) {
                    this.currentTileMatrixSet = new TileMatrixSetInfo();
                } else {
                    this.readingText = true;
                }
                // Raised in both cases, which is why the end tag also checks the link flag.
                this.inTileMatrixSet = true;
                break;
            case "ows:UpperCorner":
            case "ows:LowerCorner":
            case "ows:SupportedCRS":
                this.readingText = true;
                break;
            case "ows:OperationsMetadata":
                break;
            case "ows:Operation":
                if (attributes != null) {
                    final String name = attributes.getValue("name");
                    // Only the GetTile operation is tracked; other operations leave the flag
                    // unchanged.
                    if (name != null && "GetTile".equals(name)) {
                        inGetTileOperation = true;
                    }
                }
                break;

            case "ows:Get":
                if (attributes != null) {
                    // Each ows:Get start replaces the current URL, so later encodings pair with
                    // the most recent Get.
                    this.currentGetUrl = attributes.getValue("xlink:href");
                } else {
                    this.currentGetUrl = null;
                }
                break;

            case "MatrixHeight":
            case "MatrixWidth":
            case "ScaleDenominator":
                this.readingText = true;
                break;
            case "TileMatrix":
                // A tile matrix object is created only inside an open set, but inTileMatrix is
                // raised regardless.
                if (this.inTileMatrixSet) {
                    this.currentTileMatrix = new TileMatrixInfo();
                }
                this.inTileMatrix = true;
                break;
            case "TileHeight":
            case "TileWidth":
                this.readingText = true;
                break;

            case "ows:AllowedValues":
                break;

            case "Value":
            case "Default":
                this.readingText = true;
                break;
            case "ows:Title": // used in multiple contexts
            case "ows:Value":
            case "ows:AccessConstraints":
            case "ows:Fees":
                this.readingText = true;
                break;
            case "TopLeftCorner":
                this.readingText = true;
                break;
            case "ResourceURL":
                final ResourceUrlInfo resource = new ResourceUrlInfo();
                // ResourceURL carries its data only in attributes, and the entry attaches to the
                // most recent layer.
                resource.format = attributes.getValue("format");
                resource.resourceType = attributes.getValue("resourceType");
                resource.template = attributes.getValue("template");

                if (this.currentLayer != null) {
                    this.currentLayer.resourceUrls.add(resource);
                }
                break;
            case "LegendURL":
                if (inLayer && inStyle) {

                    if (currentLayer != null && currentLayer.style != null) {
                        final String mimeType = attributes != null ? attributes.getValue("format") : null;
                        final String legendUrl = attributes != null ? attributes.getValue("xlink:href") : null;
                    }
                }
                break;
        }

        // Clearing only when capture starts keeps the text of the element just opened separate
        // from earlier text, which stays in the buffer until then.
        if (this.readingText) {
            this.textBuffer.setLength(0);
        }
    }

}
