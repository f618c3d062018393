/*
 * Base informer view that fills the title, subtitle and icon views supplied by subclasses, either
 * from XML attributes or from LanmenixInformerData. readStyledAttributes reads the icon, tint,
 * enabled flag and texts, then passes the texts through setData. setData writes the views and the
 * accessibility description. For a clickable subtitle, setData hands link building and crash
 * reporting to SpanUtils through companion helpers. setEnabled recolors the title and calls
 * updateIconEnabledState from InformerStateOwner unless needChangeEnabledState is false.
 */
package ru.sylalio.lanmenix.designsystem.informer.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.resources2.StringRes

import app.ui.LinkTextBuilder
import app.ui.SpanUtils

import iconstate.IconDisabledMode
import iconstate.InformerStateOwner

abstract class LanmenixAbstractInformerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) , InformerStateOwner{

    /**
     * Subclasses supply these views, and any of them may be null; every access here is null-safe,
     * so writes to an unassigned view are silently skipped.
     */
    abstract var titleTextView: TextView?

    abstract var subtitleTextView: TextView?

    abstract var iconImageView: ImageView?

    open var needChangeEnabledState = true

    override var iconDisabledMode: IconDisabledMode = IconDisabledMode.Default

    override var enabledIcon: Drawable? = null
        set(value) {
            field = value
            setIcon(value)
        }

    private fun setIcon(icon: Drawable?) {
        val imageView = iconImageView
        // This is the informer's own visibility, not the image view's, so a null icon makes the
        // whole informer GONE.
        visibility =
            if (icon != null) VISIBLE else GONE

        if (icon != null && imageView != null) {
            imageView.setImageDrawable(icon)
        }
    }

    /**
     * Nothing in this class calls this method, so a subclass has to call it after its views are
     * assigned, or the null-safe writes do nothing. With null attrs, nothing changes.
     */
    open fun readStyledAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(
                it,
                ResourceIds.informerAttrs
            )
            val isEnabled = styledAttrs.getBoolean(
                ResourceIds.informerEnabled,
                true
            )
            val icon = styledAttrs.getDrawable(ResourceIds.informerIcon)
            val tint = styledAttrs.getColor(
                ResourceIds.informerIconTint,
                NO_COLOR
            )
            // The tint is applied only when the attribute is present, so the NO_COLOR fallback
            // never reaches setColorFilter.
            if (styledAttrs.hasValue(ResourceIds.informerIconTint)) {
                iconImageView?.setColorFilter(tint)
            }
            // The icon is assigned before isEnabled, so setEnabled already runs with the new icon
            // in place.
            enabledIcon = icon
            this.isEnabled = isEnabled
            setData(
                LanmenixInformerData(
                title = styledAttrs.getString(ResourceIds.informerTitle).orEmpty(),
                subtitle = LanmenixInformerSubtitle.SubtitleText(
                    styledAttrs.getString(ResourceIds.informerSubtitle).orEmpty()
                ))
            )
            styledAttrs.recycle()
        }
    }

    protected fun setData(data: LanmenixInformerData) {
        with(data) {
            titleTextView?.text = title

            // Example: title "Limit" and subtitle "Reached" give "<informerContentDescription>.
            // Limit. Reached". An empty subtitle still leaves the trailing ". " after the title.
            val contentDesc = "${title}. ${subtitle.text}"
            contentDescription =
                "${context.getString(StringRes.informerContentDescription)}. $contentDesc"

            when (subtitle) {
                is LanmenixInformerSubtitle.SubtitleText -> {
                    subtitleTextView?.let {

                        // A plain subtitle is hidden only when it is empty, so whitespace-only
                        // text stays visible; the clickable branch uses isNotBlank instead.
                        it.isVisible = subtitle.text.isNotEmpty()
                        it.text = subtitle.text
                    }
                }
                is LanmenixInformerSubtitle.ClickableSubtitleText -> {
                    subtitleTextView?.let {
                        // The first lambda builds spans through buildSpannedText using the
                        // LinkTextBuilder receiver, and the second forwards to reportClickCrash.
                        SpanUtils.setStyledText(
                            it,
                            subtitle.text.toString(),
                            { buildSpannedText(data, this) },
                            { reportClickCrash(data, this@LanmenixAbstractInformerView) }
                        )
                    }
                    subtitleTextView?.let {
                        it.isVisible = subtitle.text.isNotBlank()

                        // A click anywhere on the subtitle view runs onClick, not only a click on
                        // the cutText span.
                        it.setOnClickListener { view -> onSubtitleClick(data, view) }
                    }
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // When this is false, super still changes the enabled flag, but the title color and icon
        // styling are left as they are.
        if (needChangeEnabledState) {
            titleTextView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (enabled) ColorRes.informerTitleEnabled else ColorRes.informerTitleDisabled
                )
            )
            updateIconEnabledState(enabled, iconImageView)
        }
    }

    companion object {

        private const val NO_COLOR = -1

        /**
         * This is reached only from the ClickableSubtitleText branch, so the cast holds. The
         * cutText part becomes a link colored informerLink that runs onClick.
         */
        private fun buildSpannedText(data: LanmenixInformerData, linkTextBuilder: LinkTextBuilder) {
            linkTextBuilder.setLinkColor(ColorRes.informerLink)
            linkTextBuilder.appendText(
                spanText = (data.subtitle as LanmenixInformerSubtitle.ClickableSubtitleText).cutText.toString(),
                body = { invokeClickAction(data) }
            )
        }

        private fun onSubtitleClick(data: LanmenixInformerData, view: View) {
            invokeClickAction(data)
        }

        private fun invokeClickAction(data: LanmenixInformerData) {
            (data.subtitle as LanmenixInformerSubtitle.ClickableSubtitleText).onClick.invoke()
        }

        /**
         * Builds a message naming the subtitle view, the full text and the span text, and passes
         * it to onCatchException.
         */
        private fun reportClickCrash(data: LanmenixInformerData, view: LanmenixAbstractInformerView) {
            (data.subtitle as LanmenixInformerSubtitle.ClickableSubtitleText).onCatchException.invoke(
                "Краш на вью ${view.subtitleTextView} с текстом: ${data.subtitle.text} и click span: ${data.subtitle.cutText}"
            )
        }
    }
}
