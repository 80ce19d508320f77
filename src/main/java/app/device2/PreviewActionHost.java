package app.device2;

/**
 * The live menu as its DeviceItem entries hold it; an entry without a device casts it back to
 * LiveMenuFragment to act.
 */
public interface PreviewActionHost {
}
