package ru.sylalio.lanmenix.designsystem.skeleton

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * The root of the skeleton layouts (SkeletonSwitcherBinding and the like): it holds the content and
 * its loading, empty and error placeholders and shows one of them at a time.
 */
class LanmenixViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewAnimator(context, attrs)
