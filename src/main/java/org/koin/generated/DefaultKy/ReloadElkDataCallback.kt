package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/** Loads one stored widget root again through [handler] (ElkDataHandler2.reloadAll). */
class ReloadElkDataCallback(private val handler: ElkDataHandler2) : (ELKData) -> Unit {
    override fun invoke(data: ELKData) {
        handler.handleData(data, data.load, (data as? ELKRoot)?.versionPart)
    }
}
