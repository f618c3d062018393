/*
 * Converts between two enums with the same name, one from the domain package and one from the UI
 * package, by matching entry names, in both extension and plain-function forms.
 */
package app.mapping

import domain.InviteFriendTab as RemoteService
import app.invitefriend.ui.InviteFriendTab as LocalService

object ServiceMapper {
    // Matches entries by name and falls back to Conditions when there is no counterpart.
    fun LocalService.toRemoteService(): RemoteService =
        RemoteService.entries.firstOrNull { it.name == name }
            ?: RemoteService.Conditions

    fun RemoteService.toLocalService(): LocalService =
        LocalService.entries.firstOrNull { it.name == name }
            ?: LocalService.Conditions

    /**
     * The extension and this function would compile to the same JVM signature, so each plain form
     * gets its own JVM name.
     */
    @JvmName("localServiceOf")
    fun toLocalService(service: RemoteService): LocalService = service.toLocalService()

    @JvmName("remoteServiceOf")
    fun toRemoteService(service: LocalService): RemoteService = service.toRemoteService()
}
