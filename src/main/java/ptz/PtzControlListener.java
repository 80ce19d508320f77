/*
 * Callback interface with two entry points: one for motion or lens actions with a speed, one for
 * operations on a numbered preset.
 */
package ptz;

/**
 * Receives the PTZ panel's commands. action is e.g. "up", "zoom in" or "scan line", state "start"
 * or "stop"; preset is "set", "clear" or "call".
 */
public interface PtzControlListener {

    void ptzControl(String action, int speed, String state);

    void ptzPreset(String preset, int presetIndex, boolean newBallHead);
}
