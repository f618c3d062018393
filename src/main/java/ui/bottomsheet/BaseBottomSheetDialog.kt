/*
 * Base class for bottom sheet dialogs that wrap subclass content in a LanmenixBottomSheetView.
 * onCreateView builds that view, stores it and inserts the content from createContentView. The
 * protected setters forward to the stored view and do nothing while it is null. The dialog opens
 * fully expanded with the collapsed state skipped, and releasing the back key runs the dialog's
 * back handling.
 */
package ui.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.resources2.AppStyles
import app.resources2.ViewIds
import app.ui.DimensionUtils
import app.ui.common.BottomSheetWindowBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sylalio.lanmenix.designsystem.bottomsheet.LanmenixBottomSheetView

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and null before that, so setter calls made earlier are silently dropped.
     */
    private var sheetView: LanmenixBottomSheetView? = null

    companion object

    protected fun setTitleResId(titleResId: Int) {
        sheetView?.setTitle(titleResId)
    }

    protected fun setTitle(title: String) {
        sheetView?.setTitle(title)
    }

    protected fun setTitleVisible(isVisible: Boolean) {
        sheetView?.setTitleVisible(isVisible)
    }

    protected fun setTitleColor(isVisible: Boolean, color: Int?) {
        sheetView?.setTitleInImageState(isVisible, color)
    }

    protected fun setSubTitle(title: String) {
        sheetView?.setSubTitle(title)
    }

    protected fun setSubTitleVisible(visible: Boolean) {
        sheetView?.setSubTitleVisible(visible)
    }

    protected fun setDescription(descriptionId: Int) {
        sheetView?.setDescriptionText(descriptionId)
    }

    protected fun setDescriptionVisible(isVisible: Boolean) {
        sheetView?.setDescriptionVisible(isVisible)
    }

    protected fun setRightButtonVisible(isVisible: Boolean) {
        sheetView?.setRightButtonVisible(isVisible)
    }

    protected fun setRightButtonImage(imageId: Int) {
        sheetView?.setRightButtonImage(imageId)
    }

    protected fun setLeftButtonVisible(isVisible: Boolean) {
        sheetView?.setLeftButtonVisible(isVisible)
    }

    protected fun setImageCardVisible(isVisible: Boolean) {
        sheetView?.setImageCardVisible(isVisible)
    }

    protected fun setCloseButtonInImageClickListener(listener: () -> Unit) {
        sheetView?.setOnCloseButtonInImageClickListener(listener)
    }

    protected fun setCloseButtonInImageVisible(
        isVisible: Boolean,
        rightMargin: Int? = null,
    ) {
        sheetView?.setCloseButtonVisible(isVisible, rightMargin)
    }

    protected fun setLeftClickListener(listener: () -> Unit) {
        sheetView?.setOnLeftClickListener(listener)
    }

    protected fun setRightClickListener(listener: () -> Unit) {
        // The listener is wrapped in runAction, which only invokes it.
        sheetView?.setRightClickListener { runAction(listener) }
    }

    private fun runAction(listener: () -> Unit) {
        listener.invoke()
    }

    protected fun getImageView(): ImageView? = sheetView?.image

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it has to be set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, AppStyles.bottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for show, when the sheet view exists inside the dialog.
        dialog.setOnShowListener { dialogInterface -> expandSheet(dialog, dialogInterface) }
        dialog.setOnKeyListener { dialogInterface, keyCode, event -> handleBackKey(dialog, dialogInterface, keyCode, event) }
        return dialog
    }

    private fun expandSheet(dialog: Dialog, dialogInterface: DialogInterface) {
        val bottomSheetInternal =
            dialog.findViewById<View>(ViewIds.bottomSheet)

        // If the dialog has no view with this id, the sheet keeps its default behavior.
        bottomSheetInternal?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // The peek height equals the full screen height, so the sheet opens expanded, and
            // skipCollapsed stops hiding from pausing at a collapsed state.
            behavior.peekHeight = DimensionUtils.getScreenRect().height()
            behavior.skipCollapsed = true
            dialog.window?.let { window ->
                BottomSheetWindowBinder.attachWindowInsets(behavior, window)
            }
        }
    }

    private fun handleBackKey(dialog: Dialog, dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release triggers onBackPressed and is consumed. The press returns false and
        // goes to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dialog.onBackPressed()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = LanmenixBottomSheetView(requireContext())
        sheetView = view
        val contentView = createContentView(inflater, view.container)
        // The content is added here, so subclasses must not attach it to the container themselves.
        view.container.addView(contentView)
        return view
    }

    /**
     * The returned view must have no parent, because it is added to the container right after.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup): View
}
