/*
 * Points the informer icon at the app's info drawable.
 */
package designres

import ru.sylalio.lanmenix.R

object DrawableRes {
    val informerIcon = R.drawable.ic_info
}
