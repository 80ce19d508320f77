/*
 * One app-wide pool holding up to 16 reusable surface views; SimplePool does no locking, so one
 * thread must use it.
 */
package render;

import androidx.core.util.Pools;

import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;

/**
 * Video surfaces that players have given back, shared by the video views.
 */
public final class OpenGLPool {
    public static final Pools.SimplePool<OpenGLSurfaceView> pool = new Pools.SimplePool<OpenGLSurfaceView>(16);
}
