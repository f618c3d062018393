package ru.sylalio.lanmenix.designsystemsample

import androidx.fragment.app.Fragment
import yf0.SecondFragment

/** The fragment the sample's "fragment sample" row opens. */
object SampleFragmentFactory {
    fun create(): Fragment = SecondFragment()
}
