// Stand-in for Firebase Crashlytics (Firebase is not served): keeps the keys, log lines and recorded exceptions in memory, sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys: MutableMap<String, Any> = mutableMapOf()
    val logs: MutableList<String> = mutableListOf()
    val recorded: MutableList<Throwable> = mutableListOf()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: Int) {
        customKeys[key] = value
    }

    fun log(message: String?) {
        logs += message.orEmpty()
    }

    fun recordException(throwable: Throwable) {
        recorded += throwable
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
