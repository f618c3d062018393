/*
 * Shows a notification banner as a PopupWindow anchored to the top of a root view, built from an
 * inflated ShadowNotificationBinding. Callers set it up through Builder, whose build() passes
 * every option to the private constructor. The init block then binds the views, wires the click
 * handlers and starts the auto-dismiss timer. show() displays the window only if the root view is
 * attached and the optional key is not already in a shared ShownKeys set. The action, button,
 * close icon, link and dismiss gesture all close through dismiss(true) and the timeout through
 * dismiss(false); the window's dismiss listener passes that flag to dismissAction and frees the
 * key.
 */
package ui.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import resources.R

import app.ui.setStyledText

import app.binding3.ShadowNotificationBinding

import gestures.TouchListener

class MessagePopup private constructor(
    private val rootView: ViewGroup,
    lifecycleScope: LifecycleCoroutineScope,
    title: String,
    @ColorRes private var titleColorRes: Int,
    private var titleColorString: String,
    message: String,
    private var textAction: Pair<String?, (() -> Unit)?>?,
    private var buttonAction: Pair<String?, (() -> Unit)?>?,
    private var closeButtonAction: (() -> Unit)?,
    private var onCancel: (() -> Unit)?,
    private var messageSpan: Triple<String?, String?, (() -> Unit)?>?,
    @DrawableRes private var imageId: Int,
    private var timeToShowInAppNotification: Long,
    private var emoji: String,
    private var key: String?,
    private var inAppNotificationHelper: ShownKeys?,
    private var dismissAction: ((Boolean) -> Unit)?,
    private var isOutsideTouchablePopup: Boolean,
    private var isFocusablePopup: Boolean
) {

    private val context: Context get() = rootView.context
    private val binding = ShadowNotificationBinding.inflate(LayoutInflater.from(context))
    private val titleView: TextView = binding.title
    private val messageView: TextView = binding.description
    private val iconContainer: FrameLayout = binding.container
    private val iconView: ImageView = binding.iconLeft
    private val emojiView: TextView = binding.subtitle
    private val actionView: TextView = binding.caption
    private val buttonView: TextView = binding.closeButton
    private val closeIconView: ImageView = binding.iconRight
    /**
     * Created on first access, which is the animationStyle assignment in init. The focusable flag
     * is applied again in show(), together with outside-touchability.
     */
    private val popupWindow by lazy {
        PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            isFocusablePopup
        )
    }

    // true when the popup was closed by the user rather than by the timeout
    private var dismissed = false

    init {
        // Set animation style
        popupWindow.animationStyle = R.style.PopupAnimation

        // Set title
        titleView.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
        titleView.text = title

        // Set title color from res or hex code
        applyTitleColor()

        // Set message either with styled span or plain text
        messageSpan?.let { span ->
            val text = span.first.orEmpty()
            val linkId = span.second.orEmpty()
            val onLinkClick = span.third

            // When a span is present, the plain message argument is never used. A null text or
            // link id becomes an empty string, and the visibility set below follows only the span
            // text, not the link.
            messageView.setStyledText(
                text = text,
                configBody = {
                    setLinkColor(R.color.popup_link_text)
                    this.appendText(linkId) {
                        // The link click runs the caller's callback before the user dismissal, so
                        // dismissAction receives true.
                        onLinkClick?.invoke()
                        dismiss(true)
                    }
                },
                onError = {},
            )
            messageView.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
        } ?: run {
            messageView.text = message
            messageView.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        }

        // Bind icon or emoji
        bindIconOrEmoji()

        // Set action button
        actionView.visibility = if (textAction?.first.isNullOrBlank()) View.GONE else View.VISIBLE
        actionView.text = textAction?.first
        actionView.setOnClickListener(::onActionClick)

        // Set primary button
        buttonView.visibility = if (buttonAction?.first.isNullOrBlank()) View.GONE else View.VISIBLE
        buttonView.text = buttonAction?.first
        buttonView.setOnClickListener(::onButtonClick)

        // Set close icon
        closeIconView.visibility = if (closeButtonAction != null) View.VISIBLE else View.GONE
        // The icon is visible only when closeButtonAction exists, but the listener is attached
        // either way; onCloseClick handles a null action.
        closeIconView.setOnClickListener(::onCloseClick)

        // Adjust layout constraints if no title
        if (title.isEmpty() && message.isNotEmpty()) {
            // With an empty title and a message, the close icon is pinned to the message's top and
            // the message moves to the parent's top between the icon container and the close icon.
            // The button aligns with the message's start.
            closeIconView.layoutParams = (closeIconView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = messageView.id
                startToEnd = messageView.id
            }

            messageView.layoutParams = (messageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = iconContainer.id
                endToStart = closeIconView.id
                topToTop = ConstraintSet.PARENT_ID
                topMargin = 0
            }

            buttonView.layoutParams = (buttonView.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = messageView.id
            }
        }

        // Handle touch to cancel
        binding.root.setOnTouchListener(object : TouchListener(context) {
            // onCancel runs before the user dismissal; when the gesture fires is decided by
            // TouchListener.
            override fun onDismissGesture() {
                onCancel?.invoke()
                dismiss(true)
            }
        })

        // Auto-dismiss after a delay if still showing
        lifecycleScope.launch(Dispatchers.Main) {
            // The delay counts from construction, not from show(). With the default 5000 ms and
            // show() called 1000 ms after build(), the banner stays up about 4000 ms. The
            // isShowing check turns the timeout into a no-op after a user close.
            delay(timeToShowInAppNotification)
            if (popupWindow.isShowing) dismiss()
        }
    }

    /**
     * The flag must be set before the window closes, because onDismissed reads it when the dismiss
     * listener fires.
     */
    fun dismiss(dismissed: Boolean = false) {
        this.dismissed = dismissed
        popupWindow.dismiss()
    }

    fun show(onMessageShowListener: () -> Unit) {
        // If the key is already held by the helper, show() returns without displaying anything or
        // calling onMessageShowListener. Without a key or a helper, it goes straight to the attach
        // check.
        if (key != null && inAppNotificationHelper?.containsKey(key.orEmpty()) == true) {
            return
        }

        // A null window token means the root view is not attached. Showing is then skipped
        // silently, and neither the key nor the listener is touched.
        if (rootView.windowToken != null) {
            popupWindow.isFocusable = isFocusablePopup
            popupWindow.isOutsideTouchable = isOutsideTouchablePopup
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0)
            popupWindow.setOnDismissListener { onDismissed() }
            // The key is recorded only once the window is up. onDismissed removes it, so the same
            // key can be shown again after this popup closes.
            key?.let { inAppNotificationHelper?.addKey(it) }
            onMessageShowListener()
        }
    }

    /**
     * -1 is Builder's no-image value, and an image takes priority over an emoji. If neither is
     * set, the container and both views keep their inflated visibility.
     */
    private fun bindIconOrEmoji() {
        when {
            imageId != -1 -> {
                iconContainer.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(ContextCompat.getDrawable(context, imageId))
            }

            emoji.isNotBlank() -> {
                iconContainer.visibility = View.VISIBLE
                emojiView.visibility = View.VISIBLE
                emojiView.text = emoji
            }
        }
    }

    /**
     * A parseable string such as "#FF0000" takes priority over the resource. A blank string, or
     * one that Color.parseColor rejects, falls back to titleColorRes.
     */
    private fun applyTitleColor() {
        if (titleColorString.isNotBlank()) {
            try {
                titleView.setTextColor(Color.parseColor(titleColorString))
            } catch (ex: Throwable) {
                titleView.setTextColor(ContextCompat.getColor(context, titleColorRes))
            }
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, titleColorRes))
        }
    }

    /**
     * Runs for every close, including ones the PopupWindow starts itself, such as an outside
     * touch. In that case the flag keeps whatever value it last had.
     */
    private fun onDismissed() {
        key?.let { inAppNotificationHelper?.removeKey(it) }
        dismissAction?.invoke(dismissed)
    }

    /**
     * All three click handlers run the caller's callback first and then a user dismissal. The view
     * parameter only satisfies the listener signature.
     */
    private fun onActionClick(v: View) {
        textAction?.second?.invoke()
        dismiss(true)
    }

    private fun onButtonClick(v: View) {
        buttonAction?.second?.invoke()
        dismiss(true)
    }

    private fun onCloseClick(v: View) {
        closeButtonAction?.invoke()
        dismiss(true)
    }

    /**
     * The setters mutate the builder and return it, so calls can be chained. Options without a
     * setter, such as key, emoji or timeToShowInAppNotification, can be set only through
     * constructor arguments.
     */
    data class Builder(
        private val rootView: ViewGroup,
        private val lifecycleScope: LifecycleCoroutineScope,
        private var title: String = "",
        @ColorRes private var titleColorRes: Int = R.color.popup_title_text,
        private var titleColorString: String = "",
        private var message: String = "",
        private var textAction: Pair<String?, (() -> Unit)?>? = null,
        private var buttonAction: Pair<String?, (() -> Unit)?>? = null,
        private var closeButtonAction: (() -> Unit)? = null,
        private var onCancel: (() -> Unit)? = null,
        private var messageSpan: Triple<String?, String?, (() -> Unit)?>? = null,
        @DrawableRes private var imageId: Int = -1,
        private var timeToShowInAppNotification: Long = 5000,
        private var emoji: String = "",
        private var key: String? = null,
        private var inAppNotificationHelper: ShownKeys? = null,
        private var dismissAction: ((Boolean) -> Unit)? = null,
        private var isOutsideTouchablePopup: Boolean = false,
        private var isFocusablePopup: Boolean = true
    ) {

        fun setTitle(title: String) = apply { this.title = title }

        fun setTitleColorRes(@ColorRes titleColorRes: Int) = apply { this.titleColorRes = titleColorRes }

        fun setMessage(message: String) = apply { this.message = message }

        fun setImageId(@DrawableRes imageId: Int) = apply { this.imageId = imageId }

        fun setTextAction(action: Pair<String?, (() -> Unit)?>) = apply { this.textAction = action }

        fun setDismissAction(action: (Boolean) -> Unit) = apply { this.dismissAction = action }

        fun setFocusable(isFocusablePopup: Boolean) = apply { this.isFocusablePopup = isFocusablePopup }

        fun setOutsideTouchable(isOutsideTouchablePopup: Boolean) = apply { this.isOutsideTouchablePopup = isOutsideTouchablePopup }

        /**
         * Each call inflates a fresh binding and starts a new timer immediately.
         */
        fun build(): MessagePopup = MessagePopup(
            rootView = rootView,
            lifecycleScope = lifecycleScope,
            title = title,
            titleColorRes = titleColorRes,
            titleColorString = titleColorString,
            message = message,
            textAction = textAction,
            buttonAction = buttonAction,
            closeButtonAction = closeButtonAction,
            onCancel = onCancel,
            messageSpan = messageSpan,
            imageId = imageId,
            timeToShowInAppNotification = timeToShowInAppNotification,
            emoji = emoji,
            key = key,
            inAppNotificationHelper = inAppNotificationHelper,
            dismissAction = dismissAction,
            isOutsideTouchablePopup = isOutsideTouchablePopup,
            isFocusablePopup = isFocusablePopup
        )
    }

    /**
     * An in-memory set holding the keys of popups currently showing. Duplicate suppression works
     * only when popups share one instance; adding or removing a key repeatedly has no further
     * effect.
     */
    class ShownKeys {
        private val keys = mutableSetOf<String>()

        fun addKey(key: String) {
            keys.add(key)
        }

        fun containsKey(key: String): Boolean = keys.contains(key)

        fun removeKey(key: String) {
            keys.remove(key)
        }
    }

    companion object
}
