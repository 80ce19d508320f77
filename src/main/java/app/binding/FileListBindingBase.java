/*
 * Declares the views a file list layout exposes and the FileListViewModel variable that
 * FileListBinding fills in; the subclass implements setViewModel().
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;
import app.filemanager.FileListViewModel;

public abstract class FileListBindingBase extends ViewDataBinding {
    // views
    public final Button selectButton;
    public final Button deleteButton;
    public final Button deselectButton;
    public final Button shareButton;
    public final RSTvEditText searchInput;
    public final RecyclerView fileList;
    public final LinearLayout slideLayout;

    // variables
    public FileListViewModel viewModel;

    public FileListBindingBase(Object bindingComponent, View root,
                                  Button selectButton, Button deleteButton, Button deselectButton, Button shareButton,
                                  RSTvEditText searchInput, RecyclerView fileList, LinearLayout slideLayout) {
        // The 1 is the number of observable slots, matching the single slot 0 in which
        // FileListBinding registers the view model.
        super(bindingComponent, root, 1);
        this.selectButton = selectButton;
        this.deleteButton = deleteButton;
        this.deselectButton = deselectButton;
        this.shareButton = shareButton;
        this.searchInput = searchInput;
        this.fileList = fileList;
        this.slideLayout = slideLayout;
    }

    public abstract void setViewModel(FileListViewModel fileListViewModel);
}
