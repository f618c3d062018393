/*
 * Builds one cell of the bottom bar from an inflated layout holding an icon, a title, an indicator
 * and a counter badge, which is a background image plus a text switcher. Icon, colour and typeface
 * setters push their values into the child views once the layout exists, and the init block
 * inflates it first. Setting count drives the badge: animateCountChange picks a show, hide or bump
 * animation, and setCounterDirection makes the switcher's text slide as an increase or a decrease.
 * The single animatorSet field holds the latest count animation so that each new one can end it
 * first. setActive and setInactive swap the icon and the title colour.
 */
package ru.sylalio.lanmenix.maincontainer.bottomnavigation.bottomview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import resources.StringResources
import bottomnavigation.R

/**
 * Кастомная вьюшка одной иконки в [BottomNavigationView]
 */
@SuppressLint("ViewConstructor")
class BottomNavigationCell(context: Context) : ConstraintLayout(context) {

    companion object

    var circleColor: Int = 0

    /**
     * Because inflate is given this cell as the root, the children are attached to this cell and
     * the returned view is the cell itself.
     */
    lateinit var containerView: View

    /**
     * Holds only the most recently started count animation; the show, hide and bump paths end it
     * if it is still running, then replace it.
     */
    var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * Assigning the current value returns early, so no animation, description change or
     * accessibility event happens.
     */
    var count: Int = 0
        set(value) {
            val oldVal = field
            if (value == oldVal) return
            field = value

            animateCountChange(value, oldVal)

            // A zero count gets the empty description; any other value, including a negative one,
            // is formatted into the counter description.
            countTextSwitcher.contentDescription = if (value == 0) {
                context.getString(StringResources.counter_empty_description)
            } else {
                context.getString(StringResources.counter_description, value)
            }

            // Оповещаем сервис доступности об изменении счётчика
            countTextSwitcher.sendAccessibilityEvent(4)
        }

    @ColorInt
    var countTextColor: Int = 0
        set(value) {
            field = value
            // Before the layout is inflated, the colour is only stored; restoreState pushes it
            // into the views afterwards.
            if (initialized) {
                // Both children of the switcher get the colour, so the text shown next
                // matches the visible one.
                for (i in 0 until countTextSwitcher.childCount) {
                    (countTextSwitcher.getChildAt(i) as? TextView)?.setTextColor(field)
                }
            }
        }

    var countTypeface: Typeface? = null
        set(value) {
            field = value
            // A null value is stored but not applied, so the text views keep whatever typeface
            // they already have.
            if (initialized)
                if (field != null) {
                    for (i in 0 until countTextSwitcher.childCount) {
                        (countTextSwitcher.getChildAt(i) as? TextView)?.typeface = field
                    }
                }
        }

    var defaultIconColor: Int = 0

    var isEnabledCell: Boolean = false

