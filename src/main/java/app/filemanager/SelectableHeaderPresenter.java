package app.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.leanback.widget.a_2;
import androidx.leanback.widget.c0_2;
import androidx.leanback.widget.f0_2;
import androidx.leanback.widget.r_2;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.uisdk.widget.CustomCheckBox;

/**
 * Presents date headers, with an optional checkbox that selects every file under that date.
 */
public final class SelectableHeaderPresenter extends f0_2 {
    public interface HeaderSelectionListener {
    }

    public final HeaderSelectionListener listener;
    public boolean selectable = false;
    public SelectableHeaderPresenter(boolean selectable, HeaderSelectionListener listener) {
        this.selectable = selectable;
        this.listener = listener;
    }

    @Override
    public final void c(c0_2.a_2 viewHolder, Object item) {
        r_2 row = (r_2) item;
        SelectableHeader header = row.a;
        View view = viewHolder.a;
        CustomCheckBox checkBox = view.findViewById(R.id.cb_check);
        if (selectable) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                    if (listener != null) {
                        String dateTitle = header.title;
                        FileListFragment fileListFragment = (FileListFragment) listener;
                        int rowCount = fileListFragment.rowsAdapter.b();
                        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                            r_2 dateRow = (r_2) fileListFragment.rowsAdapter.a(rowIndex);
                            // Every row whose title matches is updated, so duplicate titles are
                            // all selected together. header.checked itself is not changed here.
                            if (dateRow.a.title.equals(dateTitle)) {
                                a_2 listAdapter = (a_2) dateRow.b;
                                int fileCount = listAdapter.b();
                                for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                                    FileItemData file = (FileItemData) listAdapter.a(fileIndex);
                                    file.selected.l(checked);
                                }
                                listAdapter.a.b(fileCount);
                            }
                        }
                    }
                }
            });
            // The listener is attached first. The silent set then restores the state without
            // re-selecting all files during bind.
            checkBox.setCheckedWithOutNotify(header.checked);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(header.title);
    }

    @Override
    public final c0_2.a_2 d(ViewGroup viewGroup) {
        return new f0_2.a_2(((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_selectable_header_item, null));
    }
}
