/*
 * A two-argument callback that ignores the ELKData and sends cardItem, callbacks and activity to
 * viewModel.onIntent as a ClickIntent.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.FragmentActivity
import sid.sdk.ui.models.root.ELKData

internal class ElkDataHandler3(
    val viewModel: ElkViewModel,
    val callbacks: ELKRoot,
    val activity: FragmentActivity,
) : (ELKData, CardItem?) -> Unit {
        override fun invoke(
            elkData: ELKData,
            cardItem: CardItem?,
        ) {
            viewModel.onIntent(ClickIntent(callbacks, cardItem, activity))
        }
    }
