package iconstate

import androidx.annotation.DrawableRes

/** How an informer shows its icon while it is disabled. */
sealed class IconDisabledMode {
    /** The enabled icon, faded. */
    object Default : IconDisabledMode()

    /** Another drawable in place of the enabled icon. */
    data class Drawable(@DrawableRes val res: Int) : IconDisabledMode()
}
