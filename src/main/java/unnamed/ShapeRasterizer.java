/*
 * Walks the tile cells that cover a bounding box at each zoom level in a range and reports them to
 * a RasterSink. The order is set by the RotationOrder ordinal: column by column, row by row, or a
 * spiral outward from the centre cell. For each level, the rasterizer's projection converts the
 * north-west and south-east corners to tile indices. countCells reuses the same projection to
 * total the cells in the same inclusive index rectangles without visiting them.
 */
package unnamed;

import java.util.HashMap;

public final class ShapeRasterizer {

  /**
   * Selects the visiting branch in rasterize by ordinal: 0 walks columns, 1 walks rows, 2 spirals,
   * and any other ordinal goes to DrawerErrors.unexpectedCase.
   */
  public final RotationOrder order;
  /**
   * Never null after construction, because a null sampler is replaced by a DefaultSampler.
   */
  public MapProjectionInfo projection;

  /**
   * Uses the ZXY order and a null sampler, so the projection becomes a DefaultSampler.
   */
  public ShapeRasterizer() {
    this(RotationOrder.ZXY, null);
  }

  public ShapeRasterizer(RotationOrder order, Projection sampler) {
    this.order = order;
    new HashMap<>();
    if (sampler == null) {
      MapProjectionInfo mapDrawer = new DefaultSampler();
      projection = mapDrawer;
    } else {
      projection = sampler;
    }
  }

