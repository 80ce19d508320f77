/*
 * Holds the state and bindable UI fields of one playback cell and drives its life cycle.
 * openChannel blanks the cell, checks that the item's device is online and allows playback, then
 * starts a day search for records. When the player starts, renderCallback attaches a GL surface,
 * shows the channel details and starts a 500 ms time poll that feeds PlaybackTextListener.
 * saveTimeAndReset and releaseResources stop searches, playback and rendering and clear playback
 * and recordSearch, so the cell can be reopened for another channel. startPlayback and
 * stopPlayback open or close the sound and set the overlay, and playbackInfo.active keeps that
 * choice so onPlayStarted can apply it again.
 */
package app.remoteplayback.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.remoteplayback.RemotePlaybackVideoView;
import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.camview.control.RecordController;
import app.camview.control.ResultHandler;
import render.GLRenderer;
import render.OpenGLPool;
import app.playback.DaySearchParams;
import app.playback.PlaybackSession;
import app.playback.PlaybackItem;
import app.playback.PlaybackManager;
import app.playback.RecordSearcher;
import app.playback.ResponseHandler;
import timeline.ColorSegment;

public final class PlaybackViewModel {
    public final Context context;
    /**
     * Cast to RemotePlaybackVideoView wherever rendering starts or stops, so it has to be that
     * view before the cell is released or played.
     */
    public playback.PlaybackVideoViewContract videoView;
    /**
     * releaseResources sets this to null, and code here checks for null before each use.
     */
    public PlaybackManager playback;
    /**
     * Outside time listener; PlaybackTextListener forwards each tick to it after updating this
     * cell. The pager adapter sets it only on the focused cell.
     */
    public PlaybackManager.TimeListener callback;

    /**
     * openChannel sets isInitialized true and isBusy false once the online and permission checks
     * pass.
     */
    public boolean isInitialized;
    public boolean isBusy;

    public RecordSearcher recordSearch;
    public PlaybackHost navigator;
    public PlaybackListener playbackListener;
    public EndListener endListener;
    /**
     * onPlayStarted sets loaded true and playEnded false.
     */
    public boolean loaded;
    public boolean playEnded;

    public final PlaybackViewModel.PlaybackUiState uiState = new PlaybackViewModel.PlaybackUiState();

    // Bindable fields
    public final ObservableField<String> message = new androidx.databinding.ObservableField<>();
    public final ObservableField<String> speedText = new androidx.databinding.ObservableField<>("");
    public final androidx.databinding.ObservableField<String> infoText = new androidx.databinding.ObservableField<>("");
    /**
     * Holds an inner field rather than a string: onPlayStarted stores the channel's own
     * channelName field here, and resetViews replaces it with a fresh empty one.
     */
    public final ObservableField<ObservableField<String>> channelName = new ObservableField<>();

    public final app.playback.PlaybackSession playbackInfo = new app.playback.PlaybackSession();

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Cleared when the day search finds no record.
     */
    public final ArrayList<ColorSegment> records = new ArrayList<>();

    public final PlaybackManager.PlaybackObserver stateListener = new ObserverImpl(this);


    public PlaybackViewModel(Context context) {
        this.context = context;
    }



    /**
     * Maps the player's speed wording to the short label shown, e.g. "4 times slower" becomes
     * "1/4" and "normal" becomes "x1"; any other text, including the empty string from resetViews,
     * shows nothing. rawSpeed must not be null, because a switch on a null string throws
     * NullPointerException.
     */
    public void setSpeed(int visibility, String rawSpeed) {
        String display;
        switch (rawSpeed) {
            case "16 times faster":
                display = "x16";
                break;
            case "8 times faster":
                display = "x8";
                break;
            case "4 times faster":
                display = "x4";
                break;
            case "2 times faster":
                display = "x2";
                break;
            case "normal":
                display = "x1";
                break;
            case "2 times slower":
                display = "1/2";
                break;
            case "4 times slower":
                display = "1/4";
                break;
            case "8 times slower":
                display = "1/8";
                break;
            case "16 times slower":
                display = "1/16";
                break;
            case "single frame":
                display = "SingleFrame";
                break;
            case "pause":
                display = "pause";
                break;
            default:
                display = "";
                break;
        }
        speedText.set(display);
        uiState.speedVisibility.set(visibility);
    }

