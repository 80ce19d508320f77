package ptzcontrol;

/**
 * Receives the PTZ panel's commands. LivePreviewController implements it; PtzControlPresenter
 * sends each move, zoom/focus/iris, preset and scan command through it.
 */
public interface PtzControlListener {
    void ptzControl(String action, int speed, String state);

    void ptzPreset(String preset, int presetIndex, boolean newBallHead);
}
