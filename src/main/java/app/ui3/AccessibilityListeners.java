/*
 * Casts any object to the platform's accessibility-services state listener; an argument of another
 * type fails with ClassCastException.
 */
package app.ui3;

import android.view.accessibility.AccessibilityManager;

public abstract class AccessibilityListeners {
    public static final AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object obj) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) obj;
    }
}
