package deeplink

import app.router.DeepLink

/** Keeps the deep link a finished login hands to the screen the launcher opens next. */
class AppConfigStore {
    var deepLink: DeepLink? = null
        private set

    fun save(link: DeepLink) {
        deepLink = link
    }

    fun clear() {
        deepLink = null
    }
}
