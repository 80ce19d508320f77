/*
 * Binds file tiles in a Leanback list. Each FileItemData gets a Glide-loaded cover thumbnail, a
 * title built from its creation time, channel and device name, a play icon when it is a video, and
 * a checkbox and mask that appear only in selection mode. A click in selection mode flips the
 * item's selected flag and then recomputes the header checkbox of its date row inside the owning
 * FileListFragment. A click outside selection mode opens the item in a RecordPlayFragment or a
 * SnapShotDisplayFragment inside the parent FileManagerFragment and hides the list. The bound item
 * is kept as the view tag so onUnbindViewHolder can resync the checkbox and mask from it.
 */
package app.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.uisdk.widget.CustomCheckBox;

import java.io.File;

import com.blankj.utilcode.util.FragmentUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class FileItemPresenter extends Presenter {
    public final Context context;
    public final FileSelectionListener listener;
    /**
     * Fixed at construction and read on each bind and each click, so it switches both the checkbox
     * and mask visibility and whether a click selects or opens the file.
     */
    public boolean selectionMode = false;
    /**
     * Declares no methods; the click handler casts any non-null listener to FileListFragment and
     * reads its rows adapter, binding and parent, so it must be one.
     */
    public interface FileSelectionListener {
    }

    /**
     * Caches the five child views of layout_selectable_file_item once per inflated view, so
     * binding does no repeated lookups.
     */
    public static final class FileItemViewHolder extends Presenter.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView coverImage;
        public final ImageView playIcon;
        public final ImageView maskView;
        public final TextView titleText;

        public FileItemViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_check);
            coverImage = view.findViewById(R.id.iv_cover);
            playIcon = view.findViewById(R.id.iv_play);
            maskView = view.findViewById(R.id.iv_mask);
            titleText = view.findViewById(R.id.tv_title);
        }
    }

    public FileItemPresenter(FragmentActivity activity, boolean selectionMode, FileSelectionListener listener) {
        // The activity doubles as the context for Glide.with, so thumbnail loads are scoped to it.
        this.context = activity;
        this.selectionMode = selectionMode;
        this.listener = listener;
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so layout_ attributes on the layout's root element are not
        // applied here.
        return new FileItemViewHolder(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_selectable_file_item, null));
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        if (holder instanceof FileItemViewHolder) {
            FileItemData fileItem = (FileItemData) item;
            // The tag is the only link from the view back to the item that onUnbindViewHolder can
            // read.
            holder.view.setTag(fileItem);

            String channelName = fileItem.getChannelName();
            String deviceName = fileItem.getDeviceName();
            // For example, createTime "12:00:00", channel "CH1" and device "Door" give the title
            // "12:00:00 CH1-Door".
            String descText = (String) fileItem.createTime.get() + " " + channelName + "-" + deviceName;
            FileItemViewHolder viewHolder = (FileItemViewHolder) holder;
            viewHolder.titleText.setText(descText);

            File coverFile = new File(fileItem.thumbnailPath.get());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = (RequestOptions) requestOptions.centerCrop();
            // The thumbnail is center-cropped and decoded at the cover view's width and height as
            // they are at bind time.
            requestOptions = (RequestOptions) requestOptions.override(viewHolder.coverImage.getWidth(), viewHolder.coverImage.getHeight());

            Context context = this.context;
            RequestManager requestManager = Glide.with(context);

            requestManager.asDrawable()
                    .load(coverFile).apply(requestOptions).into(viewHolder.coverImage);

            // The play icon shows for videos only, the checkbox only in selection mode, and the
            // mask only when selection mode is on and the item is already selected.
            int visibility = fileItem.isVideo() ? View.VISIBLE : View.GONE;
            viewHolder.playIcon.setVisibility(visibility);
            visibility = selectionMode ? View.VISIBLE : View.GONE;
            viewHolder.checkBox.setVisibility(visibility);
            ObservableBoolean selected = fileItem.selected;
            viewHolder.checkBox.setChecked(selected.get());
            visibility = selectionMode && selected.get() ? View.VISIBLE : View.GONE;
            viewHolder.maskView.setVisibility(visibility);
            // A new listener replaces the previous one on every bind and captures this item and
            // holder, so a recycled view acts on its current item.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (selectionMode) {
                        // The new state comes from the checkbox as displayed and is written to the
                        // model, so later binds and the header check see it.
                        boolean checked = !viewHolder.checkBox.isChecked();
                        viewHolder.checkBox.setChecked(checked);
                        viewHolder.maskView.setVisibility(checked ? View.VISIBLE : View.GONE);
                        fileItem.selected.set(checked);
                        if (listener != null) {
                            // This starts as the new state and is ANDed with every file's flag in
                            // the matching row, so the header ends checked only if all files of
                            // that date are selected; with three files of which two are selected,
                            // it ends false.
                            boolean sameDateHeader = viewHolder.checkBox.isChecked();
                            FileListFragment fileListFragment = (FileListFragment) listener;
                            String dateTitle = fileItem.createDate.get();
                            int rowCount = fileListFragment.rowsAdapter.size();
                            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                                ListRow dateRow = (ListRow) fileListFragment.rowsAdapter.get(rowIndex);
                                // Rows are matched by header name against the item's createDate,
                                // and each matching row is handled.
                                if (dateRow.getHeaderItem().getName().equals(dateTitle)) {
                                    ArrayObjectAdapter listAdapter = (ArrayObjectAdapter) dateRow.getAdapter();
                                    int fileCount = listAdapter.size();
                                    for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                                        FileItemData file = (FileItemData) listAdapter.get(fileIndex);
                                        sameDateHeader = (sameDateHeader && file.selected.get());
                                    }

                                    LinearLayoutManager layoutManager =
                                            (LinearLayoutManager) fileListFragment.binding.fileList.getLayoutManager();
                                    if (layoutManager != null) {
                                        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                                        // Child views map only to on-screen rows: row 5 with first
                                        // visible row 3 is child 2. Rows above the first visible
                                        // one are skipped, and a row past the last child yields
                                        // null from getChildAt.
                                        if (rowIndex >= firstVisiblePosition) {
                                            View section = fileListFragment.binding.fileList.getChildAt(rowIndex - firstVisiblePosition);
                                            if (section != null) {
                                                View headerPanel = section.findViewById(R.id.header_panel);
                                                if (headerPanel != null) {
                                                    CustomCheckBox headerCheckBox =
                                                            headerPanel.findViewById(R.id.cb_check);
                                                    if (headerCheckBox != null) {
                                                        headerCheckBox.setCheckedWithOutNotify(sameDateHeader);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Outside selection mode the mask is cleared, and the file opens as a
                        // video or a snapshot only when the list fragment has a parent.
                        viewHolder.maskView.setVisibility(View.GONE);
                        if (listener != null) {
                            FileListFragment fileListFragment = (FileListFragment) listener;
                            if (fileListFragment.parent != null) {
                                if (fileItem.isVideo()) {
                                    FileManagerFragment fileManagerFragment = (FileManagerFragment) fileListFragment.parent;
                                    String tag = "RecordPlayFragment";
                                    // An existing player fragment found by tag is just shown;
                                    // selectedFile is assigned only to a newly created one.
                                    RecordPlayFragment fragment = (RecordPlayFragment) fileManagerFragment.findChildFragment(tag);
                                    if (fragment == null) {
                                        fragment = new RecordPlayFragment();
                                        fragment.selectedFile = fileItem;
                                        // The two flags add the fragment unhidden and onto the
                                        // back stack, in the fl_content container.
                                        FragmentUtils.add(fileManagerFragment.getChildFragmentManager(),
                                                fragment, R.id.fl_content, tag, false, true);
                                    } else {
                                        FragmentUtils.show(fragment);
                                    }
                                    // The list fragment is hidden so the player has the content
                                    // area, and currentMenu then records the fragment now in
                                    // front.
                                    FileListFragment fileList = (FileListFragment) fileManagerFragment.findChildFragment("FileListFragment");
                                    if (fileList != null) {
                                        FragmentUtils.hide(fileList);
                                    }
                                    fileManagerFragment.currentMenu = fragment;
                                } else {
                                    // Same show-or-create, hide-list and currentMenu steps as the
                                    // video branch, but with the snapshot viewer.
                                    FileManagerFragment fileManagerFragment = (FileManagerFragment) fileListFragment.parent;
                                    String tag = "SnapShotDisplayFragment";
                                    SnapShotDisplayFragment fragment = (SnapShotDisplayFragment) fileManagerFragment.findChildFragment(tag);
                                    if (fragment == null) {
                                        fragment = new SnapShotDisplayFragment();
                                        fragment.selectedFile = fileItem;
                                        FragmentUtils.add(fileManagerFragment.getChildFragmentManager(),
                                                fragment, R.id.fl_content, tag, false, true);
                                    } else {
                                        FragmentUtils.show(fragment);
                                    }
                                    FileListFragment fileList = (FileListFragment) fileManagerFragment.findChildFragment("FileListFragment");
                                    if (fileList != null) {
                                        FragmentUtils.hide(fileList);
                                    }
                                    fileManagerFragment.currentMenu = fragment;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Rewrites the checkbox and mask from the tagged item's current selected flag and clears the
     * title; a holder that was never bound has no tag and only loses its title.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder holder) {
        if (holder instanceof FileItemViewHolder) {
            FileItemData fileItem = (FileItemData) holder.view.getTag();
            if (fileItem != null) {
                FileItemViewHolder viewHolder = (FileItemViewHolder) holder;
                boolean selected = fileItem.selected.get();
                viewHolder.checkBox.setChecked(selected);
                int visibility = (selectionMode && fileItem.selected.get()) ? View.VISIBLE : View.GONE;
                viewHolder.maskView.setVisibility(visibility);
            }
            ((FileItemViewHolder) holder).titleText.setText(null);
        }
    }
}
