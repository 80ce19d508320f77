/*
 * Receives playback time ticks for one cell and mirrors them into it: the text is stored on the
 * cell's current item, shown in its time field and forwarded to the cell's callback, if one is
 * set. Ticks arriving after the item was cleared are dropped.
 */
package app.remoteplayback.ui;

import android.view.View;

import app.playback.DaySearchParams;
import app.playback.PlaybackManager;

public final class PlaybackTextListener implements PlaybackManager.TimeListener {

    public final app.remoteplayback.ui.PlaybackViewModel owner;
    public PlaybackTextListener(app.remoteplayback.ui.PlaybackViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onTime(String timeText) {
        DaySearchParams info = owner.playbackInfo.item;
        if (info == null) {
            return;
        }
        info.timeText = timeText;

        owner.setTimeText(View.VISIBLE, timeText);

        if (owner.callback != null) {
            owner.callback.onTime(timeText);
        }
    }
}
