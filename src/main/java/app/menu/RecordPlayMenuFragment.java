/*
 * Builds the local-playback side menu from the playing fragment's state and turns each click into
 * a RecordPlayEvent. The owner sets playerController and titleHidden before the menu is built.
 * getMenuItems reads the controller's pause flag to label entry 4, and a click on entry 7 flips
 * titleHidden here before the event goes out. Unlike the file list menu, this one stays open after
 * a click.
 */
package app.menu;

import android.view.View;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.event.RecordPlayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseMenuFragment;
import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;
import app.adapter.MenuItemBindingAdapter;
import app.adapter.MenuItemListener;
import app.filemanager.PlaybackProgressModel;

/**
 * Side menu of a local playback: each entry posts RecordPlayEvent with its play state (1 single
 * frame, 2 slower, 3 faster, 4 pause or play, 5 snapshot, 6 sound, 7 title), which
 * RecordPlayFragment handles. playerController and titleHidden are the playing fragment's.
 */
public class RecordPlayMenuFragment extends BaseMenuFragment {
    /**
     * May be null; the menu then treats playback as running.
     */
    public PlaybackProgressModel playerController;
    public boolean titleHidden;

    @Override
    public final String getFragmentTag() {
        return "RecordPlayMenuFragment";
    }

    @Override
    public final MenuItemAdapter createAdapter() {
        return new MenuItemBindingAdapter(new ArrayList<>(), this);
    }

    @Override
    public final List<MenuItem2> getMenuItems() {
        List<MenuItem2> items = new ArrayList<>();
        // Read once per build, so the label shows the state at the time the list was made, not
        // later changes. Example: paused true gives PLAYBACK_PLAY, and a null controller gives
        // PLAYBACK_PAUSE.
        boolean paused = playerController != null && playerController.isPaused.get();
        items.add(new PlayStateItem(getString(R.string.PLAYBACK_SINGLE_FRAME), 1, this));
        items.add(new PlayStateItem(getString(R.string.PLAYBACK_SLOW), 2, this));
        items.add(new PlayStateItem(getString(R.string.PLAYBACK_FAST), 3, this));
        items.add(new PlayStateItem(getString(paused ? R.string.PLAYBACK_PLAY : R.string.PLAYBACK_PAUSE), 4, this));
        items.add(new PlayStateItem(getString(R.string.PLAYBACK_SNAPSHOT), 5, this));
        items.add(new PlayStateItem(getString(R.string.PLAYBACK_VOICE_CONTROL), 6, this));
        items.add(new PlayStateItem(getString(R.string.PLAYBACK_FULL_SCREEN), 7, this));
        return items;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (recyclerView != null) {
            recyclerView.requestFocus();
        }
    }

    /**
     * One entry; a click posts its play state.
     */
    public static final class PlayStateItem extends MenuItem2 implements MenuItemListener {
        public final int playState;
        public final RecordPlayMenuFragment fragment;

        public PlayStateItem(String name, int playState, RecordPlayMenuFragment fragment) {
            super(name);
            this.playState = playState;
            this.fragment = fragment;
        }

        @Override
        public final void onItemFocusChanged(View view, MenuItem2 item, boolean isItemLostFocus) {
        }

        @Override
        public final void onMenuItemClicked(View v, MenuItem2 item) {
            // Only the title entry changes fragment state. The flag is flipped before posting, so
            // it already holds the new value when the event goes out.
            if (playState == 7) {
                fragment.titleHidden = !fragment.titleHidden;
            }
            // Every click posts a new event carrying this entry's code. The back stack is not
            // popped, so the menu stays on screen for repeated presses.
            EventBus.getDefault().post(new RecordPlayEvent(playState));
        }
    }
}
