/*
 * Data binding for a device row header: it maps the layout's views, watches a DeviceItem's
 * expanded flag and title, and shows them as the icon's selected state and the title text. Changes
 * arrive through onFieldChange or setVariable, which set bits in dirtyFlags and ask for a rebind.
 * executeBindings then takes and clears the flags under the lock, re-registers observers for the
 * fields it reads, and updates only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.device2.DeviceItem;
import databinding.adapters.TextViewBindings;

public final class DevLiveBinding extends HeaderBinding {

  /**
   * Lists the view ids that mapBindings stores at indexes 3 to 5 of the bindings array; indexes 0
   * to 2 are the root, icon and title handed to the superclass.
   */
  public static final SparseIntArray viewIndexMap = new SparseIntArray();
  static {
    viewIndexMap.put(com.client.satvision.tv.R.id.iv_dev, 3);
    viewIndexMap.put(com.client.satvision.tv.R.id.btn_start_dev_live, 4);
    viewIndexMap.put(com.client.satvision.tv.R.id.cb_select_dev, 5);
  }

  /**
   * Bits: 1 expanded changed, 2 view model set or changed, 4 title changed, 8 full rebind; the
   * constructor's invalidateAll replaces this start value with 8.
   */
  public long dirtyFlags = -1L;

  public DevLiveBinding(View rootView, DataBindingComponent bindingComponent) {
    this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 6, null, viewIndexMap));
  }

  private DevLiveBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
    super(bindingComponent, rootView, (ConstraintLayout) bindings[0],
            (ImageView) bindings[1], (TextView) bindings[2]);
    // Clears the view tags mapBindings used to locate the views; the root's binding tag then
    // points at this object.
    rootLayout.setTag(null);
    iconView.setTag(null);
    titleView.setTag(null);
    rootView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object obj, int index) {
    switch (localFieldId) {
      case 0 : {
        if (index == 0) {
          synchronized(this) {
            dirtyFlags |= 1L;
          }
          return true;
        }
        return false;
      }
      case 1 : {
        return onItemChanged(index);
      }
      case 2 : {
        return onNameChanged(index);
      }
    }
    return false;
  }

  public final boolean onItemChanged(int index) {
    if (index == 0) {
      synchronized(this) {
        dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onNameChanged(int index) {
    if (index == 0) {
      synchronized(this) {
        dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    boolean bindingConfiguredAlphaIsExpanded = false;
    String viewModelTitle = null;
    ObservableBoolean viewModelExpanded1 = null;
    ObservableField bindingConfiguredAlphaTitle = null;
    DeviceItem viewModel = this.viewModel;

    // 0xf covers all four bits, so nothing is read when no flag is set.
    if (((dirtyFlags & 0xfL) != 0)) {



        // 0xb covers bits 1, 2 and 8, so a title-only change (bit 4) skips re-reading expanded.
        if (((dirtyFlags & 0xbL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded1 = viewModel.expanded;
                }
                // Runs even when the value is null, so the observer on a previous expanded object
                // is dropped.
                updateRegistration(0, viewModelExpanded1);


                if (viewModelExpanded1 != null) {
                    // read viewModel.expanded.g
                    bindingConfiguredAlphaIsExpanded = viewModelExpanded1.get();
                }
        }
        // 0xe covers bits 2, 4 and 8, so an expanded-only change (bit 1) skips re-reading the
        // title.
        if (((dirtyFlags & 0xeL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.title
                    bindingConfiguredAlphaTitle = viewModel.title;
                }
                updateRegistration(2, bindingConfiguredAlphaTitle);


                if (bindingConfiguredAlphaTitle != null) {
                    // read viewModel.title.g
                    viewModelTitle = (String) bindingConfiguredAlphaTitle.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xbL) != 0) {

        // Shows false when the view model or its flag is null.
        this.iconView.setSelected(bindingConfiguredAlphaIsExpanded);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // The title becomes null when nothing is bound.
        TextViewBindings.setTextValue(this.titleView, viewModelTitle);
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 8 falls in both update masks, so the next pass updates both views.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted; any other id returns false and changes nothing.
    if (2 == variableId) {
        DeviceItem viewModel = (DeviceItem) variable;
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 also falls in both masks, so a new view model refreshes the icon and the
            // title.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
