/*
 * Holds the informer's title, optional subtitle and payment list.
 */
package designsystem.installment

import kotlinx.collections.immutable.ImmutableList

data class InstallmentInformerUiModel(
    val title: String,
    val subtitle: String?,
    val payments: ImmutableList<PaymentUiModel>,
)
