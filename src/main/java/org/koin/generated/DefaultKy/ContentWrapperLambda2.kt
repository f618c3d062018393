/*
 * Restart lambda that re-enters UserInfoShimmer with the captured modifier and defaults mask,
 * passing the stored flags with the lowest bit set through updateChangedFlags.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentWrapperLambda2(
    private val modifier: Modifier,
    private val flags: Int,
    private val defaults: Int
) : ((Composer, Int) -> Unit) {
    override fun invoke(composer: Composer, changed: Int) {
        UserInfoShimmer(modifier, composer, updateChangedFlags(flags or 1), defaults)
    }
}
