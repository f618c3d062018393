/*
 * Base for informers that pair an optional icon, title and subtitle with a required
 * LanmenixSwitcher. Subclasses supply the views. The text and icon views are nullable, and each
 * setter skips the ones that are missing. applyAttributes reads XML attributes and routes them
 * through the same public setters that callers use, so both paths behave the same. setEnabled
 * carries the enabled state to the switcher, the title color and the icon.
 */
package ru.sylalio.lanmenix.designsystem.informer.switcher

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import iconstate.IconDisabledMode
import iconstate.InformerStateOwner
import resources.R
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher

/**
 * Абстрактный информер со свитчером.
 */
abstract class LanmenixAbstractSwitcherInformerView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), InformerStateOwner {

    /** Вью прослойка для иконок. */
    abstract var iconImageView: ImageView?

    /** Заголовок. */
    abstract var titleTextView: TextView?

    /** Подзаголовок. */
    abstract var subtitleTextView: TextView?

    /** cимпл свитчер для взаимодействия. */
    protected abstract val switcher: LanmenixSwitcher

    /**
     * Режим отображения иконки в отключённом состоянии ([LanmenixAbstractSwitcherInformerView] является disable).
     * По-умолчанию [IconDisabledMode.Default].
     * */
    override var iconDisabledMode: IconDisabledMode = IconDisabledMode.Default

    /**
     * Разрешённая к показу картинка.
     * */
    override var enabledIcon: Drawable? = null
        set(value) {
            // Assigning the icon shows it or hides it at once, so callers need not call setIcon
            // themselves.
            field = value
            setIcon(value)
        }

    /**
     * Читает атрибуты из [attrs] и применяет их к информеру.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        // With null attrs nothing is applied, and the view keeps its defaults.
        attrs?.let {
            with(context.obtainStyledAttributes(it, R.styleable.LanmenixSwitcherInformerView)) {

                // Missing strings become empty, and setData and the description setter then treat
                // them as blank.
                val title = getString(R.styleable.LanmenixSwitcherInformerView_switcherInformerTitle).orEmpty()
                val subtitle = getString(R.styleable.LanmenixSwitcherInformerView_switcherInformerSubtitle).orEmpty()
                val description = getString(R.styleable.LanmenixSwitcherInformerView_switcherContentDescription).orEmpty()
                // The defaults when attributes are absent are not checkable, enabled and
                // unchecked.
                val isCheckable = getBoolean(R.styleable.LanmenixSwitcherInformerView_isCheckable, false)
                val isEnabled = getBoolean(R.styleable.LanmenixSwitcherInformerView_isEnabled, true)
                val isChecked = getBoolean(R.styleable.LanmenixSwitcherInformerView_isChecked, false)
                enabledIcon = getDrawable(R.styleable.LanmenixSwitcherInformerView_switcherInformerIcon)

                setIcon(enabledIcon)
                setEnabled(isEnabled)
                setChecked(isChecked)
                setRootCheckable(isCheckable)
                setData(SwitcherInformerData(title, subtitle))
                setSwitcherContentDescription(description)

                // The TypedArray must be recycled after the last read, including the drawable read
                // above.
                recycle()
            }
        }
    }

    private fun setIcon(iconState: Drawable?) {
        val iconView = iconImageView
        // A null drawable only hides the view; the previously set image is left on it.
        iconView?.isVisible = iconState != null
        if (iconState != null && iconView != null) {
            iconView.setImageDrawable(iconState)
        }
    }

    private fun setRootCheckable(isCheckable: Boolean) {
        // When true, a click anywhere on the informer toggles the switcher; when false, no
        // listener is set here.
        if (isCheckable) {
            setOnClickListener {
                switcher.toggle()
            }
        }
    }

    /**
     * Видимость свитчера, [show] - видимость.
     */
    fun setSwitcherVisible(show: Boolean) {
        switcher.isVisible = show
    }

    /**
     * Установить состояние свитчера, флаг [isChecked] - включенность.
     */
    fun setChecked(isChecked: Boolean) {
        switcher.isChecked = isChecked
    }

    /**
     * Установить данные — [data].
     */
    fun setData(data: SwitcherInformerData) {
        // Blank text such as "  " hides the title, but the text is still assigned.
        titleTextView?.isVisible = data.title.isNotBlank()
        titleTextView?.text = data.title
        subtitleTextView?.isVisible = data.subtitle.isNotBlank()
        subtitleTextView?.text = data.subtitle
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)

        // Disabling also makes the switcher non-clickable, not just visually disabled.
        switcher.isEnabled = isEnabled
        switcher.isClickable = isEnabled

        // The color resource is chosen first and then resolved against the current context.
        val textColor = if (isEnabled) R.color.informer_title_enabled else R.color.informer_title_disabled
        titleTextView?.setTextColor(ContextCompat.getColor(context, textColor))

        // The current icon view is handed to updateIconEnabledState together with the new flag.
        updateIconEnabledState(isEnabled, iconImageView)
    }

    /**
     * Вызывает [onCheckedChanged] при изменении состояния свитчера, [onCheckedChanged] принимает состояние нового состояния.
     */
    fun setOnCheckedChangeListener(onCheckedChanged: (Boolean) -> Unit) {
        // Adapts the switcher's two-argument callback, dropping the view argument and passing on
        // only the new checked value.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChanged(isChecked)
        }
    }

    /**
     * Устанавливает [contentDescription] в свитч.
     */
    fun setSwitcherContentDescription(contentDescription: String) {
        switcher.contentDescription = contentDescription
    }
}
