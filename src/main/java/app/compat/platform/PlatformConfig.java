package app.compat.platform;

/**
 * Base of the SDK configurations (P2pConfig); it adds nothing of its own.
 */
public class PlatformConfig {
}
