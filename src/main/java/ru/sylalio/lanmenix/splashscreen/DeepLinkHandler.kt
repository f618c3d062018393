package ru.sylalio.lanmenix.splashscreen

import android.app.Activity
import android.content.Intent
import navigation.Router

/**
 * The legacy splash's handler of a launch intent that brought no link: the main activity takes the
 * app over with the intent's extras (a push's keys, which it reports as opened).
 */
class DeepLinkHandler(private val router: Router) {
    fun handleDeepLink(activity: Activity, intent: Intent?) = router.replaceToMainActivity(activity)
}
