/*
 * Shows a bottom sheet with a banner's organization details (name, erid, inn and site link), which
 * are passed in through the fragment arguments as a parcelable state. newInstance puts that state
 * into the arguments, and the sheet reads it lazily on first use. Only views whose field is
 * non-empty get filled in. Tapping the copy icon puts the erid on the clipboard and swaps the icon
 * for three seconds, and tapping the link opens it with an ACTION_VIEW intent. Screen display and
 * errors are reported through a logger taken from Koin.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fa.SheetIds
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ew.BannerInfoBottomSheetBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import sv.CartCoordinator
import w50.ScreenUtils
import wv.AppScreen
import xt.DrawableRes
import xt.StringRes
import xt.StyleRes

class BannerInfoBottomSheet : BottomSheetDialogFragment() {

    private var sheetView: View? = null
    private var _binding: BannerInfoBottomSheetBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; it throws
     * outside that window.
     */
    private val binding: BannerInfoBottomSheetBinding
        get() = _binding!!
    /**
     * Falls back to four empty strings when the arguments lack the state, so onViewCreated then
     * leaves every optional view as the layout defines it.
     */
    private val state by lazy {
        arguments?.getParcelable<BannerInfoState>(BANNER_INFO_EXTRA)
            ?: BannerInfoState("", "", "", "")
    }
    private val logger by lazy {
        get<CartCoordinator>()
    }
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private var timerJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val tag = this::class.java.simpleName
        // Reports the screen as shown by the class's simple name each time the fragment attaches.
        logger.logScreen(AppScreen.Shown(tag))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleRes.bottom_sheet_dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The container view exists only once the dialog is shown, so the behavior is created
        // inside the show listener rather than here.
        dialog.setOnShowListener {
            sheetView = dialog.findViewById(SheetIds.bottomSheetContainer)
            sheetView?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                // Passes the full screen height, in pixels, from ScreenUtils to K0.
                bottomSheetBehavior.K0(ScreenUtils.getScreenBounds().height())
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BannerInfoBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sheetView = null
        // Clearing the binding releases the view hierarchy, because the fragment can outlive its
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            if (state.organization.isNotEmpty()) {
                organizationNameTv.text = state.organization
            }
            // The copy icon and the erid text are shown only when an erid exists, since there is
            // nothing to copy otherwise.
            if (state.erid.isNotEmpty()) {
                organizationCopyEridIv.visibility = View.VISIBLE
                organizationCopyEridIv.setOnClickListener {
                    copyToClipboard(context, state.erid)
                    // The copy runs on every tap, but the icon swap is skipped while an earlier
                    // timer is still running.
                    startTimerChangingIcon()
                }
                organizationEridTv.visibility = View.VISIBLE
                organizationEridTv.text = view.context.getString(StringRes.erid_format, state.erid)
            }
            if (state.inn.isNotEmpty()) {
                organizationInnTv.visibility = View.VISIBLE
                organizationInnTv.text = view.context.getString(StringRes.inn_format, state.inn)
            }
            if (state.siteLink.isNotEmpty()) {
                organizationLinkTv.visibility = View.VISIBLE
                organizationLinkTv.text = state.siteLink
                organizationLinkTv.setOnClickListener {
                    // The link is opened as typed, with no scheme check; if no activity can
                    // handle it, the error is logged.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(state.siteLink))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        logger.logError(LogErrorType.MessageError(e.toString()))
                    }
                }
            }
        }
    }

    // Shows the "copied" icon, then restores the copy icon after a delay
    private fun startTimerChangingIcon() {
        // A tap while the job is active leaves the running timer alone, so the icon returns to the
        // copy icon 3000 ms after the first tap, not the last.
        if (timerJob == null || timerJob?.isCompleted == true) {
            binding.organizationCopyEridIv.setImageResource(DrawableRes.ic_copied)
            // The job runs in the fragment's lifecycleScope, so it is cancelled when the fragment
            // is destroyed.
            timerJob = lifecycleScope.launch {
                delay(TIMER_CHANGING_DURATION)
                binding.organizationCopyEridIv.setImageResource(DrawableRes.ic_copy)
            }
        }
    }

    private fun copyToClipboard(context: Context?, value: CharSequence) {
        // With no context (fragment detached) the copy is silently skipped.
        if (context != null) {
            try {
                // getString needs an attached fragment and throws IllegalStateException otherwise;
                // that exception is caught below and logged.
                val label = getString(StringRes.copy_erid_clipboard_toast)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(label, value)
                clipboard.setPrimaryClip(clip)
            } catch (e: IllegalStateException) {
                logger.logError(LogErrorType.MessageError(e.toString()))
            }
        }
    }

    /**
     * Holds the four text fields shown in the sheet; an empty string means "hide this row".
     */
    data class BannerInfoState(
        val organization: String,
        val erid: String,
        val inn: String,
        val siteLink: String,
    ) : Parcelable {

        /**
         * Writes the fields in a fixed order; createFromParcel must read them back in this same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(organization)
            parcel.writeString(erid)
            parcel.writeString(inn)
            parcel.writeString(siteLink)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<BannerInfoState> {
            override fun createFromParcel(parcel: Parcel): BannerInfoState {
                // Each readString is asserted non-null, so a parcel holding a null string makes
                // this throw.
                return BannerInfoState(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            /**
             * Returns an array of the given size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<BannerInfoState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        private const val BANNER_INFO_EXTRA = "banner_info_extra"

        /**
         * Duration, in milliseconds, that the "copied" icon stays shown.
         */
        private const val TIMER_CHANGING_DURATION = 3000L

        /**
         * Storing the state in the arguments rather than a field lets it survive fragment
         * recreation, since the framework restores the arguments.
         */
        fun newInstance(data: BannerInfoState) = BannerInfoBottomSheet().apply {
            arguments = bundleOf(
                BANNER_INFO_EXTRA to data
            )
        }
    }

}
