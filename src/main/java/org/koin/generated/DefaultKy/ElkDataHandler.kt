package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Callback контроллера на загруженные данные: сбрасывает прежние данные
 * при перезагрузке, затем обрабатывает пришедшие.
 */
class ElkDataHandler(private val owner: ElkDataHandler2) : (ELKData) -> Unit {
    override fun invoke(data: ELKData) {

        // Clearing must run before handleData, or stale data from a previous load could mix with
        // the new data.
        owner.clearAnyInfoWhenReloadUseCase.registerLinks(data)

        // Only ELKRoot carries a version; other ELKData types pass a null versionPart.
        val version = (data as? ELKRoot)
            ?.versionPart

        owner.handleData(data, data.load, version)
    }
}
