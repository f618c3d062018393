/*
 * A bottom sheet dialog that inflates the CartItem binding as its content and closes itself when
 * either its dismiss button or its close button is tapped.
 */
package checkout.finish.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CartItem
import ui.bottomsheet.BaseBottomSheetDialog

class CartRemnantsDialog : BaseBottomSheetDialog() {
  private var binding: CartItem? = null

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // requireBinding throws if createContentView has not yet set the binding, so these listeners
    // rely on it having run first.
    requireBinding().dismissButton.setOnClickListener { onDismissClick() }
    requireBinding().closeButton.setOnClickListener { onCloseClick() }
  }

  override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup
  ): View {
    binding = CartItem.inflate(inflater, container, false)
    return requireBinding().root
  }

  private fun requireBinding(): CartItem = binding!!

  private fun onDismissClick() {
    dismiss()
  }

  private fun onCloseClick() {
    dismiss()
  }

  companion object {
    fun create(): CartRemnantsDialog = CartRemnantsDialog()
  }
}
