/*
 * Wraps layer parameters so they can serve as a map or cache key. equals compares text content,
 * style layout, items, line limits, wrapping, overflow, density, direction, resolver and
 * constraints. hashCode folds the same parameters and the style's span, paragraph and platform
 * attributes into one int with a multiplier of 31.
 */
package unnamed;

public final class LayerStyleKey {
    /**
     * Must be non-null for equals and hashCode. Its content, density, direction and resolver are
     * also dereferenced directly by hashCode.
     */
    public final LayerParams params;

    public LayerStyleKey(LayerParams layerParams) {
        this.params = layerParams;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayerStyleKey)) {
            return false;
        }
        LayerParams params = this.params;
        LayerStyleKey layerStyleKey = (LayerStyleKey) other;
        LayerParams other2 = layerStyleKey.params;
        // The style is compared only through hasSameLayout, the resolver by reference, and the
        // constraints as packed long values.
        return StringUtils2.areEqual(params.content, other2.content) && params.style.hasSameLayout(other2.style) && StringUtils2.areEqual(params.items, other2.items) && params.maxLines == other2.maxLines && params.softWrap == other2.softWrap && params.overflow == other2.overflow && StringUtils2.areEqual(params.density, other2.density) && params.direction == other2.direction && params.resolver == other2.resolver && Objects2.longsEqual(params.constraints, other2.constraints);
    }

    @Override
    public final int hashCode() {
        LayerParams params = this.params;
        // Kept aside and added into the running hash only after the style parts are folded in.
        int contentHash = params.content.hashCode() * 31;
        LayerStyle style = params.style;
        SpanAttributes span = style.spanAttributes;
        // Optional span fields add 0 when null, so with all of them null each step is just a
        // multiply by 31.
        int result = Long.hashCode(span.size) * 31;
        result = (result + (span.weight != null ? span.weight.weightValue : 0)) * 31;
        result = (result + (span.slant != null ? Integer.hashCode(span.slant.slantValue) : 0)) * 31;
        result = (result + (span.synthesis != null ? Integer.hashCode(span.synthesis.synthesisValue) : 0)) * 31;
        result = (result + (span.family != null ? span.family.hashCode() : 0)) * 31;
        // mixLong and the other StringFormatter and HashUtils helpers fold a value into the
        // running hash, given the hash and the multiplier 31.
        result = StringFormatter.mixLong((result + (span.features != null ? span.features.hashCode() : 0)) * 31, 31, span.spacing);
        result = (result + (span.shift != null ? Float.hashCode(span.shift.shiftValue) : 0)) * 31;
        result = (result + (span.transform != null ? span.transform.hashCode() : 0)) * 31;
        result = (result + (span.locales != null ? span.locales.localeList.hashCode() : 0)) * 31;
        result = StringFormatter.mixLong(result, 31, span.background);
        result = result * 31;
        result = (style.paragraph.hashCode() + result) * 31;
        result = (result + (style.platform != null ? style.platform.hashCode() : 0) + contentHash) * 31;
        int mixed = StringFormatter.mixBoolean((StringFormatter.mixObject(params.items, result, 31) + params.maxLines) * 31, 31, params.softWrap);
        mixed = HashUtils.mixInt(params.overflow, mixed, 31);
        mixed = (params.density.hashCode() + mixed) * 31;
        mixed = (params.direction.hashCode() + mixed) * 31;
        mixed = (params.resolver.hashCode() + mixed) * 31;
        // The packed constraints are added last, without a further multiply.
        return Long.hashCode(params.constraints) + mixed;
    }
}
