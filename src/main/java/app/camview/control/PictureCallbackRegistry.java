/*
 * Process-wide singleton holding a native handle, an untyped list and listeners keyed by long ids,
 * all in mutable public fields.
 */
package app.camview.control;

import android.util.ArrayMap;

import java.util.ArrayList;

public final class PictureCallbackRegistry {
    public long nativeHandle = 0L;
    public final ArrayList items = new ArrayList();
    public final ArrayMap<Long, PictureListener> callbacks = new ArrayMap<>();
    public static final PictureCallbackRegistry INSTANCE = new PictureCallbackRegistry();

  /**
   * Receives the name of a picture once it has been saved.
   */
  public interface PictureListener {
      void onPictureSaved(String pictureName);
  }

}