    @DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            if (initialized) {
                imageView.setImageResource(field)
            }
        }

    @DrawableRes
    var iconActive: Int = 0

    @ColorInt
    var selectedIconColor: Int = 0

    /**
     * Unlike the other setters, this one has no initialized guard and writes straight into the
     * title view.
     */
    var title: String
        get() = titleTv.text.toString()
        set(value) {
            titleTv.text = value
        }

    @ColorInt
    var titleActiveTextColor: Int = 0

    @ColorInt
    var titleTextColor: Int = 0

    var titleTypeface: Typeface? = null
        set(value) {
            field = value
            if (initialized)
                if (field != null)
                    titleTv.typeface = field
        }

    /**
     * Each of these getters looks the child up by id on every access, so they only return views
     * after initView has inflated the layout.
     */
    private val countBg: AppCompatImageView
        get() = findViewById(R.id.countBg)

    private val countTextSwitcher: TextSwitcher
        get() = findViewById(R.id.countTextSwitcher)

    /**
     * This is the text view the switcher is showing now. It is null if there is no current view or
     * it is not a TextView, and it is read only to check whether "999+" is already displayed.
     */
    private val countTV: TextView?
        @SuppressLint("ResourceType")
        get() = countTextSwitcher.currentView?.let { it as? TextView }

    private val imageView: AppCompatImageView
        get() = findViewById(R.id.imageView)

    private val indicatorView: View
        get() = findViewById(R.id.indicatorView)

    private val titleTv: AppCompatTextView
        get() = findViewById(R.id.titleTv)

    /**
     * Declared before the init block, so it is false when initView runs and switches it on.
     */
    private var initialized = false

    init {
        initView()
    }

    /**
     * Re-runs the icon, colour and typeface setters with their stored values so the freshly
     * inflated views receive them.
     */
    private fun restoreState() {
        if (!initialized) return

        icon = icon
        countTextColor = countTextColor
        countTypeface = countTypeface

        count = count
    }

    /**
     * This is the bump played on every visible count change: the badge grows to 1.3x over 200 ms,
     * then shrinks back over 800 ms, about one second in all.
     */
    private fun getAnimationCountBackgroundWhenChange(): AnimatorSet {
        val backgroundAnimation = AnimatorSet()
        val animationIncrease = getAnimationIncreaseBackground()
        val animationDecrease = getAnimationDecreaseBackground()
        backgroundAnimation.playSequentially(animationIncrease, animationDecrease)
        return backgroundAnimation
    }

    private fun getAnimationDecreaseBackground(): AnimatorSet {
        val scaleXDown = ObjectAnimator.ofFloat(countBg, View.SCALE_X, 1.3F, 1F)
        val scaleYDown = ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 1.3F, 1F)
        scaleXDown.duration = 800
        scaleYDown.duration = 800

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXDown, scaleYDown)
        return animatorSet
    }

    private fun getAnimationIncreaseBackground(): AnimatorSet {
        val scaleXUp = ObjectAnimator.ofFloat(countBg, View.SCALE_X, 1F, 1.3F)
        val scaleYUp = ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 1F, 1.3F)
        scaleXUp.duration = 200
        scaleYUp.duration = 200
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXUp, scaleYUp)
        return animatorSet
    }

    private fun initView() {
        // Set before inflating, so restoreState does not return early.
        initialized = true

        containerView = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_cell, this)

        restoreState()
    }

    /**
     * Examples: 0 to 5 shows the badge; 5 to 0 hides it; 998 to 1200 bumps and slides in "999+";
     * 1200 to 1500 only bumps, since "999+" is already shown; 10 to 3 bumps and slides "3" in the
     * decrease direction. A negative value, or going from negative to 0, falls to the last branch
     * and is shown as plain text.
     */
    private fun animateCountChange(newValue: Int, oldValue: Int) {

        if (oldValue == 0 && newValue > oldValue) {
            // Этот (первый) вариант срабатывает, когда ранее счетчик не отображался (значение 0).
            animateShowCount()

            return
        } else if (newValue == 0 && oldValue > newValue) {
            // Ранее счетчик а отображался (значение больше 0).
            animateHideCount()

            return
        } else if (newValue > 999 && countTV?.text.toString() != "999+") {
            // Изменилось и новое значение больше 999.
            startCountAnimation()
            updateCounterTextMy("999+", newValue > oldValue)

            return
        } else if (newValue > 999) {
            startCountAnimation()

            return
        } else {
            startCountAnimation()
            updateCounterTextMy(newValue.toString(), newValue > oldValue)

            return
        }
    }

    /**
     * Ending a running set fires its end listener, so an interrupted show writes its final text
     * and an interrupted hide sets the views to GONE before the bump starts.
     */
    private fun startCountAnimation() {
        if (animatorSet.isRunning) animatorSet.end()

        animatorSet = getAnimationCountBackgroundWhenChange().apply {
            start()
        }
    }

    /**
     * The direction has to be set before setText, because the switcher uses whichever in and out
     * animations are loaded at that moment.
     */
    private fun updateCounterTextMy(counterText: String, positive: Boolean) {
        setCounterDirection(positive)

        countTextSwitcher.setText(counterText)
    }

    private fun animateShowCount() {
        // The running animation is ended before the views are shown, so a hide's end listener
        // cannot hide them again.
        if (this.animatorSet.isRunning) this.animatorSet.end()

        countBg.visibility = View.VISIBLE

        countTextSwitcher.visibility = View.VISIBLE

        // The text is cleared while the badge grows; the real number is written by the end
        // listener below.
        updateCounterTextMy("", true)

        val firstAnimation = AnimatorSet()

        // These four stages play in sequence: squash and fade, recover opacity, overshoot to 1.2x,
        // then settle at 1x, about 850 ms in total.
        firstAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 1.0F, 0.4F).setDuration(200),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 1.0F, 0.2F).setDuration(200),
            ObjectAnimator.ofFloat(countBg, View.ALPHA, 1.0F, 0.6F).setDuration(200))

        val secondAnimation = AnimatorSet()
        secondAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 0.5F, 0.7F).setDuration(150),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 0.3F, 0.1F).setDuration(150),
            ObjectAnimator.ofFloat(countBg, View.ALPHA, 0.6F, 1.0F).setDuration(150))

        val thirdAnimation = AnimatorSet()
        thirdAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 0.8F, 1.2F).setDuration(200),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 0.2F, 1.2F).setDuration(200))

        val fourthAnimation = AnimatorSet()
        fourthAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 1.2F, 1.0F).setDuration(300),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 1.2F, 1.0F).setDuration(300))

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(firstAnimation, secondAnimation, thirdAnimation, fourthAnimation)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Reads the count at the end of the animation rather than the value that started
                // it, so changes made during the animation show the latest number, capped as
                // "999+".
                updateCounterTextMy(if (count <= 999) count.toString() else "999+", true)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        this.animatorSet = animatorSet
        this.animatorSet.start()
    }

    /**
     * Clears the text with the decrease direction, then swells the badge, squashes it and fades it
     * to alpha 0 over about 850 ms; both badge views become GONE when it ends.
     */
    private fun animateHideCount() {
        updateCounterTextMy("", false)

        val firstAnimation = AnimatorSet()

        firstAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 1.0F, 1.2F).setDuration(300),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 1.0F, 1.2F).setDuration(300))

        val secondAnimation = AnimatorSet()
        secondAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 1.2F, 0.8F).setDuration(200),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 1.2F, 0.2F).setDuration(200))

        val thirdAnimation = AnimatorSet()
        thirdAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 0.7F, 0.5F).setDuration(150),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 0.1F, 0.3F).setDuration(150),
            ObjectAnimator.ofFloat(countBg, View.ALPHA, 1.0F, 0.6F).setDuration(150))

        val fourthAnimation = AnimatorSet()
        fourthAnimation.playTogether(
            ObjectAnimator.ofFloat(countBg, View.SCALE_X, 0.4F, 1.0F).setDuration(200),
            ObjectAnimator.ofFloat(countBg, View.SCALE_Y, 0.2F, 1.0F).setDuration(200),
            ObjectAnimator.ofFloat(countBg, View.ALPHA, 0.6F, 0F).setDuration(200))

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(firstAnimation, secondAnimation, thirdAnimation, fourthAnimation)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                countBg.visibility = View.GONE

                countTextSwitcher.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        // The new set is built first and the previous one is ended just before the replacement
        // starts.
        if (this.animatorSet.isRunning) this.animatorSet.end()

        this.animatorSet = animatorSet
        this.animatorSet.start()
    }

    /**
     * The icon and title colour revert only if the cell is currently active. On a fresh cell the
     * flag is false, so calling this first leaves the layout's default look.
     */
    fun setInactive() {
        if (isEnabledCell) {
            imageView.setImageResource(icon)
            titleTv.setTextColor(titleTextColor)
        }
        isEnabledCell = false
    }

    /**
     * @param show параметр, отвечающий за визуальную видимость индикатора
     */
    fun setIndicatorVisible(show: Boolean) {
        indicatorView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The active icon and colour are applied only on a change from inactive, so repeated calls do
     * nothing to the views.
     */
    fun setActive() {
        if (isEnabledCell.not()) {
            imageView.setImageResource(iconActive)
            titleTv.setTextColor(titleActiveTextColor)
        }

        isEnabledCell = true
    }

    /**
     * The switcher's tag caches the last direction, so the animation resources are reloaded only
     * when the direction flips; for example, two increases in a row load positive_in and
     * positive_out once.
     */
    private fun setCounterDirection(positive: Boolean) {
        val currentDirection = if (positive) "counter_positive" else "counter_negative"

        val oldDirection = countTextSwitcher.tag as? String ?: ""

        if (oldDirection != currentDirection) {
            countTextSwitcher.setInAnimation(context, if (positive) R.anim.positive_in else R.anim.negative_in)
            countTextSwitcher.setOutAnimation(context, if (positive) R.anim.positive_out else R.anim.negative_out)
            countTextSwitcher.tag = currentDirection
        }
    }
}
