/*
 * Implements a search bar that shows either a tappable button or an editable text field, chosen by
 * an XML attribute. On construction it inflates its layout, reads the attributes, binds the child
 * views in the chosen mode and wires click and focus handlers. `setSearchListener` must then
 * supply the listener and lifecycle owner. It also starts a debounced text-change flow that swaps
 * the clear and voice icons with short scale animations and can play a typing animation of
 * placeholder titles on the button. The two icon AnimatorSets are shared by all four show/hide
 * methods, and the companion's fitted-length cache is shared by every instance.
 */
package ru.sylalio.lanmenix.designsystem

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Selection
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.hms.HmsCapability
import app.ui.CartProductInfoLoader
import app.ui.DimensionUtils
import app.ui.TextStyler
import app.ui.expandTouchArea
import app.ui.getAppContext
import app.ui.getViewColor
import app.ui.hideKeyboard
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LanmenixSearchWithButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var view: View
    private lateinit var searchET: EditText
    private lateinit var searchButton: Button
    private lateinit var clearIV: ImageView
    private lateinit var voiceIV: ImageView
    private lateinit var barcodeIV: ImageView

    /**
     * Always loaded from search_bkg; no attribute overrides it, and updateSearchField applies it
     * to whichever child is visible.
     */
    private var backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.search_bkg)
    private var textColor = getViewColor(R.color.colorDefaultText)
    private var buttonIcon: Drawable? = null
    private var backgroundColor = Color.parseColor("#ffffff")
    private var hintText: String = ""
    private var barcodeEnabled: Boolean = false
    /**
     * Defaults to true, but the voice icon can only appear when barcodeEnabled is also true (see
     * setVoiceAndBarcodeVisibility).
     */
    private var voiceEnabled: Boolean = true

    private var autoRequestFocus: Boolean = false
    private var animatePlaceholders: Boolean = false
    /**
     * Quiet period for the text-change flow; it is read when setSearchListener builds the flow, so
     * later changes to it have no effect on an existing flow.
     */
    private var debounceMillis: Long = 400

    private var mode: SearchFieldMode = SearchFieldMode.BUTTON
    private val clearIconAnimator by lazy { AnimatorSet() }
    private val voiceIconAnimator by lazy { AnimatorSet() }

    /**
     * Time of the last focus gain; handleFocusChange compares against it to skip hiding the
     * keyboard during a quick focus bounce.
     */
    private var lastFocusTime = 0L
    private var listener: SearchListener? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * The pending refocus coroutine; it is cancelled before each relaunch so at most one such job
     * runs at a time.
     */
    private var focusJob: Job? = null

    companion object {
        /**
         * Clears the shared cache so the next fitLength call measures again; -1 marks "no cached
         * width".
         */
        fun reset() {
            cachedFitLength = 0
            cachedWidth = -1
        }

        /**
         * Shared by all instances and keyed only by viewWidth, so a different placeholder list
         * with the same width gets the previously cached length.
         */
        private var cachedFitLength = 0
        private var cachedWidth = -1

        // Longest prefix of the longest placeholder that fits into the screen width minus viewWidth; cached per width
        private fun fitLength(viewWidth: Int, lst: List<String>): Int {
            // A hit needs the same width and a width other than -1, so the sentinel value never
            // matches.
            if (viewWidth == cachedWidth && viewWidth != -1) {
                return cachedFitLength
            } else {
                // maxBy throws NoSuchElementException on an empty list, so callers must pass at
                // least one placeholder.
                val rez = lst.maxBy { it.length }
                var maxLength = rez.length
                var s: String
                // Pixels left for text: screen width minus the reserved viewWidth, e.g. 1080 - 432
                // = 648.
                val availableWidth = DimensionUtils.getScreenRect().width() - viewWidth
                val tp = Paint()
                tp.typeface = Typeface.create("sans", Typeface.NORMAL)
                // Measures at 16sp converted to pixels with the app's display metrics, in the
                // default sans typeface.
                tp.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f, getAppContext().resources.displayMetrics
                )
                // Drops one trailing character per pass until the prefix fits. For example, a
                // 30-character title measuring 700 px against 648 px shrinks until its width is at
                // most 648. If nothing fits, the loop stops at 0 without measuring an empty
                // prefix.
                do {
                    s = rez.substring(0, maxLength)
                    val rv = tp.measureText(s)
                    if (rv > availableWidth)
                        maxLength--
                    else break

                } while (maxLength > 0)
                cachedFitLength = maxLength
                cachedWidth = viewWidth
                return cachedFitLength
            }
        }

    }

    init {
        // Forces software rendering for this whole view and its children.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)?.let { inflater ->
            view = inflater.inflate(R.layout.search_layout, this, true)
            // Attributes must be read before bindViews and setupListeners, because those use mode,
            // hintText, buttonIcon and barcodeEnabled. If no inflater is returned, nothing is
            // bound, and any later access to the lateinit views throws.
            attrs?.let { readAttributes(context, it) }
            bindViews(view)
            setupListeners()
        }
    }

    /**
     * Types placeholder titles into the button character by character and then erases them. All
     * timing and counts default to integer resources.
     */
    private fun animatePlaceholders(
        viewRoot: Button,
        placeholders: List<String> = viewRoot.resources.getStringArray(R.array.payment_tab_titles).asList(),
        startWith: Int = viewRoot.resources.getInteger(R.integer.start_with),
        debounceForward: Long = viewRoot.resources.getInteger(R.integer.debounce_forward).toLong(),
        debounceBackward: Long = viewRoot.resources.getInteger(R.integer.debounce_backward).toLong(),
        repeatBlinkAtStart: Int = viewRoot.resources.getInteger(R.integer.repeat_blink_at_start),
    ) {
        // Reserves 144dp of the screen width, so every title is cut to the cached prefix length
        // that fits the rest.
        val maxLength = fitLength(DimensionUtils.dpToPx(144), placeholders)
        val shortestLength =
            placeholders.minBy { it.length }// every placeholder must be longer than the typed prefix
        // Runs only when enabled, when there is room beyond the fixed prefix, and when startWith
        // is shorter than every title. The last condition keeps substring(0, startWith) in range
        // for each title.
        if (animatePlaceholders && maxLength > startWith && startWith <= shortestLength.length - 1) {
            // Does nothing until setSearchListener has stored a lifecycle owner.
            lifecycleOwner?.let { owner ->
                owner.lifecycleScope.launch {
                    // The block restarts from the first title on every resume and is cancelled on
                    // pause.
                    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // Each blink is one "on" and one "off" frame, hence twice the count.
                        val repeatString = repeatBlinkAtStart * 2
                        placeholders.forEachIndexed { index, text ->
                            val startText = text.substring(0, startWith)
                            viewRoot.text = startText
                            // Only before the first title, the cursor blinks over the bare prefix,
                            // at half the typing speed.
                            if (index == 0) for (i in 0 until repeatString) {
                                val cursor = if (i % 2 == 0) "|" else ""
                                delay(debounceForward * 2)
                                viewRoot.text = "$startText$cursor"
                            }
                            val endIndex = min(text.length, maxLength)
                            // With startWith 2, title "Example" and maxLength 6, the frames run
                            // "Ex|", "Exa", "Exam|", "Examp", "Exampl|". The cursor appears on
                            // even lengths, so it flickers while typing.
                            for (i in startWith..endIndex) {
                                val cursor = if (i % 2 == 0) "|" else ""
                                val endText = text.substring(startWith, i)
                                viewRoot.text = "$startText$endText$cursor"
                                delay(debounceForward)
                            }
                            // Erases in the reverse order down to the bare prefix, with the same
                            // cursor rule and its own delay.
                            for (i in endIndex downTo startWith) {
                                val cursor = if (i % 2 == 0) "|" else ""
                                val endText = text.substring(startWith, i)
                                viewRoot.text = "$startText$endText$cursor"
                                delay(debounceBackward)
                            }
                        }
                        // Restores the hint after the last title; getText treats this exact text
                        // as empty.
                        viewRoot.text = viewRoot.context.getString(R.string.search_hint)
                    }
                }
            }
        }
    }

    /**
     * Exactly one child is visible after this call, and getText and setText choose a target by
     * that visibility. In BUTTON mode the hint becomes the button's text; in EDIT_TEXT mode it
     * becomes the field's hint.
     */
    private fun updateSearchField() {
        when (mode) {
            SearchFieldMode.BUTTON -> {
                searchET.visibility = GONE
                searchButton.visibility = VISIBLE
                searchButton.background = backgroundDrawable
                searchButton.text = hintText
                searchButton.setTextColor(textColor)
                // With an icon, the drawable goes on the left with 12dp start padding; without
                // one, drawables are cleared and the padding becomes 20dp.
                buttonIcon?.let {
                    applyButtonIcon(searchButton, it)
                } ?: clearButtonIcon(searchButton)
            }

            SearchFieldMode.EDIT_TEXT -> {
                searchButton.visibility = GONE
                searchET.visibility = VISIBLE
                searchET.background = backgroundDrawable
                searchET.hint = hintText
                searchET.setHintTextColor(textColor)
                buttonIcon?.let {
                    applyEditTextIcon(searchET, it)
                } ?: clearEditTextIcon(searchET)
            }
        }
    }

    /**
     * Runs when the clear icon is shown or the voice icon is hidden. Both sets lose their
     * listeners first, so a pending callback from an earlier animation cannot start the opposite
     * chain.
     */
    private fun hideClearIcon() {
        if (clearIV.isShown || !voiceIV.isShown) {
            clearIconAnimator.removeAllListeners()
            voiceIconAnimator.removeAllListeners()
            // Starts from the current scale, so an interrupted scale-up shrinks from where it
            // stopped.
            val scaleDownX1 = ObjectAnimator.ofFloat(clearIV, View.SCALE_X, clearIV.scaleX, 0f)
            val scaleDownY1 = ObjectAnimator.ofFloat(clearIV, View.SCALE_Y, clearIV.scaleY, 0f)
            val animList = ArrayList<Animator>()
            animList.add(scaleDownX1)
            animList.add(scaleDownY1)
            clearIconAnimator.duration = 150
            clearIconAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // Chain: once the clear icon has collapsed, it is removed and the voice icon
                // animates in.
                override fun onAnimationEnd(animation: Animator) {
                    clearIV.visibility = GONE
                    showVoiceIcon()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            clearIconAnimator.playTogether(animList)
            clearIconAnimator.start()
        }
    }

    private fun hideVoiceIcon() {
        // Mirror of hideClearIcon: it shrinks the voice icon and then grows the clear icon.
        if (voiceIV.isShown || !clearIV.isShown) {
            clearIconAnimator.removeAllListeners()
            voiceIconAnimator.removeAllListeners()
            val scaleDownX2 = ObjectAnimator.ofFloat(voiceIV, View.SCALE_X, voiceIV.scaleX, 0f)
            val scaleDownY2 = ObjectAnimator.ofFloat(voiceIV, View.SCALE_Y, voiceIV.scaleY, 0f)
            val animList = ArrayList<Animator>()
            animList.add(scaleDownX2)
            animList.add(scaleDownY2)
            voiceIconAnimator.duration = 150
            voiceIconAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // A false argument always sets the voice icon to GONE before the clear icon
                    // appears.
                    setVoiceAndBarcodeVisibility(false)
                    showClearIcon()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            voiceIconAnimator.playTogether(animList)
            voiceIconAnimator.start()
        }
    }

    private fun bindViews(view: View) {
        searchButton = view.findViewById(R.id.id_search_button)
        // Shadow radius equals the bottom padding with zero offset, and its color is 0, which is
        // fully transparent.
        searchButton.setShadowLayer(searchButton.extendedPaddingBottom.toFloat(), 0F, 0F, 0)

        searchET = view.findViewById(R.id.id_search_edittxt)
        searchET.setShadowLayer(searchET.extendedPaddingBottom.toFloat(), 0F, 0F, 0)

        clearIV = view.findViewById(R.id.id_clear_icon)
        clearIV.expandTouchArea(14f, 14f)

        voiceIV = view.findViewById(R.id.id_voice_icon)
        barcodeIV = view.findViewById(R.id.id_barcode_icon)
        // Applies the mode read from attributes, then starts with both the voice and clear icons
        // hidden until the first text event.
        updateSearchField()
        setVoiceAndBarcodeVisibility(false)
        clearIV.visibility = GONE
    }

    /**
     * Removes all compound drawables and restores the 20dp start padding that is used when there
     * is no icon.
     */
    private fun clearButtonIcon(searchBtn: Button) {
        searchBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        searchButton.setPadding(
            DimensionUtils.dpToPx(20f),
            searchButton.paddingTop,
            searchButton.paddingRight,
            searchButton.paddingBottom
        )
    }

    private fun clearEditTextIcon(editText: EditText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        searchET.setPadding(
            DimensionUtils.dpToPx(20f),
            searchET.paddingTop,
            searchET.paddingRight,
            searchET.paddingBottom
        )
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LanmenixSearchWithButtonsView)
        // The attribute is used as an ordinal (0 = BUTTON, 1 = EDIT_TEXT). A value of 2 or more
        // throws ArrayIndexOutOfBoundsException.
        mode = SearchFieldMode.values()[array.getInt(R.styleable.LanmenixSearchWithButtonsView_searchMode, 0)]
        backgroundColor = array.getColor(R.styleable.LanmenixSearchWithButtonsView_searchBackgroundColor, Color.parseColor("#ffffff"))
        textColor = array.getColor(R.styleable.LanmenixSearchWithButtonsView_searchTextColor, getViewColor(R.color.colorDefaultText))
        // A missing hint falls back to the same search_hint string that getText treats as empty.
        hintText = array.getString(R.styleable.LanmenixSearchWithButtonsView_searchHint) ?: context.getString(R.string.search_hint)
        barcodeEnabled = array.getBoolean(R.styleable.LanmenixSearchWithButtonsView_barcodeEnabled, false)
        buttonIcon = array.getDrawable(R.styleable.LanmenixSearchWithButtonsView_searchIcon)
        autoRequestFocus = array.getBoolean(R.styleable.LanmenixSearchWithButtonsView_autoRequestFocus, false)
        debounceMillis = array.getInt(R.styleable.LanmenixSearchWithButtonsView_debounceMillis, 400).toLong()
        voiceEnabled = array.getBoolean(R.styleable.LanmenixSearchWithButtonsView_voiceEnabled, true)
        animatePlaceholders = array.getBoolean(R.styleable.LanmenixSearchWithButtonsView_animatePlaceholders, false)
        // The TypedArray must be recycled after all reads and cannot be used afterward.
        array.recycle()
    }

    private fun setupListeners() {
        // The barcode and voice clicks are wired only when barcodeEnabled is true. All callbacks
        // use a safe call, so clicks before setSearchListener do nothing.
        if (barcodeEnabled) {
            barcodeIV.setOnClickListener { listener?.onBarcodeClicked() }
            voiceIV.setOnClickListener { listener?.onVoiceClicked() }
        }
        searchButton.setOnClickListener {
            // Search clicks are dropped while CartProductInfoLoader reports clicks as blocked.
            if (!CartProductInfoLoader.isClickBlocked()) {
                listener?.onSearchClicked()
            }
        }
        clearIV.setOnClickListener { listener?.onClearClicked() }
        searchET.setOnFocusChangeListener { _, hasFocus ->
            handleFocusChange(hasFocus)
        }
        searchET.setOnClickListener { TextStyler.showKeyboard(searchET) }
    }

    private fun handleFocusChange(hasFocus: Boolean) {
        // The elapsed time is taken before lastFocusTime is updated, so on a focus loss it
        // measures time since the previous gain.
        val time = System.currentTimeMillis() - lastFocusTime
        if (hasFocus) {
            lastFocusTime = System.currentTimeMillis()
            // When enabled, each focus gain relaunches a job that waits 100 ms after every resume
            // and then requests focus again.
            if (autoRequestFocus) {
                lifecycleOwner?.let { owner ->
                    focusJob?.cancel()
                    focusJob = owner.lifecycleScope.launch {
                        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            delay(100)
                            searchET.requestFocus()
                        }
                    }
                }
            }
            TextStyler.showKeyboard(searchET)
        } else if (!autoRequestFocus || time > 500) {
            searchET.hideKeyboard()
        }
    }

    /**
     * Puts the icon on the left and tightens the start padding to 12dp.
     */
    private fun applyButtonIcon(button: Button, icon: Drawable) {
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        searchButton.setPadding(
            DimensionUtils.dpToPx(12f),
            searchButton.paddingTop,
            searchButton.paddingRight,
            searchButton.paddingBottom
        )
    }

    private fun applyEditTextIcon(editText: EditText, icon: Drawable) {
        editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        searchET.setPadding(
            DimensionUtils.dpToPx(12f),
            searchET.paddingTop,
            searchET.paddingRight,
            searchET.paddingBottom
        )
    }

    /**
     * The clear icon is made visible at the start of the animation, so the scale-up from its
     * current size toward 1 can be seen.
     */
    private fun showClearIcon() {
        clearIconAnimator.removeAllListeners()
        voiceIconAnimator.removeAllListeners()
        val scaleUpX1 = ObjectAnimator.ofFloat(clearIV, View.SCALE_X, clearIV.scaleX, 1f)
        val scaleUpY1 = ObjectAnimator.ofFloat(clearIV, View.SCALE_Y, clearIV.scaleY, 1f)
        val animSet = ArrayList<Animator>()
        animSet.add(scaleUpX1)
        animSet.add(scaleUpY1)
        clearIconAnimator.duration = 150
        clearIconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                clearIV.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        clearIconAnimator.playTogether(animSet)
        clearIconAnimator.start()
    }

    /**
     * Visibility is set at the start through setVoiceAndBarcodeVisibility(true), which may still
     * keep the voice icon GONE.
     */
    private fun showVoiceIcon() {
        clearIconAnimator.removeAllListeners()
        voiceIconAnimator.removeAllListeners()
        val scaleUpX2 = ObjectAnimator.ofFloat(voiceIV, View.SCALE_X, voiceIV.scaleX, 1f)
        val scaleUpY2 = ObjectAnimator.ofFloat(voiceIV, View.SCALE_Y, voiceIV.scaleY, 1f)
        val animSet2 = ArrayList<Animator>()
        animSet2.add(scaleUpX2)
        animSet2.add(scaleUpY2)
        voiceIconAnimator.duration = 150
        voiceIconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                setVoiceAndBarcodeVisibility(true)
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        voiceIconAnimator.playTogether(animSet2)
        voiceIconAnimator.start()
    }

    /**
     * The voice icon shows only when barcodeEnabled and voiceEnabled are both true and
     * HmsCapability.isHmsOnly() is false. Only voiceIV is changed here; barcodeIV's visibility is
     * left as the layout sets it.
     */
    private fun setVoiceAndBarcodeVisibility(isVisible: Boolean) {
        if (barcodeEnabled && isVisible) {
            voiceIV.visibility =
                if (HmsCapability.isHmsOnly() || !voiceEnabled) {
                    GONE
                } else {
                    VISIBLE
                }
        } else {
            voiceIV.visibility = GONE
        }
    }

    /**
     * Calls the barcode click handler, which is attached only when barcodeEnabled is true.
     */
    fun performBarcodeClick() {
        barcodeIV.performClick()
    }

    /**
     * Stores the listener and owner, which the placeholder animation and the refocus job also
     * require. It then collects text changes in the owner's lifecycleScope.
     */
    fun setSearchListener(lifecycleOwner: LifecycleOwner, listener: SearchListener) {
        this.listener = listener
        this.lifecycleOwner = lifecycleOwner
        // Only the last value after debounceMillis of quiet passes, e.g. typing "abc" quickly
        // yields a single "abc".
        TextStyler.textChanges(searchET)
            .debounce(debounceMillis)
            .onEach {
                // Null emissions are skipped entirely.
                it?.let {
                    // Non-empty text swaps the voice icon for the clear icon. Empty text swaps
                    // back and may restart the placeholder animation on the button.
                    if (it.isNotEmpty()) {
                        hideVoiceIcon()
                    } else {
                        hideClearIcon()
                        animatePlaceholders(searchButton)
                    }
                    // onTextChanged is reported only while the edit field is shown, so BUTTON mode
                    // never forwards text changes.
                    if (searchET.isShown)
                        this.listener?.onTextChanged(it.toString())
                }
            }.launchIn(lifecycleOwner.lifecycleScope)
    }

    fun getText(): String {
        // Reads from whichever child is visible. In button mode the default hint text counts as no
        // query.
        return if (searchET.isShown) {
            searchET.text.toString()
        } else {
            if (searchButton.text == context.getString(R.string.search_hint)) {
                StringBuilder().toString()
            } else {
                searchButton.text.toString()
            }
        }
    }

    fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        // Affects only the edit field; in BUTTON mode that field is GONE.
        searchET.setOnEditorActionListener(l)
    }

    fun setSearchButtonState(settings: SearchSettings) {
        throw NullPointerException()
    }

    /**
     * In edit mode it sets the text and puts the cursor at the end. In button mode it shows the
     * text in the approve color.
     */
    fun setText(text: String) {
        if (searchET.isShown) {
            searchET.setText(text)
            searchET.setSelection(text.length)
        } else {
            searchButton.text = text
            searchButton.setTextColor(ContextCompat.getColor(context, R.color.approve))
            Selection.setSelection(SpannableString(text), text.length)
        }
    }

    /**
     * The declaration order defines the ordinals used by the searchMode attribute in
     * readAttributes.
     */
    enum class SearchFieldMode { BUTTON, EDIT_TEXT }

    /**
     * Every callback has an empty default body, so implementers override only the ones they need.
     */
    interface SearchListener {
        fun onTextChanged(text: String) {}
        fun onSearchClicked() {}
        fun onClearClicked() {}
        fun onBarcodeClicked() {}
        fun onVoiceClicked() {}
    }

    abstract class SearchSettings
}
