/*
 * A multi-purpose holder whose type byte records which constructor made it and what value holds.
 * Type 0 keeps an eight-byte buffer that readValue fills and readVarInt decodes as a big-endian
 * integer whose byte length is marked by the first set bit of its first byte. Type 3 keeps a
 * UnitKind with a unit-system code in length, used by toString and the static format helpers,
 * while type 4 keeps a RendererNode whose streams are found at index length of a PeriodHolder.
 * Types 1 and 2 hold a floating action button or only a length and flag. Methods that use value
 * cast it to the kind they expect and throw ClassCastException on a holder of another type.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;

public final class VarIntReader {
    public int length;
    public boolean flag;
    public byte type;
    public Object value;

    /**
     * BIT_MASKS[i] is the bit of a byte seen i places from the top: index 0 is the highest bit,
     * index 7 the lowest.
     */
    public static final long[] BIT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};

    public VarIntReader() {
        this.type = 0;
        // Eight bytes is the longest length the first-byte marker can describe.
        this.value = new byte[8];
    }

    public VarIntReader(FloatingActionButton button) {
        this.type = 1;
        this.flag = false;
        this.length = 0;
        this.value = button;
    }

    public VarIntReader(int length, boolean rangeFlag) {
        this.type = 2;
        this.length = length;
        this.flag = rangeFlag;
    }

    public VarIntReader(UnitKind unit) {
        this.type = 3;
        int kind;
        unit.getClass();
        DecimalFormat format = FormatUtils.DECIMAL_FORMAT;
        // Maps the unit's ordinal to a system code that toString prints as Nautical (3), Imperial
        // (2) or Metric (1), so it depends on UnitKind's declaration order.
        kind = switch (unit.ordinal()) {
            case 5, 11, 12 -> 3;
            case 7, 8, 9, 10, 16, 17, 18 -> 2;
            default -> 1;
        };
        this.length = kind;
        this.value = unit;
    }

    public VarIntReader(int length, UnitKind unit) {
        this.type = 3;
        this.length = length;
        this.value = unit;
    }

    public VarIntReader(RendererNode node, int index) {
        this.type = 4;
        this.value = node;
        this.length = index;
        this.flag = false;
    }

    /**
     * Decodes varintLength big-endian bytes from buffer[0], clearing the length marker bit in the
     * first byte when stripMask is set; for example bytes 0x41 0x02 with length 2 give 0x41 &
     * ~0x40 = 0x01, then 0x01 << 8 | 0x02 = 258.
     */
    public static long readVarInt(boolean stripMask, int varintLength, byte[] buffer) {
        long value = buffer[0] & 0xFF;
        if (stripMask) {
            value &= ~BIT_MASKS[varintLength - 1];
        }
        for (int i = 1; i < varintLength; i++) {
            value = (value << 8) | (buffer[i] & 0xFF);
        }
        return value;
    }

    public static boolean isActive(RendererNode node) {
        return node.state != 0;
    }

    public final void copyFrom(VarIntReader other) {
        other.getClass();
        // Copies length, value and flag but not type; other.value must be a UnitKind or null.
        this.length = other.length;
        this.value = (UnitKind) other.value;
        this.flag = other.flag;
    }

    public int activeCount() {
        return isActive((RendererNode) value) ? 1 : 0;
    }

    /**
     * Returns -1 when tryReadFully cannot supply the first byte, -2 when the length exceeds
     * varIntFlags, and otherwise the decoded value. If readFully throws, flag stays true, so the
     * next call reuses the saved length and first byte instead of reading a new marker.
     */
    public long readValue(ByteInput in, boolean input, boolean stripMask, int varIntFlags) {
        byte[] byteBuffer = (byte[]) value;
        if (!flag) {
            if (!in.tryReadFully(byteBuffer, 0, 1, input)) {
                return -1L;
            }

            int inputByte = byteBuffer[0] & 0xFF;
            int index = -1;

            // The position of the first set bit gives the varint length
            for (int i = 0; i < 8; i++) {
                // For example a first byte of 0x1F has its first set bit at 0x10, index 3, giving
                // length 4: the marker byte plus three more.
                if ((BIT_MASKS[i] & inputByte) != 0L) {
                    index = i + 1;
                    break;
                }
            }
            length = index;

            // A zero first byte has no marker bit; the failure is reported and 0 is returned with
            // flag still false.
            if (length == -1) {
                IllegalStateLog.fail("No valid varint length mask found");
                return 0;
            }
            flag = true;
        }

        // Too long for the caller's limit: the marker byte is consumed, the rest is left unread
        // and flag is reset.
        if (length > varIntFlags) {
            flag = false;
            return -2L;
        }

        // A length-1 varint is complete with the marker byte alone.
        if (length != 1) {
            in.readFully(byteBuffer, 1, length - 1);
        }

        flag = false;
        return readVarInt(stripMask, length, byteBuffer);
    }

    public final void releaseNode() {
        RendererNode node = (RendererNode) value;
        // stop is called only on a node whose state is nonzero; an inactive node is left alone.
        if (isActive(node)) {
            node.stop();
        }
    }

    public final void stopNode() {
        RendererNode node = (RendererNode) value;
        // The node must be in state 0 before reset, and flag is cleared afterwards.
        ScreenInfoUtils.checkState(node.state == 0);
        node.reset();
        flag = false;
    }

    public final void seekNode(long positionUs, long offsetUs) {
        RendererNode node = (RendererNode) value;
        if (isActive(node)) {
            node.render(positionUs, offsetUs);
        }
    }

    public final void startNode(Format[] formats, TrackStream stream, long startPositionUs, long offsetUs, MediaPeriodKey mediaPeriodId) {
        RendererNode node = (RendererNode) value;
        node.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    }

    public final void resetNode() {
        // Does nothing unless flag is set; then the node must be in state 0, its format holder's
        // session and format are cleared before release, and flag is reset so a second call does
        // nothing.
        if (flag) {
            RendererNode node = (RendererNode) value;
            ScreenInfoUtils.checkState(node.state == 0);
            TrackFormatHolder holder = node.formatHolder;
            holder.session = null;
            holder.format = null;
            node.release();
            flag = false;
        }
    }

    public final void sendMessage(Object messageObj) {
        RendererNode node = (RendererNode) value;
        // Only a node with trackType 2 receives the message, as message code 1.
        if (node.trackType == 2) {
            node.handleMessage(1, messageObj);
        }
    }

    public final boolean needsUpdate(PeriodHolder player) {
        // The stream at this holder's index is compared by reference with the node's stream.
        TrackStream stream = player.streams[length];
        RendererNode node = (RendererNode) value;

        boolean streamChanged = stream != node.stream;
        boolean streamEndedAndEmpty = !streamChanged && node.hasReadStreamToEnd();

        // True when the node reads a different stream, or has read the same one to its end, or has
        // pending output or input.
        return streamChanged || streamEndedAndEmpty || node.hasPendingOutput() || node.hasPendingInput();
    }

    public final boolean isReady(PeriodHolder holder) {
        TrackStream stream = holder.streams[length];
        RendererNode node = (RendererNode) value;
        // True when the node already reads this period's stream and either there is no stream or
        // it has been read to the end.
        return node.stream == stream && (stream == null || node.hasReadStreamToEnd());
    }

    public final boolean hasNodeError() {
        return ((RendererNode) value).hasReadStreamToEnd();
    }

    public final boolean matchesNode(PeriodHolder holder) {
        boolean hasValidStream;
        // False for a null holder or a null stream at this index; otherwise whether the node reads
        // exactly that stream.
        if (holder != null) {
            int ix = length;
            TrackStream stream = holder.streams[ix];
            if (stream != null) {
                RendererNode node = (RendererNode) value;
                hasValidStream = node.stream == stream;
                return hasValidStream;
            }
        }
        hasValidStream = false;
        return hasValidStream;
    }

    @Override
    public String toString() {
        if (type == 3) {
            StringBuilder sb = new StringBuilder();

            // A length of -1 leaves out the system name; otherwise 2 prints Imperial, 3 Nautical
            // and any other value Metric, followed by a space and the unit.
            if (length != -1) {
                String unitName;
                switch (length) {
                    case 2 -> unitName = "Imperial";
                    case 3 -> unitName = "Nautical";
                    default -> unitName = "Metric";
                }
                sb.append(unitName.concat(" "));
            }

            sb.append((UnitKind) value);
            return sb.toString();
        } else {
            return super.toString();
        }
    }

    /** Metres in the unit this holder (type 3) names; without a holder, in the unit system's units (FormatUtils.formatMeasure). */
    public static DistanceValue formatDistance(double metres, VarIntReader unitHolder, DistanceValue out) {
        return unitHolder != null ? FormatUtils.lengthIn(metres, (UnitKind) unitHolder.value, out) : FormatUtils.formatMeasure(metres, false, out);
    }

    /** Square metres in the unit this holder (type 3) names; without a holder, ft² below 1 mi², else mi² (imperial), or m² below 1 km², else km². */
    public static DistanceValue formatArea(double squareMetres, VarIntReader unitHolder, DistanceValue out) {
        UnitKind unit = unitHolder != null ? (UnitKind) unitHolder.value : null;
        // Only unit system 2 picks a unit here, comparing the absolute area so negative values are
        // sized the same; for any other system with no holder, areaIn receives a null unit.
        if (unit == null && FormatUtils.units == 2) {
            unit = Math.abs(squareMetres) < 2589988.110336 ? UnitKind.AREA_SQUAREFOOT : UnitKind.AREA_SQUAREMILE;
        }
        return FormatUtils.areaIn(squareMetres, unit, out);
    }
}
