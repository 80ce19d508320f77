/*
 * Wires the file action buttons to a FileItemViewModel: rotate left and right change its rotation,
 * share copies the file and opens a share chooser, and delete asks for confirmation first. Each
 * button gets its own ClickHandler built with this callback and an id. handleClick dispatches on
 * that id using the item current at click time. executeBindings only attaches the listeners on the
 * full-rebind bit 2; setFileItem sets bit 1, which no mask reads.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;

import java.io.File;

import dialog.AlertDialogs;
import app.filemanager.FileDeleteCallback;
import app.filemanager.FileItemViewModel;
import listener.ClickHandler;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import app.support.AppPaths;
import app.support.UriUtils;

public final class FileActionsBindingImpl extends FileActionsBinding implements ClickHandler.ClickCallback {
   /**
    * Layout ids of the operator row and the image view, mapped to slots 5 and 6 of the array from
    * mapBindings.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Each listener is created once in the constructor and attached to its button in
    * executeBindings; none is replaced when the item changes.
    */
   public final ClickHandler deleteListener;
   public long dirtyFlags = -1L;
   public final ClickHandler rotateLeftListener;
   public final ClickHandler rotateRightListener;
   public final ClickHandler shareListener;

   static {
      sViewsWithIds.put(R.id.ll_operator, 5);
      sViewsWithIds.put(R.id.imageView, 6);
   }

   public FileActionsBindingImpl(View view, DataBindingComponent component) {
      this(view, component, ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds));
   }

   // Takes the views mapped once by the public constructor.
   private FileActionsBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
      super(component, view, (Button)bindings[4], (Button)bindings[1], (Button)bindings[2], (Button)bindings[3], (ImageView)bindings[6]);
      // The operator row is looked up but not kept.
      LinearLayout operatorLayout = (LinearLayout)bindings[5];
      this.deleteButton.setTag(null);
      this.rotateLeftButton.setTag(null);
      this.rotateRightButton.setTag(null);
      this.shareButton.setTag(null);
      ((ConstraintLayout)bindings[0]).setTag(null);
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
      this.shareListener = new ClickHandler(this, 3);
      this.deleteListener = new ClickHandler(this, 4);
      this.rotateLeftListener = new ClickHandler(this, 1);
      this.rotateRightListener = new ClickHandler(this, 2);
      this.invalidateAll();
   }

   // 1: rotate left, 2: rotate right, 3: share, 4: delete.
   @Override
   public final void handleClick(int id) {
      if(id == 1) {
         FileItemViewModel item = this.item;
         if(item != null) {
            ObservableInt rotation = item.rotation;
            // Java's % keeps the sign, so left turns step 0, -90, -180, -270, then -360 % 360 = 0.
            // Values stay between -270 and 270, and a left then a right turn from 0 goes to -90
            // and back to 0.
            rotation.set((rotation.get() - 90) % 360);
         }
      } else if(id == 2) {
         FileItemViewModel item = this.item;
         if(item != null) {
            ObservableInt rotation = item.rotation;
            // Example: 180 + 90 = 270, then 270 + 90 = 360 and 360 % 360 = 0.
            rotation.set((rotation.get() + 90) % 360);
         }
      } else if(id == 3) {
         FileItemViewModel item = this.item;
         if(item != null) {
            FileItemData fileData = item.fileData;
            // A missing file record shows a notice toast and stops; when the environment gives no
            // SD card path, an error toast is shown instead.
            if(fileData == null) {
               ToastUtils.showShort(R.string.FILE_NOTICE_CONTENT);
            } else if(SDCardUtils.getSDCardPathByEnvironment() == null) {
               ToastUtils.showShort(R.string.FILE_SDCARD_ERROR);
            } else {
               // The copy is named device_channel_stamp.extension under the share directory, so
               // sharing the same file again targets the same path.
               String sharePath = AppPaths.sharePath + fileData.getDeviceName() + "_" + fileData.getChannelName() + "_" + fileData.stamp.get() + "." + (String)fileData.extension.get();
               FileUtils.copy(fileData.filePath.get(), sharePath);
               Intent intent = new Intent();
               if(fileData.isVideo()) {
                  intent.setType("video/*");
               } else {
                  intent.setType("image/*");
               }

               intent.addFlags(268435456);
               File file = new File(sharePath);
               Context context = item.context;
               // The stream extra carries a Uri from UriUtils for the copy, not the original path,
               // and the chooser title comes from the FILE_SHARE string.
               Uri uri = UriUtils.getUriForFile(context, file);
               intent.setAction("android.intent.action.SEND");
               intent.putExtra("android.intent.extra.STREAM", uri);
               context.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.FILE_SHARE)));
            }
         }
      } else if(id == 4) {
         FileItemViewModel item = this.item;
         if(item != null && item.fileData != null) {
            Context context = item.context;
            // Deletion is left to FileDeleteCallback, run for the confirm button; the cancel
            // button has no callback. A missing item or file record skips the dialog without
            // notice.
            AlertDialogs.show(context, context.getString(R.string.FILE_ALERTOR_TITLE), context.getString(R.string.FILE_ALERTOR_CONTENT_ALL), context.getString(R.string.FILE_ALERTOR_CONFORM), new FileDeleteCallback(item), context.getString(R.string.FILE_ALERTOR_CANCEL), null);
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Bit 2 is set only by invalidateAll, so listeners are attached on the first pass; a new
      // item needs no reattach because handleClick reads this.item on each click.
      if((dirtyFlags & 2L) != 0L) {
         this.deleteButton.setOnClickListener(this.deleteListener);
         this.rotateLeftButton.setOnClickListener(this.rotateLeftListener);
         this.rotateRightButton.setOnClickListener(this.rotateRightListener);
         this.shareButton.setOnClickListener(this.shareListener);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, so no field change marks this binding dirty.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Only variable id 9 is accepted, the same id setFileItem passes to notifyPropertyChanged.
      if(9 == variableId) {
         this.setFileItem((FileItemViewModel)variable);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setFileItem(FileItemViewModel item) {
      this.item = item;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(9);
      this.requestRebind();
   }
}
