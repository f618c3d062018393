/*
 * Text paired with a reassignable, nullable typeface, an integer size and a color.
 */
package ru.sylalio.lanmenix.core.model.dto

import android.graphics.Typeface

data class SpanText(val text: String, var font: Typeface?, val fontSize: Int, val color: Int)
