/*
 * Binds Leanback row headers that show a title and, when selectable, a checkbox. Toggling the
 * checkbox sets selected on every file of each row whose header name equals this header's title,
 * then notifies that row's adapter so the file tiles bind again with the new state. The listener
 * has no methods and is cast to FileListFragment to reach its rows.
 */
package app.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.uisdk.widget.CustomCheckBox;

public final class SelectableHeaderPresenter extends RowHeaderPresenter {
    public interface HeaderSelectionListener {
    }

    public final HeaderSelectionListener listener;
    /**
     * Fixed at construction; decides whether headers show a checkbox with a change listener.
     */
    public boolean selectable = false;
    public SelectableHeaderPresenter(boolean selectable, HeaderSelectionListener listener) {
        this.selectable = selectable;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Each item must be a ListRow whose header item is a SelectableHeader.
        ListRow row = (ListRow) item;
        SelectableHeader header = (SelectableHeader) row.getHeaderItem();
        View view = viewHolder.view;
        CustomCheckBox checkBox = view.findViewById(R.id.cb_check);
        if (selectable) {
            checkBox.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind and captures this header's title.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                    if (listener != null) {
                        String dateTitle = header.title;
                        FileListFragment fileListFragment = (FileListFragment) listener;
                        int rowCount = fileListFragment.rowsAdapter.size();
                        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                            ListRow dateRow = (ListRow) fileListFragment.rowsAdapter.get(rowIndex);
                            if (dateRow.getHeaderItem().getName().equals(dateTitle)) {
                                ArrayObjectAdapter listAdapter = (ArrayObjectAdapter) dateRow.getAdapter();
                                int fileCount = listAdapter.size();
                                for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                                    FileItemData file = (FileItemData) listAdapter.get(fileIndex);
                                    file.selected.set(checked);
                                }
                                // Notifying the whole range makes each file tile bind again, so
                                // checkboxes and masks show the new selection.
                                listAdapter.notifyArrayItemRangeChanged(0, fileCount);
                            }
                        }
                    }
                }
            });
            // Applied after the listener is attached, and taken from the header's checked flag.
            checkBox.setCheckedWithOutNotify(header.checked);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(header.title);
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with a null root, so the header layout's root layout_ attributes are not
        // applied.
        return new RowHeaderPresenter.ViewHolder(((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_selectable_header_item, null));
    }
}
