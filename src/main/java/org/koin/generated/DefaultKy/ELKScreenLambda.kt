/*
 * Holds the arguments of an ELKScreen call so Compose can invoke it again as a function of
 * Composer and Int.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.screens.compose.elk.root.ELKScreen

internal class ELKScreenLambda(
    val screenState: Modifier,
    val activity: () -> FragmentActivity,
    val parameters: ELKContainerParameters,
    val flags: Int,
    val flags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(it1: Composer, it2: Int) {
        val call: @Composable () -> Unit = { ELKScreen(screenState, activity, parameters) }
        // The incoming it2 is not used. The stored flags, with the lowest bit ORed in, act as the
        // changed mask.
        composableLambdaInstance(0, false, call).invoke(it1, flags or 1)
    }
}
