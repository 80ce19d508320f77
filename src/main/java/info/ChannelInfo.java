package info;

/**
 * The channel an item_channel row is bound to (variable 2).
 */
public class ChannelInfo {
}
