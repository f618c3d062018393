/*
 * Turns a click on an item into a ClickIntent for the view model, carrying the item data, the
 * optional card and the activity.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.FragmentActivity
import sid.sdk.ui.models.root.ELKData

class ElkLaunchHandler(
    private val viewModel: ElkViewModel,
    private val activityProvider: () -> FragmentActivity
) : Function2<ELKData, CardItem?, Unit> {

    /**
     * The activity is fetched from the provider when the click happens, not stored in the handler.
     */
    override fun invoke(elkData: ELKData, cardItem: CardItem?) {
        viewModel.onIntent(
            ClickIntent(
                elkData = elkData,
                cardItem = cardItem,
                activity = activityProvider()
            )
        )
    }

}
