/*
 * Tells tablets from phones by the screen-size class in the configuration.
 */
package device

import android.content.Context
import android.content.res.Configuration

/**
 * The mask keeps only the size bits, so large and extra-large screens both pass.
 */
object DeviceUtils {
    /** A large or extra-large screen. */
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
