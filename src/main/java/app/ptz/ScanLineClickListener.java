/*
 * Handles clicks on line-scan buttons: the action code fixed at construction picks whether a click
 * sends a start or a stop "scan line" command, with the presenter's current move step, through the
 * presenter bound to the host's binding.
 */
package app.ptz;

import android.view.View;

import ptz.databinding.PtzInputBinding;
import ptz.databinding.PtzSpeedBindingImpl;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;


public final class ScanLineClickListener implements View.OnClickListener {
    public final int action;
    public final ScanLineHost host;

    public interface ScanLineHost {
    }

    public ScanLineClickListener(ScanLineHost host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        boolean hasPresenter = false;
        // The host is cast to PtzSpeedBindingImpl, so a host of any other type throws
        // ClassCastException on the first click.
        PtzInputBinding binding = (PtzSpeedBindingImpl) this.host;
        // action 1 starts the line scan, action 2 stops it
        switch (this.action) {
            case 1: {
                PtzControlPresenter ptzControlPresenter = binding.ptzModel;
                if (ptzControlPresenter != null) {
                    hasPresenter = true;
                }
                // With no presenter bound yet, the click is silently ignored.
                if (hasPresenter) {
                    ptzControlPresenter.listener.ptzControl("scan line", ptzControlPresenter.moveStep, "start");
                    return;
                }
                return;
            }
            case 2: {
                PtzControlPresenter ptzControlPresenter = binding.ptzModel;
                if (ptzControlPresenter != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    ptzControlPresenter.listener.ptzControl("scan line", ptzControlPresenter.moveStep, "stop");
                    return;
                }
                return;
            }
            // Any action code other than 1 or 2 does nothing.
            default:
                return;
        }
    }
}
