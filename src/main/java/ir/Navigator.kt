package ir

import android.app.Activity
import navigation.BonusesExportService

/** Opens the bonus programme for a user who is not in it yet. */
class Navigator(private val bonusesExport: BonusesExportService) {
    fun navigate(activity: Activity) {
        bonusesExport.navigateTo("inviteFriend")
    }
}
