package app.ui;

import android.view.View;

import app.file.FileCopier;
import app.support.AppPaths;

public final class ResetClickListener implements View.OnClickListener  {
    @Override
    public final void onClick(View view){
		// Deletes only the files in the Glide cache directory.
		FileCopier.deleteFiles(FileCopier.listFiles(AppPaths.glidePath));
	}
}
