package app.ui;

import android.view.View;

import app.file.FileCopier;
import app.support.AppPaths;

import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.ui.setting.WheelView;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener  {
	public SettingsClickListener(int i, Object object) {
		this.i = i;
		this.obj = object;
	}

	public final int i;
	public final Object obj;

    @Override
    public final void onClick(View view){
		// i selects the action: 0 clears the caches, and any other value treats obj as a
		// WheelView.
		switch(i){
			case 0:{
				// Clear the cache directories and the loaded file list
				FileCopier.clearDirectory(AppPaths.glidePath);
				FileCopier.clearDirectory(AppPaths.imagePath);
				FileCopier.clearDirectory(AppPaths.videoPath);
				FileCopier.clearDirectory(AppPaths.thumbnailPath);
				FileCopier.clearDirectory(AppPaths.tempPath);
				FileCopier.clearDirectory(AppPaths.logPath);
				FileCopier.clearDirectory(AppPaths.crashPath);
				FileCopier.clearDirectory(AppPaths.downloadPath);
				// The shared list is cleared in place, so every holder of it sees it empty.
				ArrayList<FileItemData> fileItems = FileManagerRepository.INSTANCE.fileItems;
				if (fileItems != null) {
					fileItems.clear();
				}
				break;
			}
            default:{
				// obj must be a WheelView. Its item at the current index is passed on as a String.
				WheelView wheel = (WheelView)obj;
				if(wheel.selectListener !=null)
					wheel.selectListener.onSelected((String) wheel.items.get(wheel.index));
				break;
			}
		}
	}
}
