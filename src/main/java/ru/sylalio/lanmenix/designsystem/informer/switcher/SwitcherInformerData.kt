package ru.sylalio.lanmenix.designsystem.informer.switcher

/** Texts of a switcher informer; a blank one hides its line (LanmenixAbstractSwitcherInformerView.setData). */
data class SwitcherInformerData(
    val title: String,
    val subtitle: CharSequence,
)