    public void saveTimeAndReset() {
        // The manager's current time is saved into the item before release, so a later open
        // resumes there; with no manager or no item nothing is saved, but the cell is still
        // released and blanked.
        if (playback != null && playbackInfo.item != null) {
            playbackInfo.item.timeText = playback.getCurrentTime();
        }
        releaseResources();
        resetViews();
    }

    public void stopPlayback() {
        // The cell is marked inactive and the overlay hidden even with no manager, so the choice
        // still holds at the next onPlayStarted.
        playbackInfo.active = false;
        uiState.overlayVisibility.set(View.GONE);

        if (playback == null) return;
        playback.closeSound();
    }

    public boolean isPlaying() {
        if (playback == null) return false;
        // Reports the manager's audioPlaying flag, which is not the manager's isPlaying check used
        // by startPlayback and bindPage.
        return playback.audioPlaying.get();
    }
    public void startPlayback() {
        // stopPlayback runs first so any open sound is closed before it is opened again; active is
        // set true even when nothing plays yet, so onPlayStarted opens the sound later.
        stopPlayback();
        playbackInfo.active = true;
        boolean overlayOff = playback == null ? false : playback.isPlaying();

        // Without a playing manager only the overlay is hidden.
        if (!overlayOff) {
            uiState.overlayVisibility.set(View.GONE);
            return;
        }

        RecordController handle = playback.player;
        RSDefine.RSErrorCode result = RSDefine.RSErrorCode.rs_success;
        // error starts as rs_fail and turns into rs_success only when rs_open_sound returns the
        // success code, so a zero handle or a failed open leaves soundEnabled false and the
        // overlay hidden.
        RSDefine.RSErrorCode error = RSDefine.RSErrorCode.rs_fail;

        if (handle != null && playback.isPlaying()) {
            if (handle.handle != 0L) {
                int code = JniHandler.rs_open_sound(handle.handle);
                error = RSDefine.RSErrorCode.fromCode(code);
            }
            boolean success = (result == error);
            playback.soundEnabled.set(success);
        }

        // The overlay is shown only when the sound opened.
        boolean visible = (result == error);
        if (visible) {
            uiState.overlayVisibility.set(View.VISIBLE);
        } else {
            uiState.overlayVisibility.set(View.GONE);
        }
    }


    public void resetViews() {
        // Hides every UI part and blanks every text; it runs after each release, so a reused view
        // shows nothing of its old channel.
        int hidden = View.GONE;
        setTitleMessage(hidden, "");
        setControlsVisibility(hidden);
        setInfoVisibility(hidden);
        setSpeed(hidden, "");
        setTimeText(hidden, "");
        channelName.set(new androidx.databinding.ObservableField<String>(""));
        uiState.controlVisibility.set(hidden);
        uiState.overlayVisibility.set(hidden);
        uiState.timeVisibility.set(hidden);
    }
    public void setTitleMessage(int visibility, String text) {
        message.set(text);
        uiState.messageVisibility.set(visibility);
    }
    public void setTimeText(int visibility, String text) {
        infoText.set(text);
        uiState.dateVisibility.set(visibility);
    }

    public void setControlsVisibility(int visibility) {
        uiState.toolbarVisibility.set(visibility);
    }

    public void setInfoVisibility(int visibility) {
        uiState.infoVisibility.set(visibility);
    }

    
    /**
     * Visibility values (View.VISIBLE or View.GONE) bound to the cell's layout; all of them start
     * hidden.
     */
    public static final class PlaybackUiState {
        public final androidx.databinding.ObservableField<Integer> toolbarVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final ObservableField<Integer> messageVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final ObservableField<Integer> timeVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final androidx.databinding.ObservableField<Integer> overlayVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final androidx.databinding.ObservableField<Integer> speedVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final ObservableField<Integer> infoVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final ObservableField<Integer> dateVisibility = new androidx.databinding.ObservableField<>(View.GONE);
        public final androidx.databinding.ObservableField<Integer> controlVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> recordState = new ObservableField<>(View.GONE);
    }

