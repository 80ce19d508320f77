package app.host;

/**
 * A fragment that hosts child pages.
 */
public interface FragmentHost {
}
