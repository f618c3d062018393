package edna.chatcenter.core.main

import edna.chatcenter.core.audio.audioConverter.AudioConverter
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.rest.queries.BackendApi
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.serviceLocator.core.Declaration
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.toService

private fun config(): ChatConfigCore =
    LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore

/** The chat server's REST API at the configured address. */
internal fun backendApiService(): Declaration<BackendApi> = toService { BackendApi(config().transportConfig.rest) }

/** The chat's file store at the configured address, with the configured headers. */
internal fun datastoreApiService(): Declaration<DatastoreApi> = toService { DatastoreApi(config().transportConfig.datastore) }

/** Logs how loading the native audio converter ended. */
internal fun audioConverterLoader(): AudioConverter.ILoadCallback = object : AudioConverter.ILoadCallback {
    override fun onSuccess() = LoggerEdna.info("AudioConverter загружен")
    override fun onFailure(error: Throwable) = LoggerEdna.error("AudioConverter не загружен", error)
}
