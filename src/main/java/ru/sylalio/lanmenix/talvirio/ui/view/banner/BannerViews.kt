package ru.sylalio.lanmenix.talvirio.ui.view.banner

import android.widget.TextView
import app.binding.TalviRioHeaderBinding

// TalviRioBannerView's name for the header's third text (title, then description in titleView, more in valueView).
internal val TalviRioHeaderBinding.titleTalviRioBannerTextView: TextView get() = captionView

/** The banner's title, as the "subscription created" sheet assigns it. */
var TalviRioBannerView.title: CharSequence?
    get() = findViewById<TextView>(app.resources2.ViewIds.headerCaptionView)?.text
    set(value) = setTitle(value)

/** The banner's description (the header's title text). */
var TalviRioBannerView.description: CharSequence?
    get() = findViewById<TextView>(app.resources2.ViewIds.headerTitleView)?.text
    set(value) = setDescription(value)
