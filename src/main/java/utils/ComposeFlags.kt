package utils

import android.os.Build

/** Whether the code runs in the IDE's layout preview (layoutlib), where actions that leave the screen are skipped. */
object ComposeFlags {
    fun isPreview(): Boolean = Build.DEVICE == "layoutlib"
}
