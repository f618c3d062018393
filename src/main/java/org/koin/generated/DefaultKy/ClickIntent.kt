package org.koin.generated.DefaultKy

import androidx.fragment.app.FragmentActivity
import sid.sdk.ui.models.root.ELKData

/**
 * A click on an element: [cardItem] says what it opens (dialog, SSO link, deep link, web URL or
 * callback), [activity] opens it.
 */
data class ClickIntent(val elkData: ELKData, val cardItem: CardItem?, val activity: FragmentActivity) : UiEvent
