/*
 * Base bottom sheet that applies the sheet theme at creation and builds its content from a
 * subclass-supplied binding, logging a screen event each time. The binding lives from
 * createContentView until onDestroyView, and the binding getter throws outside that window. The
 * title, image and close-button members pass straight through to the dialog base class.
 */
package offers.subscription2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.format.ToastHelper
import app.resources2.AppStyles
import logging.Logger
import events.ScreenEvent
import org.koin.android.ext.android.inject
import ui.bottomsheet.BaseBottomSheetDialog

abstract class TalviRioBottomSheetFragment<VB : ViewBinding> : BaseBottomSheetDialog() {
    private var _binding: VB? = null
    protected val analytics: Logger by inject()
    private val navigator: ToastHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, which runs before the dialog is built.
        setStyle(STYLE_NORMAL, AppStyles.BottomSheetTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after the base class has torn down the view, so the stale binding is
        // not kept.
        this._binding = null
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        analytics.log(ScreenEvent("TalviRioBottomSheetFragment"))
        // The container here is non-null, although createBinding also accepts null.
        this._binding = createBinding(inflater, container)
        return binding.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected val binding: VB
        get() = _binding!!

    /** The sheet's title (BaseBottomSheetDialog.setTitle), as the subscription sheets assign it. */
    protected var title: String = ""
        /**
         * The JVM setter is named assignSheetTitle, not the default. It keeps the stored text and
         * the shown title the same for every assignment made through this property.
         */
        @JvmName("assignSheetTitle") set(value) {
            field = value
            setTitle(value)
        }

    /** The picture at the sheet's top (BaseBottomSheetDialog.getImageView). */
    protected val imageView: ImageView?
        @JvmName("sheetImageView") get() = getImageView()

    /** The close button in the picture dismisses the sheet through [listener]. */
    protected fun setOnCloseListener(listener: () -> Unit) = setCloseButtonInImageClickListener(listener)
}
