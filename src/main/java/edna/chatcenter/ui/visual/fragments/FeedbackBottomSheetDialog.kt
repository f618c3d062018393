/*
 * Shows a rating bottom sheet whose content is driven by a FeedbackController. The static show()
 * stores the args, submitter and result callback on a new instance before displaying it. onStart
 * then wires the list and buttons and creates the controller once, and the controller talks back
 * through the FeedbackView methods: items, the send button, the comment field and close.
 * onCreateDialog makes the window transparent and edge-to-edge, and pads the content by the larger
 * of the system-bar and keyboard insets. A dismissal that happens before the controller reports a
 * submit is passed to it as a user dismissal.
 */
package edna.chatcenter.ui.visual.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.ui.R
import edna.chatcenter.ui.databinding.EccRatingPopupBinding
import edna.chatcenter.ui.visual.adapters.FeedbackItemsAdapter
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackArgs
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackController
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackResult
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackSubmitter
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackView
import kotlin.math.max

class FeedbackBottomSheetDialog : BottomSheetDialogFragment(), FeedbackView {

    private var _binding: EccRatingPopupBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only usable while the
     * view exists.
     */
    private val binding get() = _binding!!

    // параметры из show()
    private var argsForController: FeedbackArgs? = null
    /**
     * These three are set only by show(). onStart requires the submitter and args to be non-null,
     * while a missing listener is replaced by a no-op.
     */
    private var submitter: FeedbackSubmitter? = null
    private var resultListener: ((FeedbackResult) -> Unit)? = null

    /**
     * Created in onStart rather than in the constructor, so onDismiss checks isInitialized before
     * touching it.
     */
    private lateinit var controller: FeedbackController
    private lateinit var adapter: FeedbackItemsAdapter

    private var bottomSheetView: FrameLayout? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * The layout's own bottom padding, captured once so each inset pass adds to this base instead
     * of stacking on the previous result.
     */
    private var baseBottomPadding: Int = 0

