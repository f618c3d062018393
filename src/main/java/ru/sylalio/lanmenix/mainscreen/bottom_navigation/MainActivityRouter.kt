package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.app.Activity
import android.content.Intent
import navigation.Router

/** Opens the legacy main activity in a new task that replaces the caller's, with the caller's launch extras. */
class MainActivityRouter : Router {
    override fun replaceToMainActivity(activity: Activity) {
        val intent = Intent(activity, MainActivityWithBottomBar::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.intent?.extras?.let(intent::putExtras)
        activity.startActivity(intent)
    }
}
