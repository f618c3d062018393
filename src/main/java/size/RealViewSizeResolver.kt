/*
 * Carries the view and the padding flag; all measuring comes from ViewSizeResolver's default
 * methods.
 */
package size

import android.view.View

internal data class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean,
) : ViewSizeResolver
