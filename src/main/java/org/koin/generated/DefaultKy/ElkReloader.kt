package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

class ElkReloader(
    private val uiRamStorage: UiRamStorage,
) {

    fun reload(data: ELKData, toReload: ElkDataHandler) {
        val storage = uiRamStorage as ElkCustomElementRegistry
        val loadScreen = ELKRoot(
            load = "!ITS_ELK_ROOT_SCREEN!", rootType = ELKRootType.MAIN_SCREEN
        )
        if (storage.elkDataMap.value.isEmpty()) toReload(loadScreen)

        // A root is reloaded only when its key plus suffix is marked loaded; any other element is
        // always reloaded.
        if (data !is ELKRoot || storage.elkDataMap.value[data.load + data.keySuffix()] != null)
            toReload(data)

        if (data is ELKRoot) {
            // State is cleared after the root callback and before its children are walked.
            // The visibility marks of the previous load are dropped.
            storage.hiddenMap.value.keys.forEach { storage.updateVisibility(it, false) }
        }

        // When there are no inline widgets, the children are taken from the stored version for the
        // same key, and for a non-root no suffix is added.
        val children = (data.widgets ?: emptyList()).ifEmpty {
            val newData = storage.elkDataMap.value[data.load + (data as? ELKRoot)?.keySuffix().orEmpty()]
            newData?.widgets
        }
        // Each child is handled recursively and in order, so the depth is as deep as the tree.
        children?.forEach { reload(it, toReload) }
    }


}

/** The part of a root's storage key after its load address: its version. */
private fun ELKRoot.keySuffix(): String = versionPart.orEmpty()
