package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private class PopupContentFunction(
    private val `$content`: Function0<Unit>,
    private val `$modifier`: Modifier,
    private val `$borderColor`: Color,
    private val `$borderSize`: Dp,
    private val `$text`: String,
    private val `$backgroundColor`: Color,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The outer changed flags and defaults captured at creation are used; the incoming changed
     * value is ignored.
     */
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        DsBaseButton(
            content = `$content`,
            modifier = `$modifier`,
            borderColor = `$borderColor`,
            borderSize = `$borderSize`,
            text = `$text`,
            backgroundColor = `$backgroundColor`,
            `$composer` = `$composer`,
            `$changed` = updateChangedFlags(`$$changed` or 1),
            `$default` = `$$default`,
        )
    }
}
