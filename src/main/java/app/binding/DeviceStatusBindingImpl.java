/*
 * Binds playback status views to a PlaybackViewModel: four texts come from its channel name, speed
 * text, message and info text, and six visibilities from fields of its uiState. Each watched field
 * has a slot whose change handler ORs one bit into dirtyFlags. setViewModel sets 0x800 and
 * invalidateAll 0x1000, and both bits are in every view mask. executeBindings takes and clears the
 * bits, rereads only the sources whose masks they hit, re-registers those slots on the fields it
 * just read, then updates the matching views. The channel name is nested, so its outer holder and
 * its inner field each take a slot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import databinding.adapters.TextViewBindings;
import app.remoteplayback.ui.PlaybackViewModel;

public final class DeviceStatusBindingImpl extends DeviceStatusBindingBase 
{
	/**
	 * Starts with every bit set, and invalidateAll in the constructor narrows it to 0x1000. Bits
	 * 0x1 to 0x400 belong to the eleven watched slots, 0x800 to a new view model and 0x1000 to a
	 * full pass.
	 */
	public long dirtyFlags = -1L;
	public final TextView nameText;
	public final TextView ipText;
	public final ProgressBar loadingProgress;
	public final ImageView statusImage;
	public DeviceStatusBindingImpl(View root, DataBindingComponent component) {
		// 8 is the size of the views array; the null index means every view is found by its
		// binding tag.
		this(root, component, ViewDataBinding.mapBindings(component, root, 8, null, null));
	}

	private DeviceStatusBindingImpl(View root, DataBindingComponent component, Object[] bindings) {
		// The three views passed up are kept by the base class; four others are held in this
		// class's fields.
		super(component, root, (TextView) bindings[6], (TextView) bindings[7], (ImageView) bindings[4]);
		((ConstraintLayout) bindings[0]).setTag(null);
		nameText = (TextView) bindings[1];
		nameText.setTag(null);
		ipText = (TextView) bindings[2];
		ipText.setTag(null);
		loadingProgress = (ProgressBar) bindings[3];
		loadingProgress.setTag(null);
		statusImage = (ImageView) bindings[5];
		statusImage.setTag(null);
		channelNameText.setTag(null);
		infoText.setTag(null);
		timeIcon.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1000L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
			// Only id 9 (viewModel) is accepted; any other id returns false.
			if (9 == variableId) {
				setViewModel((PlaybackViewModel) variable);
			}
		else {
			variableSet = false;
			}
		return variableSet;
	}

	/**
	 * These handler names do not match what they watch, and onFieldChange() is the map from slot to
	 * handler.
	 * Here slot 3 is channelNameVisibility.
	 */
	public final boolean onNameChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x8L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 4, viewModel.speedText; 0x10 is tested only by mask 0x1810, which rewrites ipText's
	 * text.
	 */
	public final boolean onLabelChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x10L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 1, the outer channelName holder; 0x2 makes the next pass fetch the inner field and move
	 * slot 7 onto it.
	 */
	public final boolean onPortChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 6, uiState.toolbarVisibility; 0x40 drives loadingProgress visibility.
	 */
	public final boolean onCountChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x40L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 7, the inner channel-name field; 0x80 rewrites channelNameText's text.
	 */
	public final boolean onStateChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x80L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 8, uiState.overlayVisibility; 0x100 drives statusImage visibility.
	 */
	public final boolean onSpeedChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x100L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 9, uiState.infoVisibility; 0x200 drives infoText visibility.
	 */
	public final boolean onTypeChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x200L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 10, viewModel.infoText; 0x400 rewrites infoText's text.
	 */
	public final boolean onHintChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x400L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 5, viewModel.message; 0x20 rewrites nameText's text.
	 */
	public final boolean onColorChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x20L;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 2, uiState.timeVisibility; 0x4 drives timeIcon visibility.
	 */
	public final boolean onIpChanged(int localFieldId) {
		switch (localFieldId) {
			case 0: {
				synchronized (this) {
						dirtyFlags |= 0x4L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			// Slot 0 is uiState.speedVisibility and is handled inline: field id 0 sets 0x1 for
			// ipText's visibility, and any other id returns false. Each helper follows the same
			// field-id 0 rule.
			case 0 : {
				boolean changed = false;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x1L;
						changed = true;
					}
				}
				return changed;
			}
			case 1 :
				return onPortChanged(fieldId);
			case 2 :
				return onIpChanged(fieldId);
			case 3 :
				return onNameChanged(fieldId);
			case 4 :
				return onLabelChanged(fieldId);
			case 5 :
				return onColorChanged(fieldId);
			case 6 :
				return onCountChanged(fieldId);
			case 7 :
				return onStateChanged(fieldId);
			case 8 :
				return onSpeedChanged(fieldId);
			case 9 :
				return onTypeChanged(fieldId);
			case 10 :
				return onHintChanged(fieldId);
			}
		return false;
	}
	@Override
	public final void setViewModel(PlaybackViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			// 0x800 is in every view mask, so a new view model rereads and re-registers all
			// sources.
			dirtyFlags |= 0x800L;
		}
		notifyPropertyChanged(9);
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			// Clearing inside the lock keeps changes that arrive mid-pass for a later pass.
			this.dirtyFlags = 0L;
		}
		PlaybackViewModel viewModel = this.viewModel;
		String channelName;
		String deviceIp;
		int channelNameVisibility;
		int progressVisibility;
		int statusImageVisibility;
		int timeIconVisibility;
		String infoMessage;
		int infoVisibility;
		int ipVisibility;
		String deviceName;
		if ((dirtyFlags & 0x1fffL) != 0L) {
			// Example: viewModel.channelName.set(otherField) fires slot 1 and sets 0x2. Mask
			// 0x1882 then matches, so slot 7 moves from the old inner field to otherField and
			// channelNameText gets its text.
			if ((dirtyFlags & 0x1882L) != 0L) {
				ObservableField<ObservableField<String>> channelNameSource;
				if (viewModel != null) {
					channelNameSource = viewModel.channelName;
				} else {
					channelNameSource = null;
				}
				updateRegistration(1, channelNameSource);
				ObservableField<String> channelNameField;
				if (channelNameSource != null) {
					channelNameField = channelNameSource.get();
				} else {
					channelNameField = null;
				}
				updateRegistration(7, channelNameField);
				if (channelNameField != null) {
					channelName = channelNameField.get();
				} else {
					channelName = null;
				}
			} else {
				channelName = null;
			}
			if ((dirtyFlags & 0x1810L) != 0L) {
				ObservableField<String> deviceIpField;
				if (viewModel != null) {
					// The value is read from speedText and shown in ipText.
					deviceIpField = viewModel.speedText;
				} else {
					deviceIpField = null;
				}
				updateRegistration(4, deviceIpField);
				if (deviceIpField != null) {
					deviceIp = deviceIpField.get();
				} else {
					deviceIp = null;
				}
			} else {
				deviceIp = null;
			}
			if ((dirtyFlags & 0x1820L) != 0L) {
				ObservableField<String> deviceNameField;
				if (viewModel != null) {
					// The value is read from message and shown in nameText.
					deviceNameField = viewModel.message;
				} else {
					deviceNameField = null;
				}
				updateRegistration(5, deviceNameField);
				if (deviceNameField != null) {
					deviceName = deviceNameField.get();
				} else {
					deviceName = null;
				}
			} else {
				deviceName = null;
			}
			// uiState is read but never registered, so only changes to its six visibility fields
			// are watched. 0x1b4d is the union of their bits with 0x800 and 0x1000.
			if ((dirtyFlags & 0x1b4dL) != 0L) {
				PlaybackViewModel.PlaybackUiState uiState;
				if (viewModel != null) {
					uiState = viewModel.uiState;
				} else {
					uiState = null;
				}
				if ((dirtyFlags & 0x1801L) != 0L) {
					ObservableField<Integer> ipVisibilityField;
					if (uiState != null) {
						ipVisibilityField = uiState.speedVisibility;
					} else {
						ipVisibilityField = null;
					}
					updateRegistration(0, ipVisibilityField);
					// safeUnbox turns a null field or null value into 0, which is View.VISIBLE, so
					// a missing view model or uiState leaves ipText shown.
					ipVisibility = ViewDataBinding.safeUnbox(ipVisibilityField != null ? ipVisibilityField.get() : null);
				} else {
					ipVisibility = 0;
				}
				if ((dirtyFlags & 0x1804L) != 0L) {
					ObservableField<Integer> timeIconVisibilityField;
					if (uiState != null) {
						timeIconVisibilityField = uiState.timeVisibility;
					} else {
						timeIconVisibilityField = null;
					}
					updateRegistration(2, timeIconVisibilityField);
					timeIconVisibility = ViewDataBinding.safeUnbox(timeIconVisibilityField != null ? timeIconVisibilityField.get() : null);
				} else {
					timeIconVisibility = 0;
				}
				if ((dirtyFlags & 0x1808L) != 0L) {
					ObservableField<Integer> channelNameVisibilityField;
					if (uiState != null) {
						channelNameVisibilityField = uiState.controlVisibility;
					} else {
						channelNameVisibilityField = null;
					}
					updateRegistration(3, channelNameVisibilityField);
					channelNameVisibility = ViewDataBinding.safeUnbox(channelNameVisibilityField != null ? channelNameVisibilityField.get() : null);
				} else {
					channelNameVisibility = 0;
				}
				if ((dirtyFlags & 0x1840L) != 0L) {
					ObservableField<Integer> progressVisibilityField;
					if (uiState != null) {
						progressVisibilityField = uiState.toolbarVisibility;
					} else {
						progressVisibilityField = null;
					}
					updateRegistration(6, progressVisibilityField);
					progressVisibility = ViewDataBinding.safeUnbox(progressVisibilityField != null ? progressVisibilityField.get() : null);
				} else {
					progressVisibility = 0;
				}
				if ((dirtyFlags & 0x1900L) != 0L) {
					ObservableField<Integer> statusImageVisibilityField;
					if (uiState != null) {
						statusImageVisibilityField = uiState.overlayVisibility;
					} else {
						statusImageVisibilityField = null;
					}
					updateRegistration(8, statusImageVisibilityField);
					statusImageVisibility = ViewDataBinding.safeUnbox(statusImageVisibilityField != null ? statusImageVisibilityField.get() : null);
				} else {
					statusImageVisibility = 0;
				}
				if ((dirtyFlags & 0x1a00L) != 0L) {
					ObservableField<Integer> infoVisibilityField;
					if (uiState != null) {
						infoVisibilityField = uiState.infoVisibility;
					} else {
						infoVisibilityField = null;
					}
					updateRegistration(9, infoVisibilityField);
					infoVisibility = ViewDataBinding.safeUnbox(infoVisibilityField != null ? infoVisibilityField.get() : null);
				} else {
					infoVisibility = 0;
				}
			} else {
				timeIconVisibility = 0;
				ipVisibility = 0;
				progressVisibility = 0;
				statusImageVisibility = 0;
				channelNameVisibility = 0;
				infoVisibility = 0;
			}
			if ((dirtyFlags & 0x1c00L) != 0L) {
				ObservableField<String> infoTextField;
				if (viewModel != null) {
					infoTextField = viewModel.infoText;
				} else {
					infoTextField = null;
				}
				updateRegistration(10, infoTextField);
				if (infoTextField != null) {
					infoMessage = infoTextField.get();
				} else {
					infoMessage = null;
				}
			} else {
				infoMessage = null;
			}
		} else {
			infoVisibility = 0;
			channelName = null;
			deviceIp = null;
			infoMessage = null;
			timeIconVisibility = 0;
			ipVisibility = 0;
			deviceName = null;
			progressVisibility = 0;
			statusImageVisibility = 0;
			channelNameVisibility = 0;
		}
		// Each view is written only when its own mask hits; views whose masks miss keep what they
		// show.
		if ((dirtyFlags & 0x1820L) != 0L) {
			TextViewBindings.setTextValue(this.nameText, deviceName);
		}
		if ((dirtyFlags & 0x1810L) != 0L) {
			TextViewBindings.setTextValue(this.ipText, deviceIp);
		}
		if ((dirtyFlags & 0x1801L) != 0L) {
			this.ipText.setVisibility(ipVisibility);
		}
		if ((dirtyFlags & 0x1840L) != 0L) {
			this.loadingProgress.setVisibility(progressVisibility);
		}
		if ((dirtyFlags & 0x1900L) != 0L) {
			this.statusImage.setVisibility(statusImageVisibility);
		}
		if ((dirtyFlags & 0x1882L) != 0L) {
			TextViewBindings.setTextValue(this.channelNameText, channelName);
		}
		if ((dirtyFlags & 0x1808L) != 0L) {
			this.channelNameText.setVisibility(channelNameVisibility);
		}
		if ((dirtyFlags & 0x1c00L) != 0L) {
			TextViewBindings.setTextValue(this.infoText, infoMessage);
		}
		if ((dirtyFlags & 0x1a00L) != 0L) {
			this.infoText.setVisibility(infoVisibility);
		}
		if ((dirtyFlags & 0x1804L) != 0L) {
			this.timeIcon.setVisibility(timeIconVisibility);
		}
	}

}
