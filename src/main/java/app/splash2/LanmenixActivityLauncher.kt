/*
 * Implements ActivityLauncher by starting the single Compose activity with the new-task and
 * clear-task flags, so the existing task is cleared, through the shared animated start helper.
 */
package app.splash2

import android.content.Context
import android.content.Intent
import app.launcher.ActivityLauncher
import app.ui.startActivityWithAnimation
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity

class LanmenixActivityLauncher: ActivityLauncher {
    override fun launch(context: Context, requestImportant: Boolean) {
        // Restart the single activity in a fresh task
        val intent = Intent(context, LanmenixComposeSingleActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivityWithAnimation(intent)
    }
}
