/*
 * Reacts to a config-load result: on success it asks the websocket transport to register the
 * device, and on failure it posts a localized TransportException to the chat update processor. The
 * optional callback runs afterwards in both cases.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.state.ConfigLoadedEvent
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.ui.R

internal class ConfigLoadedHandler(
    private val isForceRegister: Boolean,
    private val controller: ChatController,
    private val callback: (() -> Unit)?,
) : (ConfigLoadedEvent) -> Unit {

    override fun invoke(event: ConfigLoadedEvent) {
        if (event.isSuccessful) {
            // The transport is resolved lazily through RegisterTransportProvider, so the locator
            // is first queried when the log line below reads it; a null transport skips
            // registration.
            val transport by lazy(RegisterTransportProvider)
            LoggerEdna.info("Конфиг загружен успешно. Transport is null = ${transport == null}")

            LoggerEdna.info("Отправляю запрос на регистрацию устройства")

            // Registration is forced only if requested and the chat view has not started;
            // isForceRegister=true with a started view sends false.
            transport?.sendRegisterDevice(isForceRegister && !controller.isViewStarted())
        } else {
            val error = TransportException(controller.appContext.getString(R.string.ecc_settings_not_loaded))
            LoggerEdna.error("Ошибка загрузки конфига: $error")
            controller.chatUpdateProcessor.postError(error)
        }

        callback?.invoke()
    }

}
