package ru.sylalio.lanmenix.designsystem.informer.tooltip

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import iconstate.InformerStateOwner
import resources.R
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixAbstractInformerView
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

/**
 * Абстрактный информер с тултипом.
 */
abstract class LanmenixAbstractTooltipInformerView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LanmenixAbstractInformerView(context, attrs, defStyleAttr), InformerStateOwner {

    /** Тултип кнопка. */
    protected abstract val tooltip: LanmenixRadioButton

    override fun readStyledAttributes(attrs: AttributeSet?) {
        // Base attributes are read first; tooltip attributes then apply on top of them.
        super.readStyledAttributes(attrs)
        attrs?.let {
            with(context.obtainStyledAttributes(it, R.styleable.LanmenixTooltipInformerView)) {
                val description = getString(R.styleable.LanmenixTooltipInformerView_tooltipContentDescription).orEmpty()
                val tooltipText = getString(R.styleable.LanmenixTooltipInformerView_tooltipText).orEmpty()
                // An absent attribute becomes an empty string, which hides the tooltip rather than
                // leaving it in its default visibility.
                setTooltipText(tooltipText)
                setTooltipContentDescription(description)
                recycle()
            }
        }
    }

    /**
     * Обновляет [tooltip], [textToShow] - текст которую будет сообщать подсказка.
     * [tooltip] видна, только при условии что [textToShow] не пустой.
     * */
    private fun setTooltip(textToShow: String) {
        // Visibility is decided by isNotBlank, so whitespace-only text hides the tooltip, yet the
        // text is still passed on.
        tooltip.isVisible = textToShow.isNotBlank()
        tooltip.setInformationText(textToShow)
    }

    /**
     * Устанавливает [contentDescription] в тултип.
     * @param contentDescription - значение [contentDescription].
     */
    fun setTooltipContentDescription(contentDescription: String) {
        tooltip.contentDescription = contentDescription
    }

    /**
     * Устанавливает текст тултипа через [setTooltip].
     * @param textToShow - текст тултипа.
     */
    fun setTooltipText(textToShow: String) {
        setTooltip(textToShow)
    }
}