    /**
     * Player listener of this cell; onPlayStarted readies the surface, the labels and the time
     * poll once playback starts.
     */
    public final RecordController.Listener renderCallback = new RecordListener(this) {
        @Override
        public void onPlayStarted() {
            final PlaybackViewModel viewModel = PlaybackViewModel.this;
            PlaybackManager manager = viewModel.playback;
            if (manager == null) return;

            RecordController recorder = manager.player;
            // A missing player gives handle 0, which hides the surface further down.
            long ptr = (recorder == null) ? 0L : recorder.handle;

            // Attach the GL surface to the video view and hand it the player handle
            RemotePlaybackVideoView view = (RemotePlaybackVideoView) viewModel.videoView;
            Log.d("RemotePlaybackVideoView", "***************************    startVideoViewerRender ");
            // Any earlier render is stopped before the surface is reused or created.
            view.stopVideoViewerRender();
            OpenGLSurfaceView surface = view.surfaceView;
            // A surface is built only when the view has none: one slot is taken from OpenGLPool,
            // the surface is removed from any old parent and added at index 0 filling the whole
            // view, so it lies behind the view's other children.
            if (surface == null) {
                if (surface == null) {
                    Context viewContext = view.getContext();
                    OpenGLPool.pool.acquire();
                    surface = new OpenGLSurfaceView(viewContext);
                }
                view.surfaceView = surface;
                if (surface.getParent() != null) {
                    ((ViewGroup) view.surfaceView.getParent()).removeView(view.surfaceView);
                }
                view.surfaceView.setAlpha(1.0F);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                view.addView(view.surfaceView, 0, params);
            }
            OpenGLSurfaceView surfaceView = view.surfaceView;
            // The renderer gets the player handle, and the surface is visible only when that
            // handle is non-zero.
            GLRenderer renderer = surfaceView.renderer;
            if (renderer != null) {
                renderer.handle = ptr;
            }
            surfaceView.setVisibility(ptr != 0L ? View.VISIBLE : View.GONE);

            viewModel.setTitleMessage(View.GONE, "");
            viewModel.setControlsVisibility(View.GONE);
            viewModel.loaded = true;
            viewModel.playEnded = false;
            PlaybackSession info = viewModel.playbackInfo;
            viewModel.setSpeed(View.VISIBLE, info.sessionId);
            viewModel.setTimeText(View.VISIBLE, "");

            viewModel.channelName.set(info.item.channel.channelName);

            viewModel.uiState.controlVisibility.set(View.VISIBLE);

            // Page controls are shown only when the item's channel and device exist and the device
            // has pageControlEnabled.
            DaySearchParams current = info.item;
            if (current == null) {
                viewModel.setInfoVisibility(View.GONE);
            } else {
                RSChannel channel = current.channel;
                if (channel == null) {
                    viewModel.setInfoVisibility(View.GONE);
                } else {
                    RSDevice device = channel.device;
                    if (device == null) {
                        viewModel.setInfoVisibility(View.GONE);
                    } else if (!device.pageControlEnabled) {
                        viewModel.setInfoVisibility(View.GONE);
                    } else {
                        viewModel.setInfoVisibility(View.VISIBLE);
                    }
                }
            }
            // Any earlier time poll is stopped before timeTask is replaced below.
            if (viewModel.playback != null) {
                viewModel.playback.stopGetCurrentTime();
            }
            PlaybackManager active = viewModel.playback;
            if (active != null && info.item != null) {

                active.timeListener = new PlaybackTextListener(viewModel);
                // Poll the current playback time every 500 ms
                TimeUnit millis = TimeUnit.MILLISECONDS;
                // Ticks run every 500 ms on the computation scheduler, the first one 500 ms after
                // subscribing, and are delivered on the main thread. ResponseHandler takes each
                // tick for this manager, ResultHandler takes errors, and the subscription is kept
                // as the manager's timeTask.
                Scheduler scheduler = Schedulers.computation();
                if (millis == null) {
                    throw new NullPointerException("unit is null");
                }
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                Observable<Long> observable = Observable.interval(
                        Math.max(0L, 500L),
                        Math.max(0L, 500L),
                        millis, scheduler).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ResponseHandler tickHandler = new ResponseHandler(0, active);
                ResultHandler errorHandler = new ResultHandler(1);
                Disposable task = observable.subscribe(tickHandler, errorHandler);

                active.timeTask = task;
            }
            // Applies the sound choice that was made before the player started.
            if (info.active) {
                viewModel.startPlayback();
            }
        }
    };


    public interface PlaybackListener {
    }

    public interface PlaybackHost {
    }

    /**
     * Told through ResponseHandler when this cell's record has played to its end.
     */
    public interface EndListener {
    }

