package app.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.i_2;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.a_2;
import androidx.leanback.widget.c0_2;
import androidx.leanback.widget.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.uisdk.widget.CustomCheckBox;

import java.io.File;

import imaging.ImageOptions;
import util.FragmentHelper;

public final class FileItemPresenter extends c0_2 {
    public final Context context;
    public final FileSelectionListener listener;
    public boolean selectionMode = false;
    public interface FileSelectionListener {
    }

    public static final class FileItemViewHolder extends c0_2.a_2 {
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
        this.context = activity;
        this.selectionMode = selectionMode;
        this.listener = listener;
    }

    @Override
    public final c0_2.a_2 d(ViewGroup parent) {
        return new FileItemViewHolder(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_selectable_file_item, null));
    }

    @Override
    public final void c(c0_2.a_2 holder, Object item) {
        if (holder instanceof FileItemViewHolder) {
            FileItemData fileItem = (FileItemData) item;
            holder.a.setTag(fileItem);

            String channelName = fileItem.getChannelName();
            String deviceName = fileItem.getDeviceName();
            String descText = (String) fileItem.createTime.g + " " + channelName + "-" + deviceName;
            FileItemViewHolder viewHolder = (FileItemViewHolder) holder;
            viewHolder.titleText.setText(descText);

            File coverFile = new File(fileItem.thumbnailPath.g);
            ImageOptions requestOptions = new ImageOptions();
            requestOptions = (ImageOptions) requestOptions.withDefaults();
            // Width and height are read as they are at bind time. A view that has not been laid
            // out yet reports 0.
            requestOptions = (ImageOptions) requestOptions.withSize(viewHolder.coverImage.getWidth(), viewHolder.coverImage.getHeight());

            Context context = this.context;
            com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b_2.c(context).b(context);

            new com.bumptech.glide.k_2<>(requestManager.f, requestManager, Drawable.class, requestManager.g)
                    .z(coverFile).t(requestOptions).x(viewHolder.coverImage);

            int visibility = fileItem.isVideo() ? View.VISIBLE : View.GONE;
            viewHolder.playIcon.setVisibility(visibility);
            visibility = selectionMode ? View.VISIBLE : View.GONE;
            viewHolder.checkBox.setVisibility(visibility);
            i_2 selected = fileItem.selected;
            viewHolder.checkBox.setChecked(selected.g);
            // The mask shows only in selection mode, and only on selected items.
            visibility = selectionMode && selected.g ? View.VISIBLE : View.GONE;
            viewHolder.maskView.setVisibility(visibility);
            holder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (selectionMode) {
                        boolean z = !viewHolder.checkBox.isChecked();
                        viewHolder.checkBox.setChecked(z);
                        viewHolder.maskView.setVisibility(z ? View.VISIBLE : View.GONE);
                        fileItem.selected.l(z);
                        // The header check is recomputed from this item and every file with the
                        // same createDate. It ends true only if all are selected; 2 of 3 selected
                        // gives false.
                        if (listener != null) {
                            boolean sameDateHeader = viewHolder.checkBox.isChecked();
                            FileListFragment fileListFragment = (FileListFragment) listener;
                            String dateTitle = fileItem.createDate.g;
                            int rowCount = fileListFragment.rowsAdapter.b();
                            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                                r_2 dateRow = (r_2) fileListFragment.rowsAdapter.a(rowIndex);
                                if (dateRow.a.title.equals(dateTitle)) {
                                    a_2 listAdapter = (a_2) dateRow.b;
                                    int fileCount = listAdapter.b();
                                    for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                                        FileItemData file = (FileItemData) listAdapter.a(fileIndex);
                                        sameDateHeader = (sameDateHeader && file.selected.g);
                                    }

                                    LinearLayoutManager layoutManager =
                                            (LinearLayoutManager) fileListFragment.binding.recyclerView.getLayoutManager();
                                    if (layoutManager != null) {
                                        int firstVisiblePosition = layoutManager.d1();
                                        // Only on-screen rows have a child view. The child index
                                        // is rowIndex - firstVisiblePosition, so row 5 with 2
                                        // first visible gives child 3. Rows that are off screen
                                        // are skipped.
                                        if (rowIndex >= firstVisiblePosition) {
                                            View section = fileListFragment.binding.recyclerView.getChildAt(rowIndex - firstVisiblePosition);
                                            if (section != null) {
                                                View headerPanel = section.findViewById(R.id.header_panel);
                                                if (headerPanel != null) {
                                                    CustomCheckBox headerCheckBox =
                                                            headerPanel.findViewById(R.id.cb_check);
                                                    if (headerCheckBox != null) {
                                                        // The silent set avoids firing the header listener,
                                                        // which would select or clear the whole date.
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
                        // Outside selection mode a click opens the file. Videos go to
                        // RecordPlayFragment and images to SnapShotDisplayFragment, both in
                        // fl_content, and the list is hidden.
                        viewHolder.maskView.setVisibility(View.GONE);
                        if (listener != null) {
                            FileListFragment fileListFragment = (FileListFragment) listener;
                            if (fileListFragment.parent != null) {
                                if (fileItem.isVideo()) {
                                    // fileListFragment.parent must be a FileManagerFragment. An
                                    // existing fragment found by tag is shown rather than added
                                    // again.
                                    FileManagerFragment fileManagerFragment = (FileManagerFragment) fileListFragment.parent;
                                    String tag = "RecordPlayFragment";
                                    RecordPlayFragment fragment = (RecordPlayFragment) fileManagerFragment.findChildFragment(tag);
                                    if (fragment == null) {
                                        fragment = new RecordPlayFragment();
                                        fragment.selectedFile = fileItem;
                                        FragmentHelper.add(fileManagerFragment.getChildFragmentManager(),
                                                fragment, R.id.fl_content, tag, true);
                                    } else {
                                        FragmentHelper.show(fragment);
                                    }
                                    FileListFragment fileList = (FileListFragment) fileManagerFragment.findChildFragment("FileListFragment");
                                    if (fileList != null) {
                                        FragmentHelper.hide(fileList);
                                    }
                                    // currentMenu tracks whichever fragment was just shown.
                                    fileManagerFragment.currentMenu = fragment;
                                } else {
                                    FileManagerFragment fileManagerFragment = (FileManagerFragment) fileListFragment.parent;
                                    String tag = "SnapShotDisplayFragment";
                                    SnapShotDisplayFragment fragment = (SnapShotDisplayFragment) fileManagerFragment.findChildFragment(tag);
                                    if (fragment == null) {
                                        fragment = new SnapShotDisplayFragment();
                                        fragment.selectedFile = fileItem;
                                        FragmentHelper.add(fileManagerFragment.getChildFragmentManager(),
                                                fragment, R.id.fl_content, tag, true);
                                    } else {
                                        FragmentHelper.show(fragment);
                                    }
                                    FileListFragment fileList = (FileListFragment) fileManagerFragment.findChildFragment("FileListFragment");
                                    if (fileList != null) {
                                        FragmentHelper.hide(fileList);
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

    @Override
    public final void e(c0_2.a_2 holder) {
        if (holder instanceof FileItemViewHolder) {
            FileItemData fileItem = (FileItemData) holder.a.getTag();
            if (fileItem != null) {
                FileItemViewHolder viewHolder = (FileItemViewHolder) holder;
                boolean selected = fileItem.selected.g;
                viewHolder.checkBox.setChecked(selected);
                int visibility = (selectionMode && fileItem.selected.g) ? View.VISIBLE : View.GONE;
                viewHolder.maskView.setVisibility(visibility);
            }
            ((FileItemViewHolder) holder).titleText.setText(null);
        }
    }
}
