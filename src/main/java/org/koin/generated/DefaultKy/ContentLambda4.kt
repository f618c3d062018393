package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentLambda4(
    private val title: String?,
    private val modifier: Modifier,
    private val color: Long,
    private val url: String?,
    private val enabled: Boolean,
    private val userInfo: ClickAction,
    private val onClick: (Any?) -> Unit,
    private val flags: Int,
    private val defaults: Int
) : ((Composer, Int) -> Unit) {
    /**
     * This restart lambda reuses the captured arguments. OR-ing 1 into flags forces recomposition
     * rather than a skip.
     */
    override fun invoke(composer: Composer, changed: Int) {
        UserInfoTextPhoneEcom(
            title,
            modifier,
            color,
            url,
            enabled,
            userInfo,
            onClick,
            composer,
            updateChangedFlags(flags or 1),
            defaults
        )
    }
}
