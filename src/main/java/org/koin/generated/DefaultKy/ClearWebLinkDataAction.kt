/*
 * Clears the stored web link by emitting null on its flow, then logs it.
 */
package org.koin.generated.DefaultKy

suspend fun clearWebLinkDataAction(atRamStorage: LinkModel) {
    atRamStorage.linkFlow.emit(null)
    DiLogger2.log("ATRamStorage", "clearWebLinkData emit")
}
