package ru.sylalio.lanmenix.checkout.view.payment.brief

import android.graphics.drawable.Drawable

/** The payment brief's name for [setSubtitleIcons]. */
internal fun CheckoutPaymentBriefView.setSubtitleIcon(drawable: Drawable?, padding: Float = 0F) = setSubtitleIcons(drawable, padding)
