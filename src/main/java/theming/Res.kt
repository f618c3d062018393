package theming

import android.app.Activity
import androidx.annotation.StringRes
import uikit.applyScreenTitle

/** The screen's resources: its title, which accessibility services read out, is set from [title]. */
object Res {
    fun prepareResources(activity: Activity, @StringRes title: Int) = applyScreenTitle(activity, title)
}
