@file:JvmName("SpecialOffersComposablesCall")

package app.specialoffers.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The special offers text under the list: the composable SpecialOffersKt names, drawn by
 * app.specialoffers.SpecialOffersComposables.java.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun SpecialOffersComposables() {
    (app.specialoffers.SpecialOffersComposables.INSTANCE.lambda as (Composer, Int) -> Unit)(currentComposer, 0)
}