    companion object {
        internal fun show(
            fm: FragmentManager,
            args: FeedbackArgs,
            submitter: FeedbackSubmitter,
            onResult: (FeedbackResult) -> Unit
        ): FeedbackBottomSheetDialog {
            return FeedbackBottomSheetDialog().apply {
                // The fields are assigned before show() so they are already in place when onStart
                // runs.
                argsForController = args
                this.submitter = submitter
                resultListener = onResult
                show(fm, "FeedbackBottomSheetDialog")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme).apply {
            // Runs after the dialog's content is attached, which is why findViewById can locate
            // the sheet container and scrollRoot here.
            setOnShowListener { d ->
                val bottomSheetDialog = d as BottomSheetDialog
                val window = bottomSheetDialog.window ?: return@setOnShowListener

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setDimAmount(0.35f)
                // With ADJUST_NOTHING the window is not resized for the keyboard, so the IME inset
                // padding applied below is what keeps the fields above it.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                // Drawing behind the system bars means the content receives the bar insets itself
                // and must pad for them.
                WindowCompat.setDecorFitsSystemWindows(window, false)

                val sheet =
                    bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                val content = bottomSheetDialog.findViewById<View>(R.id.scrollRoot)

                sheet?.let {
                    bottomSheetView = it
                    this@FeedbackBottomSheetDialog.behavior = BottomSheetBehavior.from(it).apply {
                        isFitToContents = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    val screenH = resources.displayMetrics.heightPixels
                    // The sheet wraps its content, and peekHeight is capped at 90% of the screen;
                    // for example, a 2000 px tall screen gives 1800.
                    val maxSheetHeight = (screenH * 0.90).toInt()

                    it.layoutParams = it.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    this@FeedbackBottomSheetDialog.behavior?.peekHeight = maxSheetHeight
                }

                if (content != null) {
                    baseBottomPadding = content.paddingBottom

                    ViewCompat.setOnApplyWindowInsetsListener(content) { v, insets ->
                        val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

                        // The larger value is used, not the sum. For example, with a 48 px nav bar
                        // and an 800 px keyboard the padding is base+800, and with the keyboard
                        // hidden it is base+48. The insets are returned unconsumed so child views
                        // still see them.
                        val bottom = max(sysBars.bottom, ime.bottom)
                        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, baseBottomPadding + bottom)
                        insets
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EccRatingPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        bottomSheetView = null
        behavior = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A close that follows a successful submit also passes through here and must not count as
        // a user dismissal. The tvClose button or a swipe is reported through onDismissedByUser.
        if (::controller.isInitialized && !controller.isSubmitted) {
            controller.onDismissedByUser()
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // On a later start the existing adapter and controller are kept, with the state already entered.
        if (::controller.isInitialized) return
        // Both setup steps install lambdas that read controller only when invoked, and by then it
        // has been assigned below. init runs last so that any view call it makes finds the adapter
        // ready.
        setupRecycler()
        setupContent()
        val submitter = checkNotNull(submitter) { "FeedbackBottomSheetDialog: submitter is null" }
        val argsForController = checkNotNull(argsForController) {
            "FeedbackBottomSheetDialog: args is null"
        }
        // A null listener becomes a no-op, so the controller always gets a callable.
        val listenerNonNull: (FeedbackResult) -> Unit = resultListener ?: {}
        controller = FeedbackController(
            view = this,
            submitter = submitter,
            onResult = { res -> listenerNonNull(res) },
        )
        controller.init(argsForController)
    }

    private fun setupContent() {
        with(binding) {
            tvClose.setOnClickListener {
                dismissAllowingStateLoss()
            }

            btnSend.setOnClickListener {
                // Sends the comment text as it is at click time; the controller decides what to do
                // with it.
                controller.onSendClicked(etComment.text.toString())
            }
        }
    }

    private fun setupRecycler() {
        adapter = FeedbackItemsAdapter { idx, key, value ->
            controller.onItemValueChanged(idx, key, value)
        }
        binding.rvItems.adapter = adapter
        // Disables RecyclerView item animations, so item updates from value changes are applied
        // without change animations.
        binding.rvItems.itemAnimator = null
    }

    // ---------- FeedbackView ----------

    override fun renderItems(items: List<ChatItem>) {
        adapter.submit(items)
    }

    /**
     * Reads back whatever list the adapter currently holds, so the controller sees the last list
     * submitted to it.
     */
    override val items: List<ChatItem> get() = adapter.getItems()

    override fun setSendEnabled(enabled: Boolean) {
        binding.btnSend.isEnabled = enabled
    }

    override fun setCommentVisible(visible: Boolean, animate: Boolean) {
        val target = binding.tilComment

        // A call whose target state matches the current visibility does nothing, so repeated calls
        // are harmless.
        if (visible && target.visibility == View.VISIBLE) return
        if (!visible && target.visibility == View.GONE) return

        if (!animate) {
            target.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        if (visible) expand(target) else collapse(target)
    }

    override fun setCommentText(text: String) {
        // setText only runs when the text differs, so echoing the user's own text back does not
        // reset the cursor. The cursor is then placed at the end; for example, "abc" puts it at 3.
        if (binding.etComment.text?.toString() != text) {
            binding.etComment.setText(text)
            binding.etComment.setSelection(text.length)
        }
    }

    override fun close() {
        dismissAllowingStateLoss()
    }

    // ---------- animations helpers ----------

    private fun expand(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f

        // Measuring at the parent's exact width with an unspecified height gives the view's
        // natural wrapped height before it has been laid out.
        val parentWidth = (view.parent as View).width
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight

        // Starting from height 0 makes the first animated frame fully collapsed.
        view.layoutParams = view.layoutParams.apply { height = 0 }

        ValueAnimator.ofInt(0, targetHeight).apply {
            duration = 220
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val h = it.animatedValue as Int
                view.layoutParams = view.layoutParams.apply { height = h }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Restoring WRAP_CONTENT lets later content changes resize the field instead
                    // of leaving it fixed at targetHeight.
                    view.layoutParams = view.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    view.alpha = 1f
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        // ViewPropertyAnimator starts on its own on the next frame, so this fade runs in parallel
        // with the height animation without calling start().
        view.animate().alpha(1f).setDuration(220)
            .setInterpolator(FastOutSlowInInterpolator())
    }

    private fun collapse(view: View) {
        // Animates from the current laid-out height to 0; for example, 120 px shrinks over 200 ms
        // while the 160 ms fade finishes earlier.
        val initialHeight = view.height
        ValueAnimator.ofInt(initialHeight, 0).apply {
            duration = 200
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val h = it.animatedValue as Int
                view.layoutParams = view.layoutParams.apply { height = h }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Hides the view, then resets alpha and height, so a later expand or
                    // non-animated show starts from a normal state.
                    view.visibility = View.GONE
                    view.alpha = 1f
                    view.layoutParams = view.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        view.animate().alpha(0f).setDuration(160)
            .setInterpolator(FastOutSlowInInterpolator()).start()
    }
}
