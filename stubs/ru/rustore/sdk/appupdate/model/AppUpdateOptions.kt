// Stand-in for the RuStore app-update SDK's AppUpdateOptions (ru.rustore.sdk:appupdate, not served by the registry).
package ru.rustore.sdk.appupdate.model

class AppUpdateOptions private constructor(val appUpdateType: Int) {

    class Builder {
        private var appUpdateType = 0

        fun appUpdateType(type: Int): Builder = apply { appUpdateType = type }

        fun build(): AppUpdateOptions = AppUpdateOptions(appUpdateType)
    }
}
