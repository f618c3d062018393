/*
 * Holds the ConstraintLayout root and the top and bottom buttons of
 * spay_layout_retry_without_bnpl; it inflates nothing, so its caller passes views already found.
 */
package app.payment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Views of spay_layout_retry_without_bnpl that the screen uses. */
class RetryWithoutBnplBinding(
    private val root: ConstraintLayout,
    val mbTopButton: MaterialButton,
    val mbBottomButton: MaterialButton,
) : ViewBinding {
    override fun getRoot(): View = root
}
