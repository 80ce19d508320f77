package app.device2;

import android.view.View;

import app.adapter.MenuItem2;
import app.adapter.MenuItemListener;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Menu entry for a single channel of a device.
 */
public final class ChannelItem extends MenuItem2 implements MenuItemListener, MultiItemEntity {
    public final androidx.databinding.j_2<String> title = new androidx.databinding.j_2<>("");
    public final androidx.databinding.i_2 checked = new androidx.databinding.i_2(false);
    public RSChannel channel;
    // Refreshes the status icon whenever an observed channel property changes
    public final androidx.databinding.h_2.a_2 statusListener = new androidx.databinding.h_2.a_2() {
        @Override
        public void c(int i, androidx.databinding.a_2 observable) {
            refreshIcon();
        }
    };

    public ChannelItem(String name) {
        super(name);
        title.l(name);
    }

    @Override
    public int getItemType() {
        // Channel rows are type 1 and device rows are type 0, so the multi-type adapter can tell
        // them apart.
        return 1;
    }

    @Override
    public void onMenuItemClicked(View view, MenuItem2 item) {
        // Clicks on an unbound or offline channel are ignored. Only an online channel's model id
        // goes into a StartPreviewChannel event.
        if (channel != null && channel.online.g) {
            EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartPreviewChannel, channel.model.id));
        }
    }

    @Override
    public void onMenuItemFocusChanged(View view, MenuItem2 item, boolean hasFocus) {}

    /**
     * An unbound or offline channel shows the offline icon. An online channel shows the playing
     * icon when checked and the online icon otherwise.
     */
    public void refreshIcon() {
        if (channel == null) {
            indexObservable.l(R.drawable.ic_channel_offline);
            return;
        }
        if (channel.online.g) {
            if (channel.checked.g) {
                indexObservable.l(R.drawable.ic_channel_playing);
            } else {
                indexObservable.l(R.drawable.ic_channel_online);
            }
        } else {
            indexObservable.l(R.drawable.ic_channel_offline);
        }
    }
}
