// Stand-in for the RuStore app-update SDK's AppUpdateInfo (ru.rustore.sdk:appupdate, not served by the registry).
package ru.rustore.sdk.appupdate.model

/** updateAvailability: 1 no update, 2 an update is offered. */
class AppUpdateInfo(val updateAvailability: Int)