    public void openChannel(PlaybackListener info) {
        // The listener is stored first; the cell is then released and blanked, and only an item
        // set before this call can be opened.
        this.playbackListener = info;
        saveTimeAndReset();
        DaySearchParams playbackInfo1 = playbackInfo.item;
        if (playbackInfo1 == null) {
            Log.e("Message", "PlaybackInfo is null!");
            return;
        }

        RSChannel channel = playbackInfo1.channel;
        // A missing or offline device shows the offline message and stops here, so no search
        // starts.
        boolean deviceOnline = (channel != null && channel.device != null) && channel.device.online.get();
        if (!deviceOnline) {
            String text = DallaTiaApplication.instance.getResources().getString(R.string.PLAYBACK_CHANNEL_OFFLINE);
            setTitleMessage(View.VISIBLE, text);
            return;
        }

        // Playback needs one of the listed abilities on the channel; without any of them the
        // no-permission message is shown.
        boolean denied = true;
        if (channel != null && channel.device.online.get()) {
            denied = !channel.isAbilitySupported("UserPlayBack", "PlayBackChannel", "PlayBackChannel_EX");
        }
        if (denied) {
            String text = DallaTiaApplication.instance.getResources().getString(R.string.PLAYBACK_CHANNEL_NO_PERMISSION);
            setTitleMessage(View.VISIBLE, text);
            return;
        }

        isBusy = false;
        isInitialized = true;
        setControlsVisibility(View.VISIBLE);

        // A fresh searcher is made for each open; releaseResources stops its day and month
        // searches.
        recordSearch = new RecordSearcher();

        recordSearch.startDaySearch(playbackInfo.item, true,
                new SearchListener(this) {
                    @Override
                    public void onNoRecord() {
                        records.clear();

                        resetViews();
                        int visible = View.VISIBLE;
                        String text = DallaTiaApplication.instance.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NOVIDEO);
                        setTitleMessage(visible, text);
                        if (navigator != null) {
                            PlaybackFragment screen = ((PlaybackCallback) navigator).fragment;
                            screen.updateTimeBar();
                            screen.refreshMenu();
                        }
                    }
                });
    }

    public void releaseResources() {
        // Stops searches, playback and rendering, then drops both references so later calls see no
        // manager. videoView has to be set, since it is cast and used without a null check.
        RecordSearcher obj = recordSearch;
        if (obj != null) {
            obj.stopDaySearch();
            obj.stopMonthSearch();
        }

        PlaybackManager manager = playback;
        if (manager != null) {
            manager.stopPlayback();
        }
        ((RemotePlaybackVideoView) videoView).stopVideoViewerRender();
        recordSearch = null;
        playback = null;
    }

    /**
     * Copies the search fields into a new PlaybackItem; the channel reference is shared, not
     * copied. label becomes startPosition and isSoloMode sets hasStartPosition; null input gives
     * null.
     */
    public static PlaybackItem copyPlaybackInfo(DaySearchParams other, String label, boolean isSoloMode) {
        if (other == null) return null;
        PlaybackItem copy = new PlaybackItem();
        copy.startTime = other.startTime;
        copy.timeText = other.timeText;
        copy.endTime = other.endTime;
        copy.duration = other.duration;
        copy.streamType = other.streamType;
        copy.channel = other.channel;
        copy.recordType = other.recordType;
        copy.hasStartPosition = isSoloMode;
        copy.startPosition = label;
        return copy;
    }

    /**
     * The play-mode observer of this cell's PlaybackManager: it carries the mode text back to owner.
     */
    public static final class ObserverImpl implements PlaybackManager.PlaybackObserver {
        public final PlaybackViewModel owner;

        public ObserverImpl(PlaybackViewModel owner) {
            this.owner = owner;
        }
    }

    /**
     * The player listener of this cell: PlaybackCallback reaches the cell through viewModel and
     * calls onPlayStarted on the first frame.
     */
    public abstract static class RecordListener implements RecordController.Listener {
        public final PlaybackViewModel viewModel;

        public RecordListener(PlaybackViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    /**
     * Base for the day-search callback built in openChannel, holding the cell it reports to.
     */
    public abstract static class SearchListener implements RecordSearcher.SearchCallback {
        public final PlaybackViewModel viewModel;

        public SearchListener(PlaybackViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
}
