package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of a UserInfoMini call, including its content lambda, so the call can be
 * repeated.
 */
internal class ComposeScreenWrapper(
    val state: ScreenState,
    val modifier: Modifier,
    val content: Function2<Composer?, Int, Unit>,
    val flags: Int,
    val flags2: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Bit 1 forces recomposition; it2 is not used.
     */
    override fun invoke(it1: Composer?, it2: Int) {
        (UserInfoMini(state, modifier, content, it1, updateChangedFlags(flags or 1), flags2))
    }
}
