/*
 * Turns one widget event into an analytics call. trackEvent shortens the texts and builds an
 * ELKData model that matches the widget type. When the model is an ELKNode, it copies the texts,
 * the model's type and the avatar status onto it. It then hands the model to the
 * ElkAnalyticsHelper call chosen by the event type.
 */
package org.koin.generated.DefaultKy

import sid.sdk.elk.utils.types.ELKAvatarStatusType
import sid.sdk.elk.utils.types.ELKEventType
import sid.sdk.elk.utils.types.ELKWidgetType
import sid.sdk.ui.models.root.ELKData

class ElkEventTracker(
    private val elkAnalytic: AnalyticsTracker2,
) {
    fun trackEvent(
        eventType: ELKEventType,
        widgetType: ELKWidgetType,
        title: String?,
        description: String?,
        avatar: ELKAvatarStatusType,
    ) {

        // Limit texts sent to analytics to 128 characters
        val title = title?.take(128)
        // take returns strings of 128 characters or fewer unchanged, so a 200-character
        // description becomes its first 128 characters and null stays null.
        val description = description?.take(128)

        // The when is used as an expression, so it must cover every ELKWidgetType; ROOT ignores
        // both texts in its constructor.
        val typeItem: ELKData = when (widgetType) {
            ELKWidgetType.ROOT -> ELKRoot(
                rootType = ELKRootType.MAIN_SCREEN,
            )
            ELKWidgetType.INFO_CARD -> ELKInfoCard(
                title = title, titleIcon = null, logos = null, currency = null, valueCurrency = null,
                isSingleLine = null, isIconTint = null, isShowClickable = null,
                description = description, value = null, click = null, load = null, loadLite = null,
                elementName = null, widgetName = null, isLiteELK = false, widgets = null,
            )
            ELKWidgetType.INFO_CARD_LONG -> ELKInfoCardLong(
                title = title, icon = null, subtype = TypeUnknown.INSTANCE, isIconTint = null,
                isShowClickable = null, description = description, value = null, click = null,
                load = null, loadLite = null, elementName = null, widgetName = null, isLiteELK = false,
                widgets = null,
            )

            ELKWidgetType.OFFER -> ELKOfferMedium(
                title = title,
            )

            ELKWidgetType.USER_INFO_MINI -> ELKUserInfoMini(
                title = title,
            )
        }
        (typeItem as? ELKNode)?.apply {
            this.publicValue = description
            this.returnValue = title
            this.importValue = typeItem.type
            this.nativeValue = avatar.name.lowercase()
        }

        // The node fields are filled in before this dispatch, so each tracking call receives the
        // enriched model.
        when (eventType) {
            ELKEventType.SHOW -> ElkAnalyticsHelper.trackShow(
                elkAnalytic,
                typeItem,
            )

            // Clicks pass an empty string and null as the helper's two extra arguments.
            ELKEventType.CLICK -> ElkAnalyticsHelper.trackClick(
                elkAnalytic,
                typeItem,
                "",
                null,
            )

            ELKEventType.ERROR -> ElkAnalyticsHelper.trackError(elkAnalytic, typeItem)
        }

    }

}
