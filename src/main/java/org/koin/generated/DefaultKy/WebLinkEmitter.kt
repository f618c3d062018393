/*
 * Publishes its one fixed link to the bus's webLinks flow, then logs the emit.
 */
package org.koin.generated.DefaultKy

class WebLinkEmitter(
    private val bus: WebLinkEventBus,
    private val link: LinkModel
) {

    suspend operator fun invoke() {
        bus.webLinks.emit(link)
        DiLogger2.log(tag = "ATRamStorage", message = "setWebLink emit")
    }
}
