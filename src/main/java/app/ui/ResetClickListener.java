/*
 * Deletes the files in the AppPaths.glidePath directory when the attached view is clicked.
 */
package app.ui;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import app.support.AppPaths;

public final class ResetClickListener implements View.OnClickListener  {
    @Override
    public final void onClick(View view){
		FileUtils.deleteFilesInDir(AppPaths.glidePath);
	}
}
