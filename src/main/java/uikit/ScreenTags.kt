package uikit

import android.app.Activity
import androidx.annotation.StringRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Names the shown screen in the activity's title, which accessibility services read out. */
fun applyScreenTitle(activity: Activity, @StringRes title: Int) {
    activity.title = activity.getString(title)
}

/** Tags the element so tests and tools can find it. */
fun Modifier.withTag(tag: String): Modifier = testTag(tag)