  /**
   * Checks sink.isCancelled before each zoom level and before each cell. Every ordinal with a
   * branch calls sink.finish, even after cancellation or when minZoom exceeds maxZoom. Tile size
   * is fixed at 256 here, while countCells takes it as a parameter.
   */
  public static void rasterize(ShapeRasterizer rasterizer, BoundingBox targetArea, int minZoom, int maxZoom, RasterSink sink) {
    final double north1 = targetArea.north;
    final double west1 = targetArea.west;
    double south1 = targetArea.south;
    double east1 = targetArea.east;

    switch (rasterizer.order.ordinal()) {
      case 0:
        // Column by column.
        if (minZoom <= maxZoom) {
          while (true) {
            if (sink.isCancelled()) break;
            CellRange rangeSw = new CellRange();
            // The (west, north) corner yields the smallest x and y indices, and (east, south)
            // yields the largest; rangeSw is overwritten by the second call.
            rasterizer.projection.lonLatToTileIndex(west1, north1, minZoom, 256, rangeSw, true);
            final long indexWest = rangeSw.x;
            final long topIndexWest = rangeSw.y;
            rasterizer.projection.lonLatToTileIndex(east1, south1, minZoom, 256, rangeSw, true);
            long indexE = rangeSw.x;
            long indexS = rangeSw.y;
            // Passes the x range first and then the y range, both inclusive.
            sink.beginZoomLevel(minZoom, indexWest, indexE, topIndexWest, indexS);
            for (long i = indexWest; i <= indexE; i++) {
              if (sink.isCancelled()) break;
              for (long j = topIndexWest; j <= indexS; j++) {
                if (sink.isCancelled()) break;
                sink.addCell(minZoom, i, j);
                // Leaving at the last index, instead of letting j++ run past it, keeps the loop
                // finite even when indexS is Long.MAX_VALUE.
                if (j == indexS) break;
              }
              if (i == indexE) break;
            }
            // The equality exit stops the level loop without incrementing past maxZoom, so an
            // Integer.MAX_VALUE limit cannot wrap.
            if (minZoom == maxZoom) break;
            minZoom++;
          }
        }
        sink.finish();
        break;
      case 1:
        // Row by row.
        if (minZoom <= maxZoom) {
          while (true) {
            if (sink.isCancelled()) break;
            CellRange range = new CellRange();
            rasterizer.projection.lonLatToTileIndex(west1, north1, minZoom, 256, range, true);
            // ownIndexS holds the x index and ownIndexW the y index of the north-west corner; the
            // outer loop runs over y here.
            final long ownIndexS = range.x;
            final long ownIndexW = range.y;
            rasterizer.projection.lonLatToTileIndex(east1, south1, minZoom, 256, range, true);
            long indexE = range.x;
            long indexN = range.y;
            sink.beginZoomLevel(minZoom, ownIndexS, indexE, ownIndexW, indexN);
            for (long j = ownIndexW; j <= indexN; j++) {
              if (sink.isCancelled()) break;
              for (long i = ownIndexS; i <= indexE; i++) {
                if (sink.isCancelled()) break;
                sink.addCell(minZoom, i, j);
                if (i == indexE) break;
              }
              if (j == indexN) break;
            }
            if (minZoom == maxZoom) break;
            minZoom++;
          }
        }
        sink.finish();
        break;
      case 2:
        // Spiral outward from the cell holding the center of the area.
        Direction[] directions = DirectionTable.DIRECTIONS;
        // Taken once, because the centre's longitude and latitude do not change between zoom
        // levels.
        GeoPoint2 middle = BoundingBox.getCenter(targetArea);
        if (minZoom <= maxZoom) {
          Direction sides = directions[0];
          zoomLevels:
          while (!sink.isCancelled()) {
            CellRange rangeSw = new CellRange();
            rasterizer.projection.lonLatToTileIndex(west1, north1, minZoom, 256, rangeSw, true);
            final long indexWest = rangeSw.x;
            final long topIndexWest = rangeSw.y;
            rasterizer.projection.lonLatToTileIndex(east1, south1, minZoom, 256, rangeSw, true);
            long indexE = rangeSw.x;
            long indexS = rangeSw.y;
            sink.beginZoomLevel(minZoom, indexWest, indexE, topIndexWest, indexS);
            rasterizer.projection.lonLatToTileIndex(middle.getLongitude(), middle.getLatitude(), minZoom, 256, rangeSw, true);
            long shift = rangeSw.x;
            long longPos = rangeSw.y;
            // The centre cell is emitted first and without a bounds test; the spiral then reports
            // offsets from it.
            sink.addCell(minZoom, shift, longPos);
            int prevR = 0;
            // Record which edges of the index rectangle the spiral has already stepped beyond;
            // they are reset for each zoom level.
            boolean minX = false, maxX = false, minY = false, maxY = false;
            int spiralX = 0;
            int spiralY = 0;
            // Counts the steps taken from the centre cell, so step k lands on the k-th cell after
            // it.
            int spiralXY = 0;
            int innerSide = 0;
            int edgeLen = 0;
            boolean done = false;
            while (!sink.isCancelled()) {
              // Ordinal 0 moves left, 1 up, 2 right and 3 down in index space, applying the
              // direction chosen on the previous step.
              switch (sides.ordinal()) {
                case 0:
                  --spiralX;
                  break;
                case 1:
                  --spiralY;
                  break;
                case 2:
                  ++spiralX;
                  break;
                case 3:
                  ++spiralY;
                  break;
                default:
                  DrawerErrors.unexpectedCase();
                  return;
              }
              ++spiralXY;
              int m = 0;
              int spiralR;
              // Finds the smallest ring whose square (2r+1)^2 exceeds the step count, since m
              // accumulates to exactly that square. For example, steps 1 to 8 give ring 1 (m = 9),
              // and step 9 gives ring 2 (m = 25).
              for (spiralR = 0; ; spiralR++) {
                m += spiralR == 0 ? 1 : (2 * spiralR + 1) * (2 * spiralR + 1) - (2 * (spiralR - 1) + 1) * (2 * (spiralR - 1) + 1);
                if (m > spiralXY) break;
              }
              /*
              0: 1 = 1 * 1
              1: 8 = 3 * 3 - 1 * 1
              2: 16 = 5 * 5 - 3 * 3
              3: 24 = 7 * 7 - 5 * 5
              */
              if (prevR != spiralR) {
                // For ring r this gives innerSide = 2r-1 and edgeLen = (8r - (2r-1) - (2r+1)) / 2
                // = 2r. For example, ring 1 gives innerSide 1 and edgeLen 2.
                innerSide = 2 * (spiralR - 1) + 1;
                int outerSide = 2 * spiralR + 1;
                int ringSize = spiralR == 0 ? 1 : (2 * spiralR + 1) * (2 * spiralR + 1) - (2 * (spiralR - 1) + 1) * (2 * (spiralR - 1) + 1);
                edgeLen = (ringSize - innerSide - outerSide) / 2;
              }
              /*
              4: 32 = 9 * 9 - 7 * 7
              5: 40 = 11 * 11 - 9 * 9
              */
              // The position on the current ring picks the next direction.
              int pos = spiralR == 0 ? 0 : spiralXY - (2 * (spiralR - 1) + 1) * (2 * (spiralR - 1) + 1);
              int next;
              // pos is the step's index within its ring. For ring 1, pos 0 picks 1, pos 1 to 2
              // pick 2, pos 3 to 4 pick 3, and pos 5 to 7 pick 0. The spiral's leftward start
              // therefore wraps around all eight cells of the ring.
              if (pos < innerSide) {
                next = 1;
              } else {
                next = pos < innerSide + edgeLen ? 2 : pos < edgeLen * 2 + innerSide ? 3 : 0;
              }
              sides = directions[next];

              // Turns the spiral offset into an absolute tile index around the centre cell.
              long baseX = (shift + spiralX);
              long baseY = (longPos + spiralY);

              final boolean isInsideBounds;
              // The bounds are inclusive on all four sides, matching the ranges sent to
              // beginZoomLevel.
              if (baseX >= indexWest && baseX <= indexE && baseY >= topIndexWest && baseY <= indexS) {
                isInsideBounds = true;
              } else {
                isInsideBounds = false;
              }
              if (isInsideBounds) {
                sink.addCell(minZoom, baseX, baseY);
              } else {
                if (baseX < indexWest) {
                  minX = true;
                }
                if (baseX > indexE) {
                  maxX = true;
                }
                if (baseY < topIndexWest) {
                  minY = true;
                }
                if (baseY > indexS) {
                  maxY = true;
                }
                // Finished once the spiral has passed every edge of the area.
                done = minX && maxX && minY && maxY;
              }
              // When done, the next level starts if one remains; the labelled continue re-checks
              // cancellation and rebuilds the rest of the spiral state.
              if (done) {
                // Resets the direction, because sides is the only spiral state kept across zoom
                // levels.
                sides = directions[0];

                if (minZoom != maxZoom) {
                  minZoom += 1;
                  continue zoomLevels;
                }
                break;
              }
              prevR = spiralR;
            }
            // Reached after cancellation or after the last level, and leaves the zoom loop.
            break;
          }
        }
        sink.finish();
        break;
      default:
        DrawerErrors.unexpectedCase();
        break;
    }

  }

