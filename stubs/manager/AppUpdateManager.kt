// Stand-in for the RuStore app-update SDK's manager interface (ru.rustore.sdk:appupdate, not served by the
// registry): the same type as the stand-in manager the update controllers take.
package manager

typealias AppUpdateManager = rustoremanager.RuStoreAppUpdateManager
