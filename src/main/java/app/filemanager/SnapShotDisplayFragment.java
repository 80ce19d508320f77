/*
 * Full-size image viewer fragment. onCreateView inflates the binding. initView then wraps
 * selectedFile in a FileItemViewModel, gives it to the binding, applies rotation changes to the
 * image view, loads the file with Glide and focuses rotate-right.
 */
package app.filemanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.bumptech.glide.Glide;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;

import java.io.File;

import app.binding.FileActionsBinding;

/**
 * Shows one image of the file list full size, with rotate left/right, share and delete
 * (FileActionsBindingImpl). The turn is shown on the image view; the file stays as it is.
 */
public class SnapShotDisplayFragment extends BaseMenuFragment {
    public FileItemData selectedFile;
    public FileActionsBinding binding;
    public FileItemViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FileActionsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_snapshot_display, container, false);
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        // selectedFile must be set before initView; the binding comes from onCreateView.
        viewModel = new FileItemViewModel(getActivity(), selectedFile);
        binding.setFileItem(viewModel);
        viewModel.rotation.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Rotation is set on the view only, so the file keeps its orientation.
                binding.imageView.setRotation(viewModel.rotation.get());
            }
        });
        Glide.with(this).load(new File(selectedFile.filePath.get())).into(binding.imageView);
        // Focus starts on rotate-right so the remote has a control to act on at once.
        binding.rotateRightButton.requestFocus();
    }

    @Override
    public final String getFragmentTag() {
        return "SnapShotDisplayFragment";
    }
}
