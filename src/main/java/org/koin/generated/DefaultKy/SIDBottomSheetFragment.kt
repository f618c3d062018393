/*
 * Bottom sheet fragment base that fixes the theme to SIDBottomSheetDialogTheme and runs onDismiss
 * after onDetach. Once the view exists, it opens the sheet expanded.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sid.sdk.auth.R

open class SIDBottomSheetFragment :
    BottomSheetDialogFragment() {
    /**
     * Defaults to an empty lambda. It is read only after super.onDetach(), so it must be set
     * before detach.
     */
    var onDismiss: () -> Unit = {}

    final override fun getTheme(): Int = R.style.SIDBottomSheetDialogTheme

    final override fun onDetach() {
        super.onDetach()
        onDismiss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The as? cast yields null when the dialog is absent or not a BottomSheetDialog, and both
        // behavior writes are then skipped.
        val dialog = (dialog as? BottomSheetDialog)
        // Open the sheet expanded (state 3) and skip the collapsed state.
        dialog?.behavior?.state = 3
        dialog?.behavior?.skipCollapsed = true
    }
}
