package app.device2;

/**
 * The Live page's view model as LiveMenuFragment holds it.
 */
public interface RateLaterListener {
}
