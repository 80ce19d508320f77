/*
 * GLSurfaceView renderer that only records the surface size; surface creation and drawing do
 * nothing here.
 */
package render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of one OpenGLSurfaceView. handle is the player whose frames it shows (0: none); width
 * and height are the surface size, by which touch points are sent as fractions.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
    public long handle;
    public int width;
    public int height;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Runs on the GL thread on every resize, so these fields hold the most recent surface
        // size.
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