  /**
   * Adds (|dx|+1) × (|dy|+1) per level, where dx and dy are the differences between the corner
   * tile indices. Because the absolute value is used, corner order does not matter. An empty range
   * returns 0.
   */
  public final long countCells(BoundingBox bboxPoly, int minZoom, int maxZoom, int tileSize) {
    double north = bboxPoly.north;
    double west = bboxPoly.west;
    double south = bboxPoly.south;
    double east = bboxPoly.east;

    CornerPoint swPt = new CornerPoint();
    // Projects both corners once; only the conversion to tile indices depends on z.
    this.projection.project(west, north, swPt);
    CornerPoint nePt = new CornerPoint();
    this.projection.project(east, south, nePt);
    CellRange swTile = new CellRange();
    CellRange neTile = new CellRange();

    long result = 0;
    if (minZoom <= maxZoom) {
      int z = minZoom;
      while (true) {
        this.projection.projectedToTileIndex(swPt.x, swPt.y, z, tileSize, swTile, true);
        this.projection.projectedToTileIndex(nePt.x, nePt.y, z, tileSize, neTile, true);
        long neX = neTile.x;
        long neY = neTile.y;
        long swX = swTile.x;
        long swY = swTile.y;
        // For example, corner tiles (3, 5) and (4, 7) give 2 × 3 = 6 cells for that level.
        long w = Math.abs(neX - swX) + 1L;
        long l = Math.abs(neY - swY) + 1L;
        result += w * l;

        if (z == maxZoom) {
          return result;
        }
        z += 1;
      }
    } else {
      return 0;
    }
  }
}
