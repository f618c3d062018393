package prefs

import app.pelsara.UserRepository
import java.util.Date

/** What the partner-loyalty sheet records: the programme's notice was shown (now). */
class SberSpasiboPrefs(private val repoUser: UserRepository) {
    fun setNotifyShown() {
        repoUser.lastShown = Date()
    }
}
