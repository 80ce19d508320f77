/*
 * Click listener whose action depends on the integer i. Code 0 empties several app storage
 * directories and the repository's file list; any other code treats obj as a WheelView and reports
 * its selected item.
 */
package app.ui;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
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
		switch(i){
			case 0:{
				// Clear the cache directories and the loaded file list
				FileUtils.deleteAllInDir(AppPaths.glidePath);
				FileUtils.deleteAllInDir(AppPaths.imagesPath);
				FileUtils.deleteAllInDir(AppPaths.videoPath);
				FileUtils.deleteAllInDir(AppPaths.coverPath);
				FileUtils.deleteAllInDir(AppPaths.tempPath);
				FileUtils.deleteAllInDir(AppPaths.logPath);
				FileUtils.deleteAllInDir(AppPaths.crashPath);
				FileUtils.deleteAllInDir(AppPaths.wirelessPath);
				// The repository's list is emptied in place; if it is null, this step is skipped.
				ArrayList<FileItemData> fileItems = FileManagerRepository.INSTANCE.files;
				if (fileItems != null) {
					fileItems.clear();
				}
				break;
			}
            default:{
				// Non-zero codes require obj to be a WheelView; when its listener is set, it
				// receives the item at the current index, which must be a String.
				WheelView wheel = (WheelView)obj;
				if(wheel.selectListener !=null)
					wheel.selectListener.onItemSelected((String) wheel.items.get(wheel.index));
				break;
			}
		}
	}
}
