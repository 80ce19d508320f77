/*
 * Translates human-readable PTZ operation names into the SDK's command identifiers with one string
 * switch. Any name that is not listed is returned unchanged, so values that are already
 * identifiers pass through.
 */
package app.camview.control;

public final class PtzCommandMapper {

    /**
     * Matching is exact and case-sensitive: "Up" falls to the default and comes back as "Up". A
     * null operation throws NullPointerException, because a switch on a String dereferences it.
     */
    public static String toPtzCommand(String operation) {
        switch (operation) {
            case "iris open":
                return "Ptz_Cmd_IrisAdd";
            case "scan line":
                return "Ptz_Cmd_Cruise";
            case "focus near":
                return "Ptz_Cmd_FocusAdd";
            case "iris close":
                return "Ptz_Cmd_IrisMinus";
            case "up right":
                return "Ptz_Cmd_UpRight";
            case "up left":
                return "Ptz_Cmd_UpLeft";
            case "down right":
                return "Ptz_Cmd_DownRight";
            case "zoom in":
                return "Ptz_Cmd_ZoomAdd";
            case "up":
                return "Ptz_Cmd_Up";
            case "set":
                return "Ptz_Cmd_AddPreset";
            case "call":
                return "Ptz_Cmd_CallPreset";
            case "down":
                return "Ptz_Cmd_Down";
            case "left":
                return "Ptz_Cmd_Left";
            case "clear":
                return "Ptz_Cmd_ClearPreset";
            case "right":
                return "Ptz_Cmd_Right";
            case "zoom out":
                return "Ptz_Cmd_ZoomMinus";
            case "down left":
                return "Ptz_Cmd_DownLeft";
            // "auto scan" maps to the circle command, while "scan line" above maps to the cruise
            // command.
            case "auto scan":
                return "Ptz_Cmd_CircleCenter";
            case "focus far":
                return "Ptz_Cmd_FocusMinus";
            default:
                return operation;
        }
    }

}
