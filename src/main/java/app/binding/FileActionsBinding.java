/*
 * Base for the file action panel binding: it holds the delete, rotate and share buttons, the image
 * view, and the FileItemViewModel that the buttons act on.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.filemanager.FileItemViewModel;

public abstract class FileActionsBinding extends ViewDataBinding {
   public final Button deleteButton;
   public final Button rotateLeftButton;
   public final Button rotateRightButton;
   public final Button shareButton;
   /**
    * Written by setFileItem in the subclass and read when a button is clicked, not during the
    * binding pass.
    */
   public FileItemViewModel item;
   public final ImageView imageView;

   public FileActionsBinding(Object component, View view, Button deleteButton, Button rotateLeftButton, Button rotateRightButton, Button shareButton, ImageView imageView) {
      // Zero local fields: FileActionsBindingImpl observes none, and its onFieldChange() always
      // returns false.
      super(component, view, 0);
      this.deleteButton = deleteButton;
      this.rotateLeftButton = rotateLeftButton;
      this.rotateRightButton = rotateRightButton;
      this.shareButton = shareButton;
      this.imageView = imageView;
   }

   /**
    * The subclass stores the item and requests a rebind; clicks made while the item is null do
    * nothing.
    */
   public abstract void setFileItem(FileItemViewModel item);
}
