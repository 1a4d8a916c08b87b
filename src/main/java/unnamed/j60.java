/*
 * Applies a fixed Shader to a paint wrapper before drawing, caching a holder for the shader
 * together with the size it was set for. Each call clears the cache when the size is empty and
 * otherwise reuses the holder. It then sets the paint color to ColorConstants.DEFAULT_COLOR,
 * installs the shader and sets alpha, each only when the current value differs.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

public final class j60 extends i60 {
    public final Shader shader;
    public long cachedSize = 9205357640488583168L;
    public ValueChangeListener cachedBrush;

    public j60(Shader shader) {
        this.shader = shader;
    }

    @Override
    public final void a(float alpha, long size, PaintWrapper drawScope) {
        Paint paint = (Paint) drawScope.paint;
        ValueChangeListener shaderBrush = this.cachedBrush;
        Shader shader = null;
        // The cache is rebuilt only when there is no holder yet or the size has changed; for an
        // empty size both holder and size are reset, and the shader ends up null.
        if (shaderBrush == null || !SizeUtils.sameSize(this.cachedSize, size)) {
            if (SizeUtils.isEmpty(size)) {
                shaderBrush = null;
                this.cachedBrush = null;
                this.cachedSize = 9205357640488583168L;
            } else {
                shaderBrush = this.cachedBrush;
                if (shaderBrush == null) {
                    shaderBrush = new ValueChangeListener((byte) 23, false);
                    this.cachedBrush = shaderBrush;
                }
                shaderBrush.value = this.shader;
                this.cachedBrush = shaderBrush;
                this.cachedSize = size;
            }
        }
        long color = ColorConversions.fromArgbInt(paint.getColor());
        long other = ColorConstants.DEFAULT_COLOR;
        if (!ColorValues.areEqual(color, other)) {
            drawScope.setColor(other);
        }

        Shader shaderWrapper = (Shader) drawScope.shader;
        if (!StringUtils2.areEqual(shaderWrapper, shaderBrush != null ? (Shader) shaderBrush.value : null)) {
            if (shaderBrush != null) {
                shader = (Shader) shaderBrush.value;
            }
            drawScope.setShader(shader);
        }
        // Paint alpha runs 0..255, so it is scaled to 0..1 before the comparison; for example, 128
        // gives about 0.502.
        if (paint.getAlpha() / 255.0F == alpha) {
        } else {
            drawScope.setAlpha(alpha);
        }
    }
}
