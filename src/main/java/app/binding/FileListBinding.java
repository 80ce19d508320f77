/*
 * Binds a file manager screen to a FileListViewModel: four buttons for select all, deselect all,
 * share and delete, plus a search field whose text filters the model's file list.
 * executeBindings() attaches the four ClickHandler listeners on a full rebind. Whenever the model
 * is set or changes, it points a reused SearchFilter at the model and hooks the filter to the
 * search field. Clicks come back through handleClick(), keyed by the id each ClickHandler was
 * built with: 1 posts select-all, 2 posts deselect-all, 3 copies the selected files and opens a
 * share chooser, and 4 asks the user to confirm deleting them.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import databinding.adapters.TextViewBindings;
import listener.ClickHandler;
import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.event.FileSelectAllEvent;
import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;
import com.tencent.mars.xlog.Log;
import dialog.AlertDialogs;
import app.filemanager.DeleteSelectedClickListener;
import app.filemanager.FileListViewModel;
import app.support.AppPaths;
import app.support.UriUtils;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FileListBinding extends FileListBindingBase implements ClickHandler.ClickCallback {
    /**
     * Slots 6 and 7 of the 8-entry array from mapBindings() come from these ids; slots 0 to 5 are
     * cast directly in the constructor and have their tags cleared.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ll_slide, 6);
        VIEW_IDS.put(R.id.file_list_recycview, 7);
    }

    /**
     * Bit 0x1 means the view model was set or changed, and 0x2 means invalidateAll() asked for a
     * full rebind.
     */
    public long dirtyFlags = -1L;

    /**
     * The assignment replaces any pending 0x1, because mask 3 in executeBindings() also performs
     * the model work on a full rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 9 is the only one handled, matching the id that setViewModel() notifies;
        // other ids return false.
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((FileListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(FileListViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FileListViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (fieldId 0) of the model sets 0x1; notifications with other field
     * ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(FileListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public FileListBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }

    private FileListBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // The base constructor takes select, delete, deselect, share, search field, recycler and
        // slide layout in that order, which is why the slots are passed as 1, 4, 2, 3, 5, 7, 6.
        super(bindingComponent, root
                , (Button) bindings[1]
                , (Button) bindings[4]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (RSTvEditText) bindings[5]
                , (RecyclerView) bindings[7]
                , (LinearLayout) bindings[6]
        );
        this.selectButton.setTag(null);
        this.deleteButton.setTag(null);
        this.deselectButton.setTag(null);
        this.shareButton.setTag(null);
        this.searchInput.setTag(null);
        final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Each ClickHandler carries the id that handleClick() switches on. They are built before
        // invalidateAll() so that the full rebind attaches non-null listeners.
        deleteListener = new ClickHandler(this, 4);
        deselectListener = new ClickHandler(this, 2);
        shareListener = new ClickHandler(this, 3);
        selectListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a change arriving mid-rebind schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchFilter stringFlowBind = null;

        final FileListViewModel viewModel = this.viewModel;
        // The SearchFilter is created once and afterwards only retargeted, so every rebind hands
        // the same callback object to bindTextWatcher(); with no model, stringFlowBind stays null
        // and null is passed.
        if ((3L & dirtyFlags) != 0) {
            if (viewModel != null) {
                if (searchFilter == null) {
                    searchFilter = new SearchFilter();
                }
                stringFlowBind = searchFilter;
                searchFilter.value = viewModel;
            }
        }


        // Click listeners are attached only during the full rebind from invalidateAll(). They read
        // the model at click time, so a later model swap needs no reattachment.
        if ((2L & dirtyFlags) != 0) {
            this.deleteButton.setOnClickListener(this.deleteListener);
            this.deselectButton.setOnClickListener(this.deselectListener);
            this.selectButton.setOnClickListener(this.selectListener);
            this.shareButton.setOnClickListener(this.shareListener);
        }
        if ((3L & dirtyFlags) != 0) {
            TextViewBindings.bindTextWatcher(this.searchInput, stringFlowBind, null);
        }
    }

    public final ClickHandler deleteListener;
    public final ClickHandler deselectListener;
    public final ClickHandler shareListener;
    public final ClickHandler selectListener;

    @Override
    public final void handleClick(int callbackId) {

        switch (callbackId) {
            case 4: {

                final FileListViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    ArrayList<FileItemData> selectedFiles = new ArrayList<>();
                    // Selected items are collected by reading fileList on every step. If none are
                    // selected, a short toast is shown and no dialog opens.
                    for (int i = 0; i < ((List) viewModel.fileList.get()).size(); i++) {
                        if (((FileItemData) ((List) viewModel.fileList.get()).get(i)).selected.get()) {
                            selectedFiles.add((FileItemData) ((List) viewModel.fileList.get()).get(i));
                        }
                    }
                    if (selectedFiles.size() == 0) {
                        ToastUtils.showShort(R.string.FILE_NOTICE_CONTENT);
                        return;
                    }
                    for (FileItemData item : selectedFiles) {
                        String message = "createTime: " + (String) item.createTime.get();
                        Log.i("FileViewModel", message);
                    }
                    Context context = viewModel.context;
                    // Deletion happens only if the confirm button is pressed, through
                    // DeleteSelectedClickListener with the collected list; the cancel button gets
                    // no listener.
                    AlertDialogs.show(context, context.getString(R.string.FILE_ALERTOR_TITLE),
                            context.getString(R.string.FILE_ALERTOR_CONTENT_ALL),
                            context.getString(R.string.FILE_ALERTOR_CONFORM),
                            new DeleteSelectedClickListener(viewModel, selectedFiles),
                            context.getString(R.string.FILE_ALERTOR_CANCEL), null);
                }
                break;
            }
            case 2: {

                final FileListViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Deselect-all and select-all only post a FileSelectAllEvent on the default
                    // EventBus; subscribers change the selection, and the model here serves only
                    // as a null check.
                    FileSelectAllEvent event = new FileSelectAllEvent();
                    event.selectAll = false;
                    EventBus.getDefault().post(event);
                }
                break;
            }
            case 3: {

                final FileListViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Sharing requires a path from SDCardUtils; without one, a toast reports the
                    // error and nothing is copied.
                    if (SDCardUtils.getSDCardPathByEnvironment() != null) {
                        ArrayList<String> sharedPaths = new ArrayList<>();
                        // Each selected file is copied into the share folder as
                        // device_channel_stamp.extension before it is shared. For example, device
                        // "Gate", channel "CH1", stamp 42 and extension "jpg" give sharePath +
                        // "Gate_CH1_42.jpg".
                        FileUtils.createOrExistsDir(AppPaths.sharePath);
                        boolean hasVideo = false;
                        for (int i = 0; i < ((List) viewModel.fileList.get()).size(); i++) {
                            FileItemData item = (FileItemData) ((List) viewModel.fileList.get()).get(i);
                            if (item.selected.get()) {
                                if (!hasVideo && item.isVideo()) {
                                    hasVideo = true;
                                }
                                String path = AppPaths.sharePath + item.getDeviceName() + "_" + item.getChannelName() + "_"
                                        + item.stamp.get() + "." + (String) item.extension.get();
                                FileUtils.copy(item.filePath.get(), path);
                                sharedPaths.add(path);
                            }
                        }
                        if (sharedPaths.size() == 0) {
                            ToastUtils.showShort(R.string.FILE_NOTICE_CONTENT);
                            return;
                        }
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity() work from the model's
                        // context even when that context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (hasVideo) {
                            intent.setType("video/*");
                        } else {
                            intent.setType("image/*");
                        }
                        Context context = viewModel.context;
                        // One file is sent with ACTION_SEND and one stream Uri, while two or more
                        // use ACTION_SEND_MULTIPLE with a Uri list. Every Uri is built by UriUtils
                        // from the copied path, not from the original file.
                        if (sharedPaths.size() == 1) {
                            Uri uri = UriUtils.getUriForFile(context, new File(sharedPaths.get(0)));
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                        } else if (sharedPaths.size() > 1) {
                            ArrayList<Uri> uris = new ArrayList<>();
                            for (String path : sharedPaths) {
                                uris.add(UriUtils.getUriForFile(context, new File(path)));
                            }
                            intent.setAction("android.intent.action.SEND_MULTIPLE");
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                        }
                        context.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.FILE_SHARE)));
                        return;
                    }
                    ToastUtils.showShort(R.string.FILE_SDCARD_ERROR);
                }
                break;
            }
            case 1: {

                final FileListViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    FileSelectAllEvent event = new FileSelectAllEvent();
                    event.selectAll = true;
                    EventBus.getDefault().post(event);
                }
                break;
            }
        }
    }

    /**
     * Created lazily in executeBindings() and reused across rebinds.
     */
    public SearchFilter searchFilter;

    public static final class SearchFilter implements TextViewBindings.TextChangedCallback {

        public FileListViewModel value;

        /**
         * Every text change first calls reloadFiles(). When the text is not empty, it then
         * replaces fileList with the items that match every whitespace-separated term; empty text
         * leaves fileList as reloadFiles() left it.
         */
        @Override
        public final void onChanged(CharSequence searchText) {
            final FileListViewModel viewModel = this.value;
            viewModel.reloadFiles();
            if (searchText.length() != 0) {
                ArrayList<FileItemData> filterList = new ArrayList<>();
                String rawCondition = searchText.toString().toLowerCase();
                // Splitting on single whitespace characters yields an empty term for doubled
                // spaces. An empty term is contained in every string, so it never excludes an
                // item.
                String condition[] = rawCondition.split("\\s");
                final androidx.databinding.ObservableField langs = viewModel.fileList;
                for (FileItemData item : (List<FileItemData>) langs.get()) {
                    String channel = item.getDeviceName().toLowerCase();
                    String type = item.getChannelName().toLowerCase();
                    String date = (String) item.createTime.get();
                    // Each item is matched as lower-case "device-channel" joined to either its
                    // digits-only creation time or its raw creation time. For example, "Gate",
                    // "CH1" and "12:30" give "gate-ch11230" and "gate-ch112:30", so both "gate
                    // 1230" and "ch1 12:30" match.
                    String time = Pattern.compile("[^0-9]").matcher(date).replaceAll("").trim();
                    String chanModel = channel + "-" + type;
                    boolean matched = true;
                    for (String subCondition : condition) {
                        if (!((chanModel + time).contains(subCondition) || (chanModel + date).contains(subCondition))) {
                            matched = false;
                            break;
                        }
                    }
                    if (matched) {
                        filterList.add(item);
                    }
                }
                // set() stores a new list object, so the field's observers are notified of the
                // filtered list.
                langs.set(filterList);
            }
        }
    }
}
