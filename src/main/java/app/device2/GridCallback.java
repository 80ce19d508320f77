package app.device2;

/**
 * The Live page's view model as LiveGridAdapter holds it; the adapter casts it back to reach its
 * fields.
 */
public interface GridCallback {
}
