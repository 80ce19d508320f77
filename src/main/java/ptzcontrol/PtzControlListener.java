package ptzcontrol;

/**
 * Receives the PTZ panel's commands. LivePreviewController implements it; PtzControlPresenter
 * reaches the controller through it.
 */
public interface PtzControlListener {
}
