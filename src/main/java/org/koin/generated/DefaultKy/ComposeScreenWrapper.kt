package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of a UserInfoMini call, including its click lambda, so the call can be
 * repeated.
 */
internal class ComposeScreenWrapper(
    val state: ELKUserInfoMini,
    val modifier: Modifier,
    val content: (ELKUserInfoMini, CardItem?) -> Unit,
    val flags: Int,
    val flags2: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 1 forces recomposition; it2 is not used.
     */
    override fun invoke(it1: Composer, it2: Int) {
        val call: @Composable () -> Unit = { UserInfoMini(state, modifier, onClick = content) }
        composableLambdaInstance(0, false, call).invoke(it1, flags or 1)
    }
}
