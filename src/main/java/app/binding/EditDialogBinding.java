/*
 * Declares the views of a device edit dialog, namely a confirm button, a check box and four
 * RSTvEditText fields, together with the DeviceEditViewModel they show, and leaves setData to a
 * concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import app.device.DeviceEditViewModel;
import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;

public abstract class EditDialogBinding extends androidx.databinding.ViewDataBinding {
  public final Button btnConfirm;

  public final CheckBox checkBox;

  public final RSTvEditText firstEdit;

  public final RSTvEditText fourthEdit;

  public final RSTvEditText secondEdit;

  public final RSTvEditText thirdEdit;

  public DeviceEditViewModel data;

  public EditDialogBinding(Object _bindingComponent, View _root,
      Button button, CheckBox checkBox, RSTvEditText firstEdit, RSTvEditText secondEdit,
      RSTvEditText thirdEdit, RSTvEditText fourthEdit) {
    // The 1 passed up is the number of observable slots a subclass can use with
    // updateRegistration.
    super(_bindingComponent, _root, 1);
    this.btnConfirm = button;
    this.checkBox = checkBox;
    this.firstEdit = firstEdit;
    this.fourthEdit = fourthEdit;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
  }

  /**
   * Implemented by a subclass, which decides how data is stored and rebound.
   */
  public abstract void setData(DeviceEditViewModel data);
}
