/*
 * Renders the sheet content inside a ColumnScope by showing LoadingSsoGraph with 300L and a
 * DialogCanceler built from controller.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class LoadingSsoSheetContent(private val controller: PlayServicesSheetFragment) {
    @Composable
    operator fun ColumnScope.invoke() {
        LoadingSsoGraph(300L, DialogCanceler(controller))
    }
}
