/*
 * Holds one shared RowScope composable for button content: the brandButtonText string in
 * buttonText style. Because it is a val on an object, every caller reuses the same lambda
 * instance.
 */
package bdui.brand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import app.chat.pharmacist.Typography

object BrandSectionSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(
            stringResource(StringRes.brandButtonText),
            style = Typography.buttonText,
        )
    }
}
