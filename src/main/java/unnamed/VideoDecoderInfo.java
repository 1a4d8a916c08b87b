/*
 * Scores one video track against selection parameters and the renderer's support flags. Every
 * ranking field is computed once in the constructor. getSupportLevel exposes a level of 0, 1 or 2,
 * and isSameFormat groups tracks by MIME type and two support bits.
 */
package unnamed;

import java.util.Objects;

public final class VideoDecoderInfo extends TrackInfo {
    public final SelectionParameters config;
    public final boolean isFullySupported;
    public final boolean isPreferred;
    public final boolean isHardwareOnly;
    public final int mimeCode;
    public final int listIndex;
    public final int codecIndex;
    public final int fallbackRank;
    public final int bitrate;
    public final int pixelCount;
    public final boolean isHighFrameRate;
    public final boolean formatSupported;
    public final int supportLevel;
    public final boolean isSizeSupported;
    public final boolean isDecodable;
    public final int matchScore;
    public final int nameMatchScore;

    public VideoDecoderInfo(int rendererIndex, TrackGroupInfo group, int track, SelectionParameters config, int formatSupport, String name, boolean isSuitable) {
        super(rendererIndex, group, track);
        int i;
        this.config = config;
        boolean isHardwareAccelerated = config.extendedAdaptation;
        // support bits of which at least one is needed for the highest support level
        int requiredSupport = isHardwareAccelerated ? 24 : 16;
        boolean isWithinMaxLimits;
        // isSizeSupported needs a suitable track whose frame rate is unknown (-1) or no greater
        // than Integer.MAX_VALUE as a float.
        if (isSuitable) {
            TrackFormat var = this.format;
            isWithinMaxLimits = var.frameRate == -1.0f || var.frameRate <= ((float) Integer.MAX_VALUE);
        } else {
            isWithinMaxLimits = false;
        }
        this.isSizeSupported = isWithinMaxLimits;
        boolean isWithinMaxLimits2;
        // isFullySupported needs a suitable track where each known width, height, frame rate and
        // bitrate is non-negative; -1 marks a value as unknown.
        if (isSuitable) {
            TrackFormat var = this.format;
            if (var.width == -1 || var.width >= 0) {
                if (var.height == -1 || var.height >= 0) {
                    if (var.frameRate == -1.0f || var.frameRate >= 0.0f) {
                        isWithinMaxLimits2 = var.bitrate == -1 || var.bitrate >= 0;
                    } else {
                        isWithinMaxLimits2 = false;
                    }
                } else {
                    isWithinMaxLimits2 = false;
                }
            } else {
                isWithinMaxLimits2 = false;
            }
        } else {
            isWithinMaxLimits2 = false;
        }
        this.isFullySupported = isWithinMaxLimits2;
        this.formatSupported = SupportFlags.isSupported(formatSupport, false);
        this.bitrate = this.format.bitrate;
        TrackFormat var = this.format;
        // Either dimension unknown gives -1; 1920 by 1080 gives 2073600.
        if (var.width != -1 && var.height != -1) {
            i = var.width * var.height;
        } else {
            i = -1;
        }
        this.pixelCount = i;
        int i2 = 0;
        int matchScore;
        // Finds the first preferred name with a positive score. If none matches, listIndex becomes
        // Integer.MAX_VALUE with a score of 0, so a lower index ranks better.
        while (true) {
            if (i2 < config.preferredNames.size()) {
                String preferredName = (String) config.preferredNames.get(i2);
                matchScore = FormatMatcher.getNameMatchScore(this.format, preferredName, false);
                if (matchScore > 0) {
                    break;
                }
                i2++;
            } else {
                i2 = Integer.MAX_VALUE;
                matchScore = 0;
                break;
            }
        }
        this.listIndex = i2;
        this.matchScore = matchScore;
        int flags = this.format.flags;
        this.fallbackRank = flags != 0 && flags == 0 ? Integer.MAX_VALUE : Integer.bitCount(0);
        // Decodable when the track has no flags or has bit 1 set.
        this.isDecodable = this.format.flags == 0 || (this.format.flags & 1) != 0;
        this.isHighFrameRate = this.format.frameRate != -1.0f && this.format.frameRate >= 10.0f;
        // When the name normalises to null, unmatched names are allowed in the score.
        boolean allowUnmatched = FormatMatcher.normalizeName(name) == null;
        this.nameMatchScore = FormatMatcher.getNameMatchScore(this.format, name, allowUnmatched);
        i = Integer.MAX_VALUE;
        // codecIndex is the position of the first preferred MIME type equal to the track's. It
        // stays Integer.MAX_VALUE when nothing matches or the MIME type is null.
        for (int i3 = 0; i3 < config.preferredMimeTypes.size(); i3++) {
            if (this.format.mimeType != null && this.format.mimeType.equals(config.preferredMimeTypes.get(i3))) {
                i = i3;
                break;
            }
        }
        this.codecIndex = i;
        // Of the bits 128 and 256, only 128 may be set: a formatSupport of 128 gives true and 384
        // gives false.
        this.isPreferred = (formatSupport & 384) == 128;
        this.isHardwareOnly = (formatSupport & 64) == 64;
        String mimeType = this.format.mimeType;
        // Ranks known codecs; a null or unknown MIME type scores 0.
        this.mimeCode = mimeType == null ? 0 : switch (mimeType) {
            case "video/dolby-vision" -> 5;
            case "video/av01" -> 4;
            case "video/hevc" -> 3;
            case "video/avc" -> 1;
            case "video/x-vnd.on2.vp9" -> 2;
            default -> 0;
        };
        // Level 0 applies when flag 16384 is set or support fails under allowUnsupported. It also
        // applies when the size is unsupported and over-limit tracks are not allowed. Level 2
        // needs strict support, both limit checks, a known bitrate and one of the requiredSupport
        // bits, so 8 or 16 qualify when the value is 24. Every other case is level 1.
        if ((this.format.flags & 16384) != 0 || !SupportFlags.isSupported(formatSupport, this.config.allowUnsupported)) {
            i = 0;
        } else if (this.isSizeSupported || this.config.allowOverLimits) {
            if (SupportFlags.isSupported(formatSupport, false) && this.isFullySupported && this.isSizeSupported
                    && this.format.bitrate != -1 && (requiredSupport & formatSupport) != 0) {
                i = 2;
            } else {
                i = 1;
            }
        } else {
            i = 0;
        }
        this.supportLevel = i;
    }

    @Override
    public int getSupportLevel() {
        return this.supportLevel;
    }

    @Override
    public boolean isSameFormat(TrackInfo info) {
        // Passing any other kind of TrackInfo throws a ClassCastException.
        VideoDecoderInfo videoInfo = (VideoDecoderInfo) info;

        // Two null MIME types count as equal. The preferred and hardware-only bits must also
        // match.
        boolean isSameFormatSdr = Objects.equals(this.format.mimeType, videoInfo.format.mimeType);
        if (this.isPreferred != videoInfo.isPreferred || this.isHardwareOnly != videoInfo.isHardwareOnly) {
            isSameFormatSdr = false;
        }
        return isSameFormatSdr;
    }
}
