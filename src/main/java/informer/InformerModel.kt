package informer

import android.graphics.drawable.Drawable

/** A one-line informer: its text and icon. */
data class InformerModel(val text: String, val icon: Drawable? = null)
