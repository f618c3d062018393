package ru.sylalio.lanmenix.designsystem.informer.base

/**
 * Content shown by LanmenixAbstractInformerView.setData: title text plus a subtitle of one of the
 * sealed kinds.
 */
data class LanmenixInformerData(
    val title: CharSequence,
    val subtitle: LanmenixInformerSubtitle
)
