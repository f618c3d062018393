package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Builds analytics events from the partner URL and id, the channel and the app version, and sends
 * every one of them through analyticCollector.clickStream.
 */
class AnalyticsTracker2(
    val analyticCollector: EventTracker,
    val generalRamStorage: GeneralRamStorage,
    val authRamStorage: ApiClient,
    val uiRamStorage: UiRamStorage
) {

    /**
     * Sends a "Show" event; it has the same effect as trackWidgetEvent with isError set to false.
     */
    fun trackShowEvent(
        widgetContent: String,
        feature: String?,
        node: ELKNode? = null
    ) = trackWidgetEvent(widgetContent, feature, false, node)

    fun trackShowWidget(
        data: ELKOfferMedium
    ) = analyticCollector.trackEvent(
        PayloadTango(
            action = "Show",
            url = generalRamStorage.webAuthUrl,
            partnerId = generalRamStorage.getPartnerId(),
            channel = authRamStorage.getChannel(),
            appVersion = getAppVersion(),
            category = "PersonalOfferTypeMedium",
            clickOn = data.templateId,
            side = data.side,
            feature = data.value
        )
    )

    /**
     * The action is "Error" when isError is true and "Show" otherwise. A null node leaves
     * widgetName, elementName and eventName null.
     */
    fun trackWidgetEvent(
        widgetContent: String,
        feature: String?,
        isError: Boolean = false,
        node: ELKNode? = null
    ) = analyticCollector.trackEvent(
        UserInfoEvent(
            action = if (isError) "Error" else "Show",
            url = generalRamStorage.webAuthUrl,
            channel = authRamStorage.getChannel(),
            appVersion = getAppVersion(),
            partnerId = generalRamStorage.getPartnerId(),
            properties = widgetContent,
            widgetName = node?.widgetName,
            elementName = node?.elementName,
            eventName = node?.eventLabel,
            message = feature
        )
    )

    /**
     * A click carries no node, so the widget, element and event names are always sent as null.
     */
    fun trackClick(
        widgetContent: String,
        feature: String?
    ) = analyticCollector.trackEvent(
        UserInfoEvent(
            action = "Click",
            url = generalRamStorage.webAuthUrl,
            channel = authRamStorage.getChannel(),
            appVersion = getAppVersion(),
            partnerId = generalRamStorage.getPartnerId(),
            properties = widgetContent,
            widgetName = null,
            elementName = null,
            eventName = null,
            message = feature
        )
    )

    /**
     * The url, category, version and subscriptionPlan values are fixed literals, and the partner
     * URL goes in partnerUrl. The only difference from trackElkClick is the action.
     */
    fun trackElkShow(
        data: ELKCustomElement
    ) = analyticCollector.trackEvent(
        CustomElementElk(
            action = "Show",
            url = "SID",
            category = "app",
            partnerUrl = generalRamStorage.webAuthUrl,
            partnerId = generalRamStorage.getPartnerId(),
            channel = authRamStorage.getChannel(),
            appVersion = getAppVersion(),
            version = "android_1.8.3",
            subscriptionPlan = "ELK",
            label = data.type
        )
    )

    fun trackElkClick(
        data: ELKCustomElement
    ) = analyticCollector.trackEvent(
        CustomElementElk(
            action = "Click",
            url = "SID",
            category = "app",
            partnerUrl = generalRamStorage.webAuthUrl,
            partnerId = generalRamStorage.getPartnerId(),
            channel = authRamStorage.getChannel(),
            appVersion = getAppVersion(),
            version = "android_1.8.3",
            subscriptionPlan = "ELK",
            label = data.type
        )
    )

    /**
     * The slider section passed in is not read, so every error event for a slider section carries
     * the same null clickOn, side and feature.
     */
    fun trackError(
        data: ELKSliderSection
    ) = analyticCollector.trackEvent(
        PayloadTango(
            action = "Error",
            url = generalRamStorage.webAuthUrl,
            partnerId = generalRamStorage.getPartnerId(),
            channel = authRamStorage.getChannel(),
            appVersion = getAppVersion(),
            category = "SliderSection",
            clickOn = null,
            side = null,
            feature = null
        )
    )

    /**
     * An explicit widgetName wins over node?.widgetName. A null isActivation is sent as the string
     * "null".
     */
    fun trackClickValue(
        name: String,
        type: String?,
        widgetName: String? = null,
        isActivation: Boolean? = null,
        node: ELKNode? = null
    ) {
        analyticCollector.trackEvent(
            ELKValueEvent(
                action = "Click",
                url = generalRamStorage.webAuthUrl,
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                partnerId = generalRamStorage.getPartnerId(),
                name = name,
                type = type,
                widgetName = widgetName ?: node?.widgetName,
                elementName = node?.elementName,
                eventName = node?.eventName,
                isActivation = isActivation.toString()
            )
        )
    }

    /**
     * This overload has no isError parameter, so it always sends the "Show" action.
     */
    fun trackValueChange(
        name: String,
        type: String?,
        widgetName: String?,
        node: ELKNode? = null
    ) {
        trackValueChange(name, type, widgetName, false, node)
    }

    /**
     * isActivation is not passed here, so ELKValueEvent uses its own default for it.
     */
    fun trackValueChange(
        name: String,
        type: String? = null,
        widgetName: String?,
        isError: Boolean = false,
        node: ELKNode? = null
    ) {
        analyticCollector.trackEvent(
            ELKValueEvent(
                action = if (isError) "Error" else "Show",
                url = generalRamStorage.webAuthUrl,
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                partnerId = generalRamStorage.getPartnerId(),
                name = name,
                type = type,
                widgetName = widgetName ?: node?.widgetName,
                elementName = node?.elementName,
                eventName = node?.eventName
            )
        )
    }

    /**
     * In this payload category holds "SID" and url holds "app", the reverse of the ELK events. The
     * node's widget and element names go in label and size.
     */
    fun trackSidEvent(
        node: ELKNode? = null
    ) {
        analyticCollector.trackEvent(
            PayloadIndia(
                category = "SID",
                url = "app",
                partnerUrl = generalRamStorage.webAuthUrl,
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                version = "android_1.8.3",
                partnerId = generalRamStorage.getPartnerId(),
                label = node?.widgetName,
                size = node?.elementName,
                subscriptionPlan = "ELK"
            )
        )
    }

    /**
     * eventName holds the 1-based position of the hot key in the first registered widget list that
     * contains it. It is the string "null" when no list contains it.
     */
    fun trackWidgetClick(
        data: ELKHotKey
    ) {

        // The cast throws ClassCastException when uiRamStorage is not an ElkCustomElementRegistry.
        // The lists are searched in registry order, and matching uses equals.
        fun getNumberByHotKey(hotKey: ELKHotKey): Int? {
            (uiRamStorage as ElkCustomElementRegistry).getElements().values.forEach { elkData ->
                elkData.widgets?.let { widgets ->
                    val index = widgets.indexOfFirst { it == hotKey }
                    // indexOfFirst returns -1 when nothing matches, so the search moves on to the
                    // next element's widgets.
                    if (index != -1) {
                        return index + 1  // Возвращаем позицию в списке
                    }
                }
            }
            return null // Если не найдено
        }

        analyticCollector.trackEvent(
            HotKeyEvent(
                action = "Click",
                url = generalRamStorage.webAuthUrl,
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                partnerId = generalRamStorage.getPartnerId(),
                link = ClickUrlResolver.resolveClickUrl(data.click),
                eventName = getNumberByHotKey(data).toString(),
                widgetName = data.title,
                additionalParams = data.elementName
            )
        )
    }

    /**
     * Reports a popup shown with no label.
     */
    fun trackShowEmpty() {
        analyticCollector.trackEvent(
            PopupEvent(
                action = "Show",
                url = generalRamStorage.webAuthUrl,
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                partnerId = generalRamStorage.getPartnerId(),
                label = null
            )
        )
    }

    fun trackClickLabel(label: String) {
        analyticCollector.trackEvent(
            PopupEvent(
                action = "Click",
                url = generalRamStorage.webAuthUrl,
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                partnerId = generalRamStorage.getPartnerId(),
                label
            )
        )
    }

    fun trackClickData(
        data: ELKOfferMedium
    ) {
        analyticCollector.trackEvent(
            PayloadTango(
                action = "Click",
                url = generalRamStorage.webAuthUrl,
                partnerId = generalRamStorage.getPartnerId(),
                channel = authRamStorage.getChannel(),
                appVersion = getAppVersion(),
                category = "PersonalOfferTypeMedium",
                clickOn = data.templateId,
                side = data.side,
                feature = data.value
            )
        )
    }

    fun trackWidgetsShown(dataList: List<*>) {

        // Only ELKHotKey items are counted for size. A list with none of them sends nothing.
        val widgetTypes = dataList.filterIsInstance<ELKHotKey>()

        if (widgetTypes.isNotEmpty()) {
            // additionalParams holds the whole list joined with ", ", including any items that are
            // not hot keys.
            val url = dataList.joinToString()
            analyticCollector.trackEvent(
                HotKeyEvent(
                    action = "Show",
                    url = generalRamStorage.webAuthUrl,
                    channel = authRamStorage.getChannel(),
                    appVersion = getAppVersion(),
                    partnerId = generalRamStorage.getPartnerId(),
                    size = widgetTypes.size.toString(),
                    link = null,
                    eventName = null,
                    widgetName = null,
                    additionalParams = url
                )
            )
        }
    }
}
