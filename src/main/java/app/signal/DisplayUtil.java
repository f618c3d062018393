/*
 * Reports whether the screen is on and unlocked. The first display whose state is not 1
 * (Display.STATE_OFF) decides, and the result is true only when the keyguard is not locked. With
 * no such display, or with a missing system service, the result is false.
 */
package app.signal;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public abstract class DisplayUtil {
    private static boolean isDisplayOn(DisplayManager displayManager, KeyguardManager keyguardManager) {
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            if (display.getState() != 1) {
                return !keyguardManager.isKeyguardLocked();
            }
        }
        return false;
    }

    public static boolean isScreenActive(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        if (displayManager == null || keyguardManager == null) {
            return false;
        }
        return isDisplayOn(displayManager, keyguardManager);
    }
}
