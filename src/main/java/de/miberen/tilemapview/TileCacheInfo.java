package de.miberen.tilemapview;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;

/**
 * Holder for base configurations for a local tile cache and a source to fill the tile cache.
 *
 */
public class TileCacheInfo extends TiledMapLayer implements Parcelable {
	
	protected String extension;
	protected String directory;
	protected String suffix;
	protected boolean pending;
	protected boolean overlay;
    protected boolean inverted;
	
	public long lastModified = -1;

    /**
     * Starts pending, so isReady stays false until configure runs. The public constructors leave
     * pending false and minZoom 0.
     */
    protected TileCacheInfo() {
        super();
        pending = true;
    }
	
	/**
	 * @param baseUrl the tiles base url
	 * @param name the tile cache name 
	 * @param directory the subdirectory to store/lookup the tiles - {@link #getTilePath(int, int, int)}
	 * @param extension filename extension (i.e. '.png')
	 * @param maxZoom the maximum zoom level that is supported
	 * @param tileSize the size of one tile
	 */
	public TileCacheInfo(String baseUrl, String name, String directory, String extension, int maxZoom, int tileSize){
		// Without the flag the info defaults to an overlay.
		this(baseUrl, name, directory, extension, maxZoom, tileSize, true);
	}
	
	public TileCacheInfo(String baseUrl, String name, String directory, String extension, int maxZoom, int tileSize, boolean overlay) {
        this(baseUrl, name, directory, extension, maxZoom, tileSize, overlay, false);
    }
		
	public TileCacheInfo(String baseUrl, String name, String directory, String extension, int maxZoom, int tileSize, boolean overlay, boolean inverted) {
		this.baseUrl = baseUrl;
		this.name = name;
		this.description = name;
		// The slash is appended here once; callers pass the directory name without it.
		this.directory = new StringBuilder(directory).append("/").toString();
		this.maxZoom = maxZoom;
		this.extension = extension;
		this.tileSize = tileSize;
		this.overlay = overlay;
        this.inverted = inverted;
	}

