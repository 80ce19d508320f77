/*
 * Chooses where an ImageDecoder places decoded pixels: hardware memory, which gives immutable
 * bitmaps, or ordinary software memory.
 */
package app.compat.platform;

public final class ImageDecoderAllocatorHelper {
    public static void setHardwareAllocator(android.graphics.ImageDecoder d) {
        d.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setSoftwareAllocator(android.graphics.ImageDecoder d) {
        d.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
