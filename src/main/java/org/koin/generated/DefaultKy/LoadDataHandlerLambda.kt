/*
 * Hands each ELKData to controller.elkHandler with a fresh ServerSideElkLoader over the same
 * controller.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

internal class LoadDataHandlerLambda(
    private val controller: ElkLoadController,
) : Function1<ELKData, Unit> {
    override fun invoke(data: ELKData) {
        controller.elkHandler.handle(data, ServerSideElkLoader(controller))
    }
}