    protected final static String decodeBase64(byte[] data){
        // Decoded bytes are turned into text with the platform default charset.
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    public int getBufferSize() {
        return 16384;
    }

    public String buildTileUrl(final int x, final int y, final int z){
        // The base URL is used as a plain prefix, so it must end with its own separator. For z 3,
        // x 4, y 5 and ".png" the result is baseUrl + "3/4/5.png".
        final StringBuilder sb = new StringBuilder(baseUrl).append(z).append("/").append(x).append("/").append(y).append(extension);
        return sb.toString();
    }
	
	public void configure(String baseUrl, String name, String directory, String extension, int minZoom, int maxZoom, int tileSize, boolean overlay, boolean inverted) {

		this.baseUrl = baseUrl;
		this.name = name;
		this.description = name;
		this.directory = new StringBuilder(directory).append("/").toString();
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
		this.extension = extension;
		this.tileSize = tileSize;
		this.overlay = overlay;
        this.inverted = inverted;
		this.pending = false;
	}

    public boolean isRemote(){
        return false;
    }
    public boolean isResumable(){
        return false;
    }
	
	/**
	 * Get the url of the tile cache to query the map tile for download if the tile was not already in the tile cache.
	 * <br>
	 * Default just forwards to {@link #buildTileUrl(int, int, int)}
	 * @param c the column
	 * @param r the row
	 * @param zoom the zoom level
	 */
	public String getTileUrl(int c, int r, int zoom){		
		return buildTileUrl(c, r, zoom);
	}

	@Override
	public String buildUrl(long x, long y, int zoom) {
		return getTileUrl((int) x, (int) y, zoom);
	}

	@Override
	public String getTileCachePath(int zoom, long x, long y) {
		return getTilePath((int) x, (int) y, zoom);
	}
	
	/**
	 * Get the path for this tile - relative to the local tile cache root.
	 * @param c the column
	 * @param r the row
	 * @param zoom the zoom level
	 */
	public String getTilePath(int c, int r, int zoom){
		// The suffix, when set, goes after the extension, giving a path like ".../7.png" + suffix.
		final StringBuilder buffer = buildTilePath(c, r, zoom).append(extension);
		if(suffix != null){
			buffer.append(suffix);
		}
		return buffer.toString();
	}	
	
	/**
	 * @param zoom the zoom level
	 * @return if the zoom level is valid for this map.
	 */
	public boolean isZoomValid(int c, int r, int zoom){
		// Only the upper bound is checked; column, row and minZoom are ignored here.
		return zoom <= maxZoom;
	}

    /**
     * Check if the given file has the requested content. Default implementation returns false.
     */
    public boolean isFileValid(File file){
        return false;
    }
	
	/**
	 * Build the tile path relative to the tile cache root dir in form of {@link StringBuilder}.
	 * @param c the column
	 * @param r the row
	 * @param zoom the zoom level
	 * @return the builder - not closed with the file extension
	 */
	protected StringBuilder buildTilePath(int c, int r, int zoom){
		// Directory already ends with a slash and another is appended, so directory "osm", zoom
		// 12, c 5, r 7 gives "tilecache/osm//12/5/7".
		return new StringBuilder("tilecache/").append(directory).append("/").append(
				Integer.toString(zoom)).append("/").append(Integer.toString(c)).append("/").append(Integer.toString(r));
	}
	
	/**
	 * @return the base url for this tiles host (i.e. tile.openstreetmap.org)
	 */
	public String getBaseUrl() {
		return baseUrl;
	}
	
	/**
	 * @return the file extension for the tiles (i.e. '.png')
	 */
	public String getExtension() {
		return extension;
	}
	
	/**
	 * @return the tile cache name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the subdir used to store the tiles for this map in the local tile cache
	 */
	public String getDirectory() {
		return directory;
	}
	
	/**
	 * @return the maximum supported zoom level
	 */
	public int getMaxZoom() {
		return maxZoom;
	}

    /**
     * @return the minimum allowed zoom level
     */
    public int getMinZoom(){
        return minZoom;
    }

	public TileProvider getTileProjection(){
		return null;
	}
	
	/**
	 * @return <code>true</code> once the info has been configured
	 */
	public boolean isReady(){
		return !pending;
	}
	
	/**
	 * Optional suffix appended to the tile path.
	 * @return the suffix
	 */
	public String getSuffix(){
		return suffix;
	}
	
	/**
	 * @return if the tiles in this info are drawn over base layer tiles
	 */
	public boolean isOverlay(){
		return overlay;
	}

    /**
     * @return the inverted flag
     */
    public boolean isInverted(){
        return inverted;
    }
	
	/**
	 * Check if this info is for a base layer (overlay = false).
	 * @return <code>true</code> if not overlay
	 */
	public boolean isBaseLayer(){
		return !overlay;
	}
	
	public int getTileSize() {
		return tileSize;
	}
	
	/**
	 * @return the drawable id of the source's logo, -1 if it has none
	 */
	public int getLogoResId() {
		return -1;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Read order in the Parcel constructor must match this write order field by field. Suffix
		// and pending are not written, so a copy read back has a null suffix and reports ready.
		out.writeString(baseUrl);
		out.writeByte((byte) (overlay ? 1 : 0));
		out.writeLong(lastModified);
		out.writeString(extension);
		out.writeByte((byte) (inverted ? 1 : 0));
		out.writeString(name);
		out.writeString(directory);
		out.writeInt(maxZoom);
        out.writeInt(minZoom);
		out.writeInt(tileSize);
	}
	
	/**
	 * The directory read here already ends with the slash added when it was set, so none is
	 * appended again.
	 */
	TileCacheInfo(Parcel parcel) {
		baseUrl = parcel.readString();
		// Booleans travel as one byte, 1 or 0; any positive byte reads as true.
		overlay = parcel.readByte() > 0;
		lastModified = parcel.readLong();
		extension = parcel.readString();
		inverted = parcel.readByte() > 0;
		name = parcel.readString();	
		description = name;
		directory = parcel.readString();
		maxZoom = parcel.readInt();
        minZoom = parcel.readInt();
		tileSize = parcel.readInt();
	}
	
	public static final Creator CREATOR = new TileCacheInfoCreator();

	/**
	 * Marker class to simplify handling of base layers and overlays.
	 *
	 */
	public static class TiledOverlayTileCacheInfo extends TileCacheInfo {

	    public TiledOverlayTileCacheInfo(String baseUrl, String name, String directory, String extension, int maxZoom, int tileSize, boolean overlay) {
	        // Instances of this class are always created with inverted set to true.
	        super(baseUrl, name, directory, extension, maxZoom, tileSize, overlay, true);
	    }
	}
}
