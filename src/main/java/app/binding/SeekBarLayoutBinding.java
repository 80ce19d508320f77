/*
 * Binds a playback seek bar and its time text to a PlaybackProgressModel: the bar's max follows
 * duration, its position follows progress, and the text follows currentTimeText. A seek listener
 * carries the model. setViewModel and the field-change callbacks set bits in dirtyFlags.
 * executeBindings takes and clears them under the lock, reads and re-registers only the dirty
 * fields, then updates the matching views. A single SeekBarHandler is kept across passes and
 * pointed at the current model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.uisdk.widget.RSSeekBar;

import databinding.adapters.ProgressCallback;
import databinding.adapters.ProgressChangeListener;
import databinding.adapters.TextViewBindings;
import app.filemanager.PlaybackProgressModel;

public final class SeekBarLayoutBinding extends SeekBarBindingBase {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Created lazily on the first pass that has a model, then reused; its viewModel is overwritten
    * whenever the model or full-rebind bit is set and a model is present.
    */
   public SeekBarLayoutBinding.SeekBarHandler seekHandler;
   // Bits: 1 max, 2 progress text, 4 progress, 8 view model, 16 full rebind.
   public long dirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.frame_record, 3);
   }

   public SeekBarLayoutBinding(View view, DataBindingComponent component) {
      // Four slots: 0 root, 1 value text, 2 seek bar, 3 record frame, the last taken from
      // sViewsWithIds.
      this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
   }

   // Takes the views mapped once by the public constructor.
   private SeekBarLayoutBinding(View view, DataBindingComponent component, Object[] bindings) {
      super(component, view, (FrameLayout)bindings[3], (RSSeekBar)bindings[2], (TextView)bindings[1]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.seekBar.setTag(null);
      this.valueView.setTag(null);
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
      this.invalidateAll();
   }

   /**
    * Bit 8 comes from a change on the model object itself; it re-reads all three fields and
    * reattaches the listener.
    */
   public final boolean onChangeViewModel(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeProgress(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeProgressText(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      PlaybackProgressModel viewModel = this.viewModel;
      String progressText;
      SeekBarLayoutBinding.SeekBarHandler handler;
      int progress;
      int max;
      if((dirtyFlags & 0x1fL) != 0L) {
         // 0x19 is max, model and full rebind; with a null model or field, max becomes 0.
         if((dirtyFlags & 0x19L) != 0L) {
            ObservableInt maxProgress;
            if(viewModel != null) {
               maxProgress = viewModel.duration;
            } else {
               maxProgress = null;
            }
            this.updateRegistration(0, maxProgress);
            if(maxProgress != null) {
               max = maxProgress.get();
            } else {
               max = 0;
            }
         } else {
            max = 0;
         }
         // 0x1a is progress text, model and full rebind; a null model or field gives null text.
         if((dirtyFlags & 0x1aL) != 0L) {
            ObservableField textField;
            if(viewModel != null) {
               textField = viewModel.currentTimeText;
            } else {
               textField = null;
            }
            this.updateRegistration(1, textField);
            if(textField != null) {
               progressText = (String)textField.get();
            } else {
               progressText = null;
            }
         } else {
            progressText = null;
         }
         // 0x18 is only model and full rebind, so a field change alone never touches the handler.
         // A null model leaves handler null, which removes the listener below.
         if((dirtyFlags & 0x18L) != 0L && viewModel != null) {
            handler = this.seekHandler;
            if(handler == null) {
               handler = new SeekBarLayoutBinding.SeekBarHandler();
               this.seekHandler = handler;
            }
            handler.viewModel = viewModel;
         } else {
            handler = null;
         }
         // 0x1c is progress, model and full rebind; a null model or field gives 0.
         if((dirtyFlags & 0x1cL) != 0L) {
            ObservableInt progressField;
            if(viewModel != null) {
               progressField = viewModel.progress;
            } else {
               progressField = null;
            }
            this.updateRegistration(2, progressField);
            if(progressField != null) {
               progress = progressField.get();
            } else {
               progress = 0;
            }
         } else {
            progress = 0;
         }
      } else {
         progressText = null;
         handler = null;
         progress = 0;
         max = 0;
      }
      // Max is applied before progress because ProgressBar clamps progress to its max; with an old
      // max of 60, a duration of 120 and a progress of 90 would otherwise end at 60.
      if((dirtyFlags & 0x19L) != 0L) {
         this.seekBar.setMax(max);
      }
      if((dirtyFlags & 0x1cL) != 0L) {
         ProgressBar progressBar = this.seekBar;
         // Skipping an equal value leaves the bar untouched when the position has not moved.
         if(progress != progressBar.getProgress()) {
            progressBar.setProgress(progress);
         }
      }
      if((dirtyFlags & 0x18L) != 0L) {
         RSSeekBar seekBar = this.seekBar;
         if(handler == null) {
            seekBar.setOnSeekBarChangeListener(null);
         } else {
            // A new ProgressChangeListener wraps the shared handler on each model or full-rebind
            // pass.
            seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(handler));
         }
      }
      if((dirtyFlags & 0x1aL) != 0L) {
         TextViewBindings.setTextValue(this.valueView, progressText);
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
         // Replaces pending bits with 16, which every mask includes.
         this.dirtyFlags = 16L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local ids match the updateRegistration slots: 0 duration, 1 current time text, 2 progress,
      // 3 the model.
      switch(localFieldId) {
      case 0:
         ObservableInt maxProgress = (ObservableInt)object;
         if(fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      case 1:
         ObservableField progressText = (ObservableField)object;
         return this.onChangeProgressText(fieldId);
      case 2:
         ObservableInt progress = (ObservableInt)object;
         return this.onChangeProgress(fieldId);
      case 3:
         PlaybackProgressModel viewModel = (PlaybackProgressModel)object;
         return this.onChangeViewModel(fieldId);
      default:
         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Only variable id 10 is accepted, the same id that setViewModel notifies.
      if(10 == variableId) {
         this.setViewModel((PlaybackProgressModel)variable);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(PlaybackProgressModel viewModel) {
      // Bit 8 reapplies all four bindings, since every mask in executeBindings() includes it.
      this.updateRegistration(3, viewModel);
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }
      this.notifyPropertyChanged(10);
      this.requestRebind();
   }

   /**
    * Holds the model seen at the last rebind and is handed to ProgressChangeListener as its
    * ProgressCallback.
    */
   public static final class SeekBarHandler implements ProgressCallback {
      public PlaybackProgressModel viewModel;
   }
}
