/*
 * Builds one analytics event per call from the given UI data and passes it to
 * analyticCollector.trackEvent. Every method reads the same four context values when it runs:
 * generalRamStorage.webAuthUrl, generalRamStorage.getPartnerId(), authRamStorage.getChannel() and
 * getAppVersion(). An optional node adds widget name, element name or type only when it is an
 * ELKData; any other node leaves those fields null. uiRamStorage is read only by trackWidgetClick,
 * to find a hot key's position.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * The class has no state beyond its four injected collaborators. Context values are read when each
 * event is built, so an event reflects what the storages hold at that moment, not at construction.
 */
class AnalyticsTracker2(
    val analyticCollector: EventTracker,
    val generalRamStorage: GeneralRamStorage,
    val authRamStorage: ApiClient,
    val uiRamStorage: UiRamStorage
) {

    /**
     * Always reports a Show UserInfoEvent; call trackWidgetEvent directly to send Error.
     */
    fun trackShowEvent(
        widgetContent: String,
        feature: String?,
        node: ELKNode? = null
    ) = trackWidgetEvent(widgetContent, feature, false, node)

    /**
     * Sends a Show OffersEvent with the fixed widgetType PersonalOfferTypeMedium and the offer's
     * templateId, side and value; trackClickData sends the same fields as Click.
     */
    fun trackShowWidget(
        data: ELKOfferMedium
    ) = analyticCollector.trackEvent(
        OffersEvent(
            eventType = "Show",
            channel = generalRamStorage.webAuthUrl,
            clientId = generalRamStorage.getPartnerId(),
            logUid = authRamStorage.getChannel(),
            partnerName = getAppVersion(),
            widgetType = "PersonalOfferTypeMedium",
            widgetName = data.templateId,
            side = data.side,
            value = data.value
        )
    )

    /**
     * isError picks Error over Show. widgetName, avatar and elementName come from node only when
     * it is an ELKData; a null node or any other node leaves all three null.
     */
    fun trackWidgetEvent(
        widgetContent: String,
        feature: String?,
        isError: Boolean = false,
        node: ELKNode? = null
    ) = analyticCollector.trackEvent(
        UserInfoEvent(
            eventType = if (isError) "Error" else "Show",
            channel = generalRamStorage.webAuthUrl,
            logUid = authRamStorage.getChannel(),
            partnerName = getAppVersion(),
            clientId = generalRamStorage.getPartnerId(),
            widgetContent = widgetContent,
            widgetName = (node as? ELKData)?.widgetName,
            widgetType = feature,
            avatar = (node as? ELKData)?.type,
            elementName = (node as? ELKData)?.elementName
        )
    )

    /**
     * Unlike trackWidgetEvent there is no node parameter, so widgetName, avatar and elementName
     * are always null.
     */
    fun trackClick(
        widgetContent: String,
        feature: String?
    ) = analyticCollector.trackEvent(
        UserInfoEvent(
            eventType = "Click",
            channel = generalRamStorage.webAuthUrl,
            logUid = authRamStorage.getChannel(),
            partnerName = getAppVersion(),
            clientId = generalRamStorage.getPartnerId(),
            widgetContent = widgetContent,
            widgetName = null,
            widgetType = feature,
            avatar = null,
            elementName = null
        )
    )

    /**
     * Sends a Show CustomElementELK whose widgetType is the element's type. authType, typeFront,
     * sdkVersion and eventCategory are fixed literals, and trackElkClick differs only in
     * eventType.
     */
    fun trackElkShow(
        data: ELKCustomElement<*>
    ) = analyticCollector.trackEvent(
        CustomElementELK(
            eventType = "Show",
            authType = "SID",
            typeFront = "app",
            channel = generalRamStorage.webAuthUrl,
            clientId = generalRamStorage.getPartnerId(),
            logUid = authRamStorage.getChannel(),
            sdkVersion = "android_1.8.3",
            partnerName = getAppVersion(),
            eventCategory = "ELK",
            widgetType = data.type
        )
    )

    fun trackElkClick(
        data: ELKCustomElement<*>
    ) = analyticCollector.trackEvent(
        CustomElementELK(
            eventType = "Click",
            authType = "SID",
            typeFront = "app",
            channel = generalRamStorage.webAuthUrl,
            clientId = generalRamStorage.getPartnerId(),
            logUid = authRamStorage.getChannel(),
            sdkVersion = "android_1.8.3",
            partnerName = getAppVersion(),
            eventCategory = "ELK",
            widgetType = data.type
        )
    )

    /**
     * Sends an Error OffersEvent typed SliderSection, with widgetName, side and value all null.
     */
    fun trackError(
        data: ELKSliderSection
    ) = analyticCollector.trackEvent(
        OffersEvent(
            eventType = "Error",
            channel = generalRamStorage.webAuthUrl,
            clientId = generalRamStorage.getPartnerId(),
            logUid = authRamStorage.getChannel(),
            partnerName = getAppVersion(),
            widgetType = "SliderSection",
            widgetName = null,
            side = null,
            value = null
        )
    )

    /**
     * An explicit widgetName wins over (node as? ELKData)?.widgetName. A null isActivation is sent as the string
     * "null".
     */
    fun trackClickValue(
        name: String,
        type: String?,
        widgetName: String? = null,
        isActivation: Boolean? = null,
        node: ELKNode? = null
    ) {
        // elementName and status are taken from node only when it is an ELKData.
        analyticCollector.trackEvent(
            ProfitsEvent(
                eventType = "Click",
                channel = generalRamStorage.webAuthUrl,
                logUid = authRamStorage.getChannel(),
                partnerName = getAppVersion(),
                clientId = generalRamStorage.getPartnerId(),
                value = name,
                elementName = (node as? ELKData)?.elementName,
                widgetName = widgetName ?: (node as? ELKData)?.widgetName,
                widgetType = type,
                status = (node as? ELKData)?.type,
                isAdaptive = isActivation.toString()
            )
        )
    }

    /**
     * Shorthand that always reports Show: it forwards with isError false.
     */
    fun trackValueChange(
        name: String,
        type: String?,
        widgetName: String?,
        node: ELKNode? = null
    ) {
        // Five positional arguments match only the five-parameter overload, so this call does not
        // recurse.
        trackValueChange(name, type, widgetName, false, node)
    }

    /**
     * isError selects Error or Show. An explicit widgetName wins over the node's, and elementName
     * and status come from node only when it is an ELKData; isAdaptive is not passed here.
     */
    fun trackValueChange(
        name: String,
        type: String? = null,
        widgetName: String?,
        isError: Boolean = false,
        node: ELKNode? = null
    ) {
        analyticCollector.trackEvent(
            ProfitsEvent(
                eventType = if (isError) "Error" else "Show",
                channel = generalRamStorage.webAuthUrl,
                logUid = authRamStorage.getChannel(),
                partnerName = getAppVersion(),
                clientId = generalRamStorage.getPartnerId(),
                value = name,
                elementName = (node as? ELKData)?.elementName,
                widgetName = widgetName ?: (node as? ELKData)?.widgetName,
                widgetType = type,
                status = (node as? ELKData)?.type
            )
        )
    }

    /**
     * Arguments are positional; the two node-derived values are null unless node is an ELKData.
     */
    fun trackSidEvent(
        node: ELKNode? = null
    ) {
        analyticCollector.trackEvent(
            RootShow(
                "SID",
                "app",
                generalRamStorage.webAuthUrl,
                authRamStorage.getChannel(),
                getAppVersion(),
                "android_1.8.3",
                generalRamStorage.getPartnerId(),
                (node as? ELKData)?.widgetName,
                (node as? ELKData)?.elementName,
                "ELK"
            )
        )
    }

    fun trackWidgetClick(
        data: ELKHotKey
    ) {

        // Scans every ELKData in uiRamStorage.elkDataMap.value in map iteration order and skips
        // null widget lists. It returns the 1-based position of the first widget equal to hotKey.
        // Example: a match at index 2 gives 3, and no match in any list gives null.
        fun getNumberByHotKey(hotKey: ELKHotKey): Int? {
            uiRamStorage.elkDataMap.value.values.forEach { elkData ->
                elkData.widgets?.let { widgets ->
                    val index = widgets.indexOfFirst { it == hotKey }
                    if (index != -1) {
                        return index + 1  // Возвращаем позицию в списке
                    }
                }
            }
            return null // Если не найдено
        }

        // widgetNumber is the toString of a nullable Int, so a hot key found in no list is sent as
        // the string "null".
        analyticCollector.trackEvent(
            HotKeyEvent(
                eventType = "Click",
                channel = generalRamStorage.webAuthUrl,
                logUid = authRamStorage.getChannel(),
                partnerName = getAppVersion(),
                clientId = generalRamStorage.getPartnerId(),
                value = ClickUrlResolver.resolveClickUrl(data.click),
                widgetNumber = getNumberByHotKey(data).toString(),
                widgetTitle = data.title,
                elementName = data.elementName
            )
        )
    }

    /**
     * Sends a Show PopupEvent with no value; trackClickLabel sends the Click counterpart, which
     * carries the label.
     */
    fun trackShowEmpty() {
        analyticCollector.trackEvent(
            PopupEvent(
                eventType = "Show",
                channel = generalRamStorage.webAuthUrl,
                logUid = authRamStorage.getChannel(),
                partnerName = getAppVersion(),
                clientId = generalRamStorage.getPartnerId(),
                value = null
            )
        )
    }

    fun trackClickLabel(label: String) {
        analyticCollector.trackEvent(
            PopupEvent(
                eventType = "Click",
                channel = generalRamStorage.webAuthUrl,
                logUid = authRamStorage.getChannel(),
                partnerName = getAppVersion(),
                clientId = generalRamStorage.getPartnerId(),
                value = label
            )
        )
    }

    /**
     * Same fields as trackShowWidget, but with eventType Click.
     */
    fun trackClickData(
        data: ELKOfferMedium
    ) {
        analyticCollector.trackEvent(
            OffersEvent(
                eventType = "Click",
                channel = generalRamStorage.webAuthUrl,
                clientId = generalRamStorage.getPartnerId(),
                logUid = authRamStorage.getChannel(),
                partnerName = getAppVersion(),
                widgetType = "PersonalOfferTypeMedium",
                widgetName = data.templateId,
                side = data.side,
                value = data.value
            )
        )
    }

    /**
     * Sends one Show HotKeyEvent only if dataList holds at least one ELKHotKey; otherwise nothing
     * is tracked.
     */
    fun trackWidgetsShown(dataList: List<*>) {

        val widgetTypes = dataList.filterIsInstance<ELKHotKey>()

        if (widgetTypes.isNotEmpty()) {
            // elementName joins every entry of dataList, not just the hot keys, using toString and
            // the default ", " separator. Example: [hotKeyA, "x", hotKeyB] gives widgetCount "2"
            // and an elementName of three comma-separated parts.
            val url = dataList.joinToString()
            analyticCollector.trackEvent(
                HotKeyEvent(
                    eventType = "Show",
                    channel = generalRamStorage.webAuthUrl,
                    logUid = authRamStorage.getChannel(),
                    partnerName = getAppVersion(),
                    clientId = generalRamStorage.getPartnerId(),
                    widgetCount = widgetTypes.size.toString(),
                    value = null,
                    widgetNumber = null,
                    widgetTitle = null,
                    elementName = url
                )
            )
        }
    }
}
