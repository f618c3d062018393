/*
 * Renders a sign-in button as a FrameLayout holding one text view with an animated logo on a
 * rounded or outlined background. Each setting comes from the optional SIDButtonModel when
 * present, and from the XML styled attributes otherwise. Construction binds a Custom Tabs service
 * and, except for the short login text, a second service whose connected flag then controls when
 * the label is shown, when the logo animates and when the first analytics event is sent. onMeasure
 * picks the height, logo size, text size and width. Callers change the label and loader through
 * setNativeAccount, refreshText and setLoaderState, and detaching unbinds services and cancels
 * work.
 */
package sid.sdk.auth.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsClient
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import kotlinx.coroutines.launch

import java.util.Observer

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import kotlin.math.max

import org.koin.generated.DefaultKy.getAppVersion
import org.koin.generated.DefaultKy.AuthAnalyticsReporter
import org.koin.generated.DefaultKy.AuthFeatureSet
import org.koin.generated.DefaultKy.ConfigRamStorage
import org.koin.generated.DefaultKy.UnbindServiceAction
import org.koin.generated.DefaultKy.HideObservable
import org.koin.generated.DefaultKy.AnimationCallback
import org.koin.generated.DefaultKy.ButtonStateCollector
import org.koin.generated.DefaultKy.DiLogger2
import org.koin.generated.DefaultKy.BindingConnection
import org.koin.generated.DefaultKy.CoroutineScopes2
import org.koin.generated.DefaultKy.ButtonShow
import org.koin.generated.DefaultKy.CustomTabsConnector
import org.koin.generated.DefaultKy.GeneralRamStorage
import org.koin.generated.DefaultKy.DrawableCallback
import org.koin.generated.DefaultKy.ConfigLoader
import org.koin.generated.DefaultKy.SidLoginLauncher
import org.koin.generated.DefaultKy.decodeBase64OrEmpty
import org.koin.generated.DefaultKy.StandRamStorage
import org.koin.generated.DefaultKy.AuthSession
import sid.sdk.init.inject

import sid.sdk.auth.R
import sid.sdk.auth.model.ButtonText
import sid.sdk.auth.model.ButtonType
import sid.sdk.auth.model.SIDButtonModel

class SIDButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val sidButtonModel: SIDButtonModel? = null
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in initConfig after inflation. animationRunnable, onDraw and onMeasure all read it,
     * so none of them may run before that assignment.
     */
    private lateinit var sidLoginTextView: TextView
    /**
     * Holds the decoded base label. refreshText may replace it with the account text.
     */
    private var buttonText: String? = null
    /**
     * Kept after construction because onMeasure and resolveButtonText read the button type and
     * text type from it again.
     */
    private lateinit var styleAttributes: TypedArray
    /**
     * Holds the width chosen by the last onMeasure, which is never smaller than the width the text
     * and icons need.
     */
    private var measuredWidth = 0
    @JvmField
    internal var loading = false
    private var pendingFlag = false
    /**
     * Filled with the real display size in initConfig, with resources.displayMetrics as the
     * fallback. onMeasure compares margins against its widthPixels.
     */
    private var displayMetrics = DisplayMetrics()
    private val securePreferences: AuthFeatureSet by inject()
    private val nativeAvailable: GeneralRamStorage by inject()
    internal val configRamStorage: ConfigRamStorage by inject()
    private val scopeProvider: CoroutineScopes2 by inject()
    @JvmField
    internal val serviceConnection = BindingConnection(this)
    /**
     * Stays null when binding the Custom Tabs service throws. It is set even when no package
     * resolves, and onDetachedFromWindow uses it to unbind.
     */
    var sdkConfig: CustomTabsConnector? = null
    /**
     * Only setNativeAccount sets this, and only with a usable value.
     */
    private var loggedInAccount: String? = null
    private val analytics: AuthAnalyticsReporter by inject()
    /**
     * Applied whenever the label is shown, and set to zero while the loader is shown.
     */
    private val logoPadding = resources.getDimensionPixelSize(R.dimen.sid_logo_padding)
    /**
     * Once it has changed, setVisibility ignores VISIBLE requests and setHideObserver notifies new
     * observers immediately.
     */
    private val hideObserver = HideObservable()
    /**
     * Makes sure the show event is sent only once per attachment. onDetachedFromWindow resets it.
     */
    private var analyticsSent = false

    @JvmField
    internal val drawableCallback = DrawableCallback(this)

    @JvmField
    internal val animationRunnable = Runnable {
        (sidLoginTextView.compoundDrawables[0] as? Animatable)?.start()
    }

    /**
     * Kotlin runs initializers in declaration order, so this block runs after the fields above and
     * before loaderJob is launched.
     */
    init {
        initConfig(context, attrs)
    }

    /**
     * Always posts an unbind, even for a rejected account. A value that is null, blank, or "null"
     * after trimming (for example " null ") leaves the previous account in place. The label
     * changes only on a later refreshText call.
     */
    fun setNativeAccount(nativeAccount: String?) {
        unbindLater()
        if (nativeAccount != null && nativeAccount.isNotBlank() && nativeAccount.trim() != "null") {
            loggedInAccount = nativeAccount
            nativeAvailable.isEnabled = true
        }
    }

    /**
     * The order matters: bind the services, inflate the layout, then find the text view, then
     * style it from the model or attributes.
     */
    private fun initConfig(context: Context, attrs: AttributeSet?) {
        // Any Throwable while binding Custom Tabs is logged and swallowed, so a failure there
        // never stops the button from being built.
        try {
            val applicationContext = context.applicationContext
            val config = CustomTabsConnector()
            val customTabsPackage = ConfigLoader.resolvePackage(applicationContext, null)
            if (customTabsPackage != null) {
                CustomTabsClient.bindCustomTabsService(applicationContext, customTabsPackage, config)
            }
            sdkConfig = config
        } catch (ignored: Throwable) {
            Log.e(TAG, ignored.message.toString(), ignored)
        }
        LayoutInflater.from(context).inflate(R.layout.sid_button_layout, this)
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.SIDButton, 0, 0)
        // The target package and action both come from encoded constants passed through
        // decodeBase64OrEmpty.
        val intent = Intent().apply {
            setPackage("636e557563324a6c636d4a68626d747462324a706247553d".decodeBase64OrEmpty())
            action = "636e557563324a6c636d4a68626d7375625739696157786c4c6e4e695a584a705a43354e51564e4c583035425455553d".decodeBase64OrEmpty()
        }
        val buttonTextType = sidButtonModel?.text?.textType ?: styleAttributes.getInt(
            R.styleable.SIDButton_sidButtonText,
            ButtonText.LOGIN.textType
        )
        // The short login label never binds this service, so its connected flag stays false and
        // onMeasure shows the text right away.
        if (buttonTextType != ButtonText.LOGIN_SHORT.textType) startLoadingMaskData(intent)
        sidLoginTextView =
            findViewById(R.id.sid_login_text_view)
        val background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
        // Model radius is given in dp; the styled attribute is already in pixels
        val cornerRadius = sidButtonModel?.cornerRadius?.let {
            // Converts dp to pixels and drops the fraction. For example, 5 dp at density 2.625
            // gives 13.125, which becomes 13f.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                it.toFloat(),
                resources.displayMetrics
            ).toInt().toFloat()
        } ?: styleAttributes.getDimension(
            R.styleable.SIDButton_sidButtonCornerRadius,
            0f
        )
        background.cornerRadius = cornerRadius
        val buttonTypeValue =
            sidButtonModel?.type?.buttonType ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonType,
                ButtonType.DEFAULT_TYPE.buttonType
            )
        // The white type gets a transparent fill with a STROKE_WIDTH-pixel outline. Every other
        // type gets a solid primary fill.
        if (buttonTypeValue == ButtonType.WHITE_TYPE.buttonType) {
            background.setColor(ContextCompat.getColor(context, android.R.color.transparent))
            val strokeColor =
                sidButtonModel?.strokeColor ?: styleAttributes.getColor(
                    R.styleable.SIDButton_sidButtonStrokeColor,
                    ContextCompat.getColor(context, R.color.color_sid_button_grey)
                )
            background.setStroke(STROKE_WIDTH, strokeColor)
        } else {
            background.setColor(ContextCompat.getColor(context, R.color.color_sid_button_primary))
        }
        this.background = background
        // On API 30 and above the context's display is used. Below that only an Activity can
        // supply real metrics, and any other context leaves widthPixels at zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.getRealMetrics(displayMetrics)
        } else if (context is Activity) {
            context.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        }
        // A zero width means neither branch filled the metrics, so the resource metrics are used
        // instead.
        if (displayMetrics.widthPixels == 0) displayMetrics =
            resources.displayMetrics
        val buttonType =
            sidButtonModel?.type?.buttonType ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonType,
                ButtonType.DEFAULT_TYPE.buttonType
            )
        // Non-white buttons get white text. The white type falls back to the platform default text
        // appearance.
        if (buttonType != ButtonType.WHITE_TYPE.buttonType) sidLoginTextView.setTextColor(
            ContextCompat.getColor(context, R.color.color_sid_button_white)
        ) else TextViewCompat.setTextAppearance(sidLoginTextView, android.R.style.TextAppearance)
        sidLoginTextView.alpha = 1f
        sidLoginTextView.isAllCaps = false
        buttonText = resolveButtonText(styleAttributes)
        // The accessibility text wraps the base label in the talkback format string.
        contentDescription = String.format(resources.getString(R.string.sid_talkback_click_text), buttonText)
        val buttonLoader = sidButtonModel?.buttonLoader ?: styleAttributes.getBoolean(
            R.styleable.SIDButton_sidButtonLoader,
            false
        )
        // A button configured with the loader starts in the loading state and disabled, the same
        // as setLoaderState(true).
        loading = buttonLoader
        isEnabled = !buttonLoader
    }

    /**
     * connected takes the result of bindService. On a SecurityException it keeps its previous
     * value, and other exceptions are not caught here.
     */
    private fun startLoadingMaskData(intent: Intent) {
        serviceConnection.run {
            try {
                connected = context.applicationContext.bindService(
                    intent,
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            } catch (exception: SecurityException) {
                Log.e(TAG, "startLoadingMaskData: ", exception)
            }
        }
    }

    /**
     * Maps the text type to a string resource and decodes it, so unknown types fall back to the
     * LOGIN label. onMeasure sizes the button from this base label, not from any account text.
     */
    private fun resolveButtonText(styleAttributes: TypedArray) =
        when (sidButtonModel?.text?.textType ?: styleAttributes.getInt(
            R.styleable.SIDButton_sidButtonText,
            ButtonText.LOGIN.textType
        )) {
            ButtonText.LOGIN_SHORT.textType -> context.resources.getString(ButtonText.LOGIN_SHORT.resID).decodeBase64OrEmpty()
            ButtonText.CONTINUE.textType -> context.resources.getString(ButtonText.CONTINUE.resID).decodeBase64OrEmpty()
            ButtonText.FILL.textType -> context.resources.getString(ButtonText.FILL.resID).decodeBase64OrEmpty()
            ButtonText.LOGIN.textType -> context.resources.getString(ButtonText.LOGIN.resID).decodeBase64OrEmpty()
            else -> context.resources.getString(ButtonText.LOGIN.resID).decodeBase64OrEmpty()
        }

    /**
     * If an account is set, the account alone is used when it is longer than the current label,
     * and the prefix plus the account is used otherwise. For example, a 10-character label with
     * account "ab" becomes the prefix plus "ab", while a 12-character account replaces the label.
     */
    fun refreshText() {
        if (loggedInAccount != null) {
            buttonText = if (loggedInAccount!!.length > buttonText.toString().length) {
                loggedInAccount
            } else {
                context.resources.getString(R.string.sid_login_as_text) + loggedInAccount
            }
            // The accessibility text always uses the prefixed form, whichever label was chosen.
            contentDescription = String.format(
                context.resources.getString(R.string.sid_talkback_click_text),
                context.resources.getString(R.string.sid_login_as_text) + loggedInAccount
            )
        }
        // While loading or while the service is connected, the new label is only stored in
        // buttonText and not shown.
        if (!loading && !serviceConnection.connected) {
            TransitionManager.beginDelayedTransition(this)
            sidLoginTextView.text = buttonText
            sidLoginTextView.compoundDrawablePadding = logoPadding
        }
    }

    /**
     * Deferred with post. The flag is cleared before unbindService, so repeated posts unbind at
     * most once.
     */
    private fun unbindLater() {
        post {
            if (serviceConnection.connected) {
                serviceConnection.connected = false
                context.applicationContext.unbindService(serviceConnection)
            }
        }
    }

    /**
     * Unbinds both services, stops the loader collector and the pending animation, and drops
     * observers. analyticsSent is reset so that reattaching reports again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbindLater()
        loading = false
        loaderJob?.cancel()
        analyticsSent = false
        handler?.removeCallbacks(animationRunnable)
        sdkConfig?.let { UnbindServiceAction(it, this).invoke() }
        hideObserver.deleteObservers()
    }

    /**
     * Each draw made while loading, while connected or while the text is empty registers another
     * AnimationCallback and posts the start runnable.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (loading || serviceConnection.connected || sidLoginTextView.text.isEmpty()) {
            AnimatedVectorDrawableCompat.registerAnimationCallback(
                sidLoginTextView.compoundDrawables[0],
                AnimationCallback(this)
            )
            handler?.post(animationRunnable)
        }
        // Sent at most once per attachment, and only once the service is not connected. The field
        // values are read from the casts of the analytics storages.
        if (!analyticsSent && !serviceConnection.connected) {
            analyticsSent = true
            val partnerId = (analytics.generalRamStorage as StandRamStorage).getPartnerId()
            val appVersion = getAppVersion()
            val uid = (analytics.authRamStorage as AuthSession).sessionId
            // Picks one of two encoded form values depending on whether SidLoginLauncher reports
            // availability.
            val form = (if (SidLoginLauncher.isSidLoginAvailable()) "63324a7662413d3d" else "626d39755a513d3d").decodeBase64OrEmpty()
            val savedUrl =
                (analytics.generalRamStorage as StandRamStorage).webAuthUrl
            val feature =
                if ((analytics.generalRamStorage as StandRamStorage).isEnabled) "1" else "0"
            val analyticsEvent = ButtonShow(
                "android_1.8.3",
                partnerId,
                appVersion,
                uid,
                form,
                savedUrl,
                feature,
                "BUTTON"
            )
            analytics.analyticCollector.trackEvent(analyticsEvent)
        }
    }

    /**
     * Sets the height from the model height in dp, or minHeight for wrap_content, or the spec, and
     * then clamps it to the min and max dimensions. For example, a 40 dp model height at density 2
     * gives 80 px, which a 56 px maximum cuts to 56.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        var specHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (sidButtonModel?.height != null) {
            specHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sidButtonModel!!.height!!.toFloat(),
                resources.displayMetrics
            ).toInt()
        }
        val minHeight = resources.getDimensionPixelSize(R.dimen.sid_min_height)
        val maxHeight = resources.getDimensionPixelSize(R.dimen.sid_max_height)
        val desiredHeight = when {
            sidButtonModel?.height != null -> {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sidButtonModel?.height!!.toFloat(),
                    resources.displayMetrics
                ).toInt()
            }

            layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT -> minHeight
            else -> specHeight
        }
        val buttonHeight = desiredHeight.coerceAtLeast(minHeight).coerceAtMost(maxHeight)

        val mediumBorder =
            resources.getDimensionPixelSize(R.dimen.sid_medium_border_height)
        val largeBorder =
            resources.getDimensionPixelSize(R.dimen.sid_large_border_height)
        var textSize = DEFAULT_TEXT_SIZE
        // Below mediumBorder the button uses the 16 dp logo with 14 sp text. From mediumBorder up
        // to, but not including, largeBorder it uses the 22 dp logo with 14 sp. At largeBorder and
        // above it uses the 26 dp logo with 16 sp.
        val logo = when {
            buttonHeight < mediumBorder -> {
                textSize = DEFAULT_TEXT_SIZE
                R.drawable.ic_anim_sb_logo_16dp
            }

            buttonHeight in mediumBorder until largeBorder -> {
                textSize = DEFAULT_TEXT_SIZE
                R.drawable.ic_anim_sb_logo_22dp
            }

            else -> {
                textSize = LARGE_TEXT_SIZE
                R.drawable.ic_anim_sb_logo_26dp
            }
        }
        val animated = AppCompatResources.getDrawable(context, logo)!!
        // mutate() keeps the tint off the drawable's shared state. The white type gets a primary
        // tint, and other types a white tint.
        if ((sidButtonModel?.type?.buttonType ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonType,
                ButtonType.DEFAULT_TYPE.buttonType
            )) == ButtonType.WHITE_TYPE.buttonType
        ) DrawableCompat.setTint(
            animated.mutate(),
            ContextCompat.getColor(context, R.color.color_sid_button_primary)
        ) else DrawableCompat.setTint(
            animated.mutate(),
            ContextCompat.getColor(context, R.color.color_sid_button_white)
        )
        sidLoginTextView.textSize = textSize
        // Measured after the new text size is set, so the width matches the size band chosen
        // above.
        val textWidth =
            sidLoginTextView.paint?.measureText(resolveButtonText(styleAttributes))?.toInt() ?: 0
        // Reserves three logo widths. For example, a 44 px logo, 200 px of text and 16 px padding
        // give desiredWidth 348.
        val iconsWidth = animated.intrinsicWidth * 3
        val desiredWidth = iconsWidth + textWidth + logoPadding
        val layoutParams = layoutParams
        // For match_parent or zero width, if the side margins leave less than desiredWidth of the
        // screen (1080 px wide and 348 desired means margins above 732), the width is fixed to
        // desiredWidth. Reassigning layoutParams requests a new layout.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.width == 0) {
            val start =
                maxOf((layoutParams as? MarginLayoutParams)?.marginStart ?: 0, (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)
            val end =
                maxOf((layoutParams as? MarginLayoutParams)?.marginEnd ?: 0, (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
            val margins = start + end
            if (margins > displayMetrics.widthPixels - desiredWidth) {
                this.layoutParams.width = desiredWidth
                this.layoutParams = layoutParams
            }
        }
        // The model width in dp wins, then wrap_content uses desiredWidth, and otherwise the spec
        // is used. The next step never lets the result fall below desiredWidth, so a 300 px spec
        // still gives 348.
        val finalWidth = when {
            sidButtonModel?.width != null -> {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sidButtonModel?.width!!.toFloat(),
                    resources.displayMetrics
                ).toInt()
            }

            this.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT -> desiredWidth
            else -> specWidth
        }
        measuredWidth = finalWidth.coerceAtLeast(desiredWidth)
        // Leaves room for two logo widths. With 348 px and a 44 px logo the text may use up to 260
        // px.
        sidLoginTextView.maxWidth = max(width, measuredWidth) - animated.intrinsicWidth * 2
        // The logo is installed only on the first measure, and later passes keep that drawable.
        // For the short login text, which binds no service, the label and animation start here.
        if (sidLoginTextView.compoundDrawables[0] == null) {
            sidLoginTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(animated, null, null, null)
            val buttonTextType = sidButtonModel?.text?.textType ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonText,
                ButtonText.LOGIN.textType
            )
            if (buttonTextType == ButtonText.LOGIN_SHORT.textType) {
                (sidLoginTextView.compoundDrawables[0] as? Animatable)?.start()
                sidLoginTextView.text = buttonText
                sidLoginTextView.compoundDrawablePadding = logoPadding
            }
        }
        // Both dimensions are passed as EXACTLY, so the children are laid out inside the computed
        // size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                buttonHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * An observer added after the hide state has changed is notified at once, not left waiting for
     * a later change.
     */
    fun setHideObserver(observer: Observer) {
        hideObserver.addObserver(observer)
        DiLogger2.log(TAG, "Set observer with observable state " + hideObserver.hasChanged())
        if (hideObserver.hasChanged()) {
            DiLogger2.log(TAG, "Start hide from set observer")
            hideObserver.notifyObservers()
        }
    }

    /**
     * Turning the loader on disables the button, clears the label, removes the padding and starts
     * the animation. Turning it off only re-enables the button, and refreshText restores the label
     * when the service is not connected.
     */
    fun setLoaderState(loaderEnabled: Boolean) {
        loading = loaderEnabled
        isEnabled = !loading
        val compoundDrawable = sidLoginTextView.compoundDrawables[0]
        if (loading) {
            TransitionManager.beginDelayedTransition(this)
            AnimatedVectorDrawableCompat.registerAnimationCallback(compoundDrawable, AnimationCallback(this))
            handler?.post(animationRunnable)
            sidLoginTextView.text = null
            sidLoginTextView.compoundDrawablePadding = 0
        }
    }

    /**
     * After the hide state changes, VISIBLE requests are dropped. When the read-only saved flag is
     * true, any accepted request becomes GONE, so INVISIBLE turns into GONE.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility != VISIBLE || !hideObserver.hasChanged()) {
            if (configRamStorage.savedFlagReadOnly.value) {
                super.setVisibility(GONE)
            } else {
                super.setVisibility(visibility)
            }
        }
    }
    companion object {
        /**
         * Text sizes are in sp through TextView.textSize, and STROKE_WIDTH is in pixels.
         */
        private const val DEFAULT_TEXT_SIZE = 14f
        private const val LARGE_TEXT_SIZE = 16f
        private const val  TAG = "SIDButton"
        private const val STROKE_WIDTH = 3
    }

    /**
     * Declared last, so it launches once per instance after init has run. onDetachedFromWindow
     * cancels it, and because it is a val it is not relaunched when the view is reattached.
     */
    private val loaderJob = scopeProvider.mainScope.launch(block = ButtonStateCollector(this@SIDButton))
}
