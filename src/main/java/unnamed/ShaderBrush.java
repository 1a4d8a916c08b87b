package unnamed;

import android.graphics.Shader;

/**
 * A brush painting with a shader.
 */
public final class ShaderBrush {
    /**
     * Public and mutable, so the shader can be swapped after construction.
     */
    public Shader shader;
}
