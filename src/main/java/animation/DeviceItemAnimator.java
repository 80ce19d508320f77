package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the device grid: the RecyclerView's default add, remove, move and change
 * animations.
 */
public class DeviceItemAnimator extends DefaultItemAnimator {
}
