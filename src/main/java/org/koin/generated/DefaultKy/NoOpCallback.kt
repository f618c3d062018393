/*
 * Text-layout callback that ignores every result; reuse the shared INSTANCE instead of creating
 * new ones.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.text.TextLayoutResult

class NoOpCallback : Lambda<Unit>(1), (TextLayoutResult) -> Unit {
    override fun invoke(p1: TextLayoutResult) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpCallback()
    }
}
