package de.miberen.tilemapview.tcs;

import android.content.Context;

import de.miberen.tilemapview.DebugLog;
import de.miberen.tilemapview.GroundResolution;
import de.miberen.tilemapview.TileCacheInfo;
import de.miberen.tilemapview.model.BBoxE6;
import de.miberen.tilemapview.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Handle online tiles with partial available raster (e.g. some thematic map).
 *
 */
public abstract class PartialDefinedTileCacheInfo extends TileCacheInfo {

	/**
	 * Scratch buffer reused by tileIntersects; it is shared per instance, so concurrent calls
	 * would overwrite each other.
	 */
	private double[] tileLatLon = new double[2];
	/**
	 * Set by copyAssetTile; it stays null until prepareAsset has run.
	 */
	private String assetTilePath;

	protected final String assetName;

	/**
	 * The asset path and file name to copy into the local cache as tile replacement.
	 */
	protected PartialDefinedTileCacheInfo(String assetName){
		super();
		this.assetName = assetName;
	}

	/**
	 * Writes the latitude of row y into result[0] and the longitude of column x into result[1].
	 */
	protected void tileToLatLon(int x, int y, int zoom, double [] result){
		result[0] = GroundResolution.tileToLat(y, zoom, tileSize);
		result[1] = GroundResolution.tileToLon(x, zoom, tileSize);
	}

	/**
	 * Method to return the coverage box of this raster.
	 */
	public abstract BBoxE6 getCoverageBox();

	/**
	 * Mainly identical to <code>getCoverageBox()</code>
	 */
	public BBoxE6 getBoundingBox() {
		return getCoverageBox();
	}

	/**
	 * First tests the tile's own corner. If that fails, it tests whether the tile's span, from its
	 * own corner to the corner at (x+1, y+1), overlaps the box, so a box lying entirely inside the
	 * tile counts too.
	 */
	protected boolean tileIntersects(BBoxE6 bbox, int x, int y, int zoom){
		tileToLatLon(x, y, zoom, tileLatLon);
		// The original corner values are kept in l0 and l1 before the buffer is overwritten by the
		// second call.
		if (!bbox.contains(tileLatLon[0], tileLatLon[1])){
			double l0 = tileLatLon[0];
			double l1 = tileLatLon[1];
			tileToLatLon(x + 1, y + 1, zoom, tileLatLon);
			return tileLatLon[0] <= bbox.getLatNorthE6() / 1E6 && l0 >= bbox.getLatSouthE6() / 1E6 &&
					tileLatLon[1] >= bbox.getLonWestE6() / 1E6 && l1 <= bbox.getLonEastE6() / 1E6;
		}
		return true;
	}

	public boolean isTileInBounds(int x, int y, int zoom){
		return tileIntersects(getCoverageBox(), x, y, zoom);
	}

	@Override
	public String buildTileUrl(int x, int y, int zoom) {
		// An out-of-coverage tile resolves to baseUrl plus assetName instead of a per-tile URL.
		if (!isTileInBounds(x, y, zoom)){
			StringBuilder sb = new StringBuilder(baseUrl);
			sb.append(assetName);
			return sb.toString();
		}
		return super.buildTileUrl(x, y, zoom);
	}

	/**
	 * Builds "tilecache/<directory>/<assetTilePath>" and inserts a slash only if directory lacks
	 * one. For example, directory "abc" and asset "x.png" give "tilecache/abc/x.png".
	 */
	protected void copyAssetTile(Context context, String assetTilePath, File tileBaseDir) throws IOException{
		if (assetTilePath == null){
			throw new IllegalStateException("out of bounds asset tile name is null!");
		}

		StringBuilder sb = new StringBuilder();
		sb.append("tilecache/").append(directory);
		if (!directory.endsWith("/")){
			sb.append("/");
		}
		sb.append(assetTilePath);

		this.assetTilePath = sb.toString();

		FileUtils.ensureDirectory(tileBaseDir, this.assetTilePath, true);

		File file = new File(tileBaseDir, this.assetTilePath);
		// The asset is copied only once; an existing file is left untouched.
		if (!file.exists()){
			FileUtils.copyStream(context.getAssets().open(assetTilePath), file);
		}
	}

	/**
	 * This must run before getTilePath is used for out-of-bounds tiles, or those tiles get a null
	 * path.
	 */
	public void prepareAsset(Context context, File tileBaseDir){
		if (assetName == null){
			throw new IllegalStateException("out of bounds asset tile name is null!");
		}

		try {
			copyAssetTile(context, assetName, tileBaseDir);
		} catch (IOException e) {
			DebugLog.log(e);
		}
	}

	@Override
	public String getTilePath(int x, int y, int zoom) {
		// Every out-of-coverage tile shares the single cached asset path.
		if (!isTileInBounds(x, y, zoom)){
			return assetTilePath;
		}
		return super.getTilePath(x, y, zoom);
	}

	/**
	 * Lat and lon are converted to tile indices by truncation, then checked against the coverage
	 * box.
	 */
	public boolean containsLatLon(double lat, double lon, int zoom) {
		final int tx = (int) GroundResolution.lonToTile(lon, zoom, tileSize);
		final int ty = (int) GroundResolution.latToTile(lat, zoom, tileSize);
		return isTileInBounds(tx, ty, zoom);
	}

}
