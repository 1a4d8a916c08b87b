/*
 * Unit and format kinds as plain constants. Ordinals follow declaration order, so inserting or
 * reordering a constant changes the ordinal of every later one, along with anything stored or
 * indexed by ordinal.
 */
package unnamed;

public enum UnitKind {
    M,
    KM,
    KMH,
    DEGREES,
    MILS_NATO_6400,
    MILS_NAUTICAL,
    ACCELERATIONS,
    FOOT,
    MILE,
    YARD,
    MPH,
    KNOTS,
    NAUTICAL_MILE,
    AREA_QM,
    AREA_QKM,
    AREA_HECTAR,
    AREA_SQUAREFOOT,
    AREA_ACRE,
    AREA_SQUAREMILE,
    TIME_DURATION_DD_HH,
    TIME_DURATION_HH_MM_SS,
    TIME_DURATION_HH_MM,
    TIME_DURATION_MM_SS,
    TIME_MOMENT_HH_MM_SS,
    TIME_MOMENT_HH_MM,
    BYTES,
    KILOBYTES,
    MEGABYTES,
    GIGABYTES,
    TERABYTES,
    PETABYTES,
    BPS,
    KBPS,
    MBPS,
    GBPS,
    CUSTOM
}
