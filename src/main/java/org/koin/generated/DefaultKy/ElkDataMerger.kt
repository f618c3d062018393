/*
 * Turns server responses into UI element models, either building a fresh root or folding a partial
 * update into an existing element. buildElkData wraps a root response in ELKRoot and substitutes
 * an empty list when sections is null, so the root never holds a null widget list. mergeElkData
 * takes the element currently held, checks its runtime type and builds a new instance of that same
 * type from the response and the old values. It returns null for ELKRoot and for any type it does
 * not list, so callers have to treat null as "nothing merged". Custom elements are handed to
 * mergeCustomElement. Every nested list goes through ElkDataMapper.parseDataList.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Создаёт корневую модель [ELKRoot] с распарсенным списком дочерних элементов
 * (пустым, если элементов нет).
 */
fun RootELKResponse.buildElkData(
    elementName: String?,
    versionPart: String?,
    rootType: ELKRootType
): ELKRoot = ELKRoot(
    partnerProperty = partnerProperty,
    versionPart = versionPart,
    elementName = elementName,
    widgets = sections ?: emptyList(),
    rootType = rootType
)

/**
 * Сливает поля ответа с существующей моделью [elkData],
 * возвращая новый экземпляр типизированной модели подтипа.
 * Для корневой модели возвращает null.
 */
fun ELKDataResponse.mergeElkData(elkData: ELKData, load: String): ELKData? {
    // Each branch follows the same merge rule: a non-null field from the response wins, otherwise
    // the old value is kept. For example, if the response has title = null and the old title is
    // "A", "A" stays. loadFrom is always replaced by load, while loadLite and other identity
    // fields are carried over from oldData unchanged. A non-null widgets list from the response
    // replaces the old list as a whole, even when it is empty; the two lists are not merged
    // element by element. In most branches click falls back to valueClick before the old click,
    // but ELKChip goes straight to the old click. ClickHandler always gets widgetName = null, and
    // ELKUserInfoMini passes no widgetName at all. The when checks branches from top to bottom and
    // the first matching type wins, so a subtype must come before any broader type it extends.
    return when (val oldData = elkData) {
        is ELKRoot -> null
        is ELKCustomElement<*> -> mergeCustomElement(load, oldData)
        is ELKTextInfo -> ELKTextInfo(
            title = title ?: oldData.title,
            description = description ?: oldData.description,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ElkDividerData -> ElkDividerData(
            height = height ?: oldData.height,
            width = width ?: oldData.width,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKChip -> ELKChip(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            titleColor = titleColor?.toColorModel() ?: oldData.titleColor,
            backgroundColor = backgroundColor?.toColorModel() ?: oldData.backgroundColor,
            click = click ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKSliderSection -> ELKSliderSection(
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets,
            offersUrl = oldData.offersUrl,
            autoScroll = oldData.autoScroll,
            showTime = oldData.showTime
        )
        is ELKOfferMedium -> {
            // The parsed list is kept in a local because the chip check and the constructor both
            // read it, so the response list is parsed only once. When the response carries no
            // widgets, the old list is checked again. A list that earlier kept its advertiser chip
            // therefore survives later updates that omit widgets, and an old list without that
            // chip is dropped now.
            val newWidgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
            // Виджеты сохраняются, только если среди них есть чип «о рекламодателе».
            val hasAdvertiserChip = newWidgets?.any { w -> w is ELKChip && w.title?.lowercase() == "о рекламодателе" } == true
            // widgets survive only when hasAdvertiserChip is true. The title is lowercased before
            // comparing, so "О рекламодателе" and "О РЕКЛАМОДАТЕЛЕ" both match. A chip with a null
            // title never matches. A null or empty list gives false, so widgets becomes null. For
            // example, [ELKChip(title = "О рекламодателе"), ELKTextInfo] is kept whole, including
            // the ELKTextInfo, while [ELKChip(title = "Подробнее")] becomes null. click tries
            // click, then valueClick, then the old click.
            ELKOfferMedium(
                templateId = oldData.templateId,
                title = title ?: oldData.title,
                description = description ?: oldData.description,
                adText = adText ?: oldData.adText,
                backTitle = backTitle ?: oldData.backTitle,
                backDescription = backDescription ?: oldData.backDescription,
                adHideTitle = adHideTitle ?: oldData.adHideTitle,
                adHideDescription = adHideDescription ?: oldData.adHideDescription,
                adHideImageUrl = adHideImageUrl ?: oldData.adHideImageUrl,
                cardImageUrl = cardImageUrl ?: oldData.cardImageUrl,
                titleColor = titleColor?.toColorModel() ?: oldData.titleColor,
                descriptionColor = descriptionColor?.toColorModel() ?: oldData.descriptionColor,
                adTextColor = adTextColor?.toColorModel() ?: oldData.adTextColor,
                adBackgroundColor = adBackgroundColor?.toColorModel() ?: oldData.adBackgroundColor,
                imageBackgroundColor = imageBackgroundColor?.toColorModel() ?: oldData.imageBackgroundColor,
                backTitleColor = backTitleColor?.toColorModel() ?: oldData.backTitleColor,
                dotsColor = dotsColor?.toColorModel() ?: oldData.dotsColor,
                backgroundColor = backgroundColor?.toColorModel() ?: oldData.backgroundColor,
                backDescriptionColor = backDescriptionColor?.toColorModel() ?: oldData.backDescriptionColor,
                weight = weight ?: oldData.weight,
                click = click ?: valueClick ?: oldData.click,
                load = load,
                loadLite = oldData.loadLite,
                elementName = elementName ?: oldData.elementName,
                widgetName = widgetName ?: oldData.widgetName,
                isLiteELK = isLiteELK ?: oldData.isLiteELK,
                widgets = if (hasAdvertiserChip) newWidgets else null
            )
        }
        is ELKInfoCardLong -> ELKInfoCardLong(
            title = title ?: oldData.title,
            icon = titleIcon ?: picture ?: oldData.icon,
            subtype = TypeMappings.resolveType(this, oldData.subtype),
            isIconTint = isIconTint ?: oldData.isIconTint,
            isShowClickable = isShowClickable ?: oldData.isShowClickable,
            description = description ?: oldData.description,
            value = value ?: oldData.value,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKUserInfoMini -> ELKUserInfoMini(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            badge = badge ?: oldData.badge,
            iconSize = iconSize ?: oldData.iconSize,
            initials = initials ?: oldData.initials,
            value = value ?: oldData.value,
            space = space ?: oldData.space,
            subtype = TypeMappings.resolveStrategy(this, oldData.subtype),
            isShowClickable = isShowClickable ?: oldData.isShowClickable,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ClickHandler -> ClickHandler(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            badge = badge ?: oldData.badge,
            iconSize = iconSize ?: oldData.iconSize,
            initials = initials ?: oldData.initials,
            value = value ?: oldData.value,
            valueClick = click ?: valueClick ?: oldData.valueClick,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = null,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is TableSectionData -> TableSectionData(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            divider = divider ?: oldData.divider,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKNoScrollSection -> ELKNoScrollSection(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ScrollSectionData -> ScrollSectionData(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKInfoCard -> ELKInfoCard(
            title = title ?: oldData.title,
            titleIcon = titleIcon ?: oldData.titleIcon,
            logos = logos ?: oldData.logos,
            currency = currency ?: oldData.currency,
            valueCurrency = valueCurrency ?: oldData.valueCurrency,
            isSingleLine = isSingleLine ?: oldData.isSingleLine,
            isIconTint = isIconTint ?: oldData.isIconTint,
            isShowClickable = isShowClickable ?: oldData.isShowClickable,
            description = description ?: oldData.description,
            value = value ?: oldData.value,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKHotKey -> ELKHotKey(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ELKHotKeyPrime -> ELKHotKeyPrime(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ItemDataButtonBlock -> ItemDataButtonBlock(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            isPaint = isPaint ?: oldData.isPaint,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is ConfigSource -> ConfigSource(
            title = title ?: oldData.title,
            icon = icon ?: oldData.icon,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        is PhoneBlockData -> PhoneBlockData(
            icon = icon ?: oldData.icon,
            value = value ?: oldData.value,
            click = click ?: valueClick ?: oldData.click,
            load = load,
            loadLite = oldData.loadLite,
            elementName = elementName ?: oldData.elementName,
            widgetName = widgetName ?: oldData.widgetName,
            isLiteELK = isLiteELK ?: oldData.isLiteELK,
            widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
        )
        else -> null
    }
}

/**
 * Мержит все поля ответа в копию [oldData], возвращая новую модель.
 */
fun <T> ELKDataResponse.mergeCustomElement(load: String, oldData: ELKCustomElement<T>): ELKCustomElement<T> {
    // Unlike the typed branches, this keeps the old element's class and its type parameter T by
    // calling copy on oldData instead of a constructor. Any property not named in this call is
    // left to copy, so a new field added to the response is merged only once it gets an entry
    // here. subtype is taken raw from the response and falls back to the old value; it does not go
    // through TypeMappings as ELKInfoCardLong does. Each of any1 to any10 falls back on its own.
    // If the response has any3 = null and the old any3 is x, x stays even when other anyN values
    // change. buttons follows the widgets rule: a non-null list replaces the old one as a whole.
    return oldData.copy(
        title = title ?: oldData.title,
        badge = badge ?: oldData.badge,
        initials = initials ?: oldData.initials,
        icon = icon ?: oldData.icon,
        iconSize = iconSize ?: oldData.iconSize,
        value = value ?: oldData.value,
        description = description ?: oldData.description,
        titleIcon = titleIcon ?: oldData.titleIcon,
        picture = picture ?: oldData.picture,
        valueCurrency = valueCurrency ?: oldData.valueCurrency,
        currency = currency ?: oldData.currency,
        logos = logos ?: oldData.logos,
        divider = divider ?: oldData.divider,
        isPaint = isPaint ?: oldData.isPaint,
        space = space ?: oldData.space,
        isShowClickable = isShowClickable ?: oldData.isShowClickable,
        isSingleLine = isSingleLine ?: oldData.isSingleLine,
        isIconTint = isIconTint ?: oldData.isIconTint,
        subtype = subtype ?: oldData.subtype,
        height = height ?: oldData.height,
        width = width ?: oldData.width,
        templateId = templateId ?: oldData.templateId,
        adText = adText ?: oldData.adText,
        backTitle = backTitle ?: oldData.backTitle,
        backDescription = backDescription ?: oldData.backDescription,
        weight = weight ?: oldData.weight,
        cardImageUrl = cardImageUrl ?: oldData.cardImageUrl,
        titleColor = titleColor?.toColorModel() ?: oldData.titleColor,
        descriptionColor = descriptionColor?.toColorModel() ?: oldData.descriptionColor,
        backgroundColor = backgroundColor?.toColorModel() ?: oldData.backgroundColor,
        adTextColor = adTextColor?.toColorModel() ?: oldData.adTextColor,
        adBackgroundColor = adBackgroundColor?.toColorModel() ?: oldData.adBackgroundColor,
        imageBackgroundColor = imageBackgroundColor?.toColorModel() ?: oldData.imageBackgroundColor,
        backTitleColor = backTitleColor?.toColorModel() ?: oldData.backTitleColor,
        dotsColor = dotsColor?.toColorModel() ?: oldData.dotsColor,
        backDescriptionColor = backDescriptionColor?.toColorModel() ?: oldData.backDescriptionColor,
        load = load,
        loadLite = oldData.loadLite,
        elementName = elementName ?: oldData.elementName,
        widgetName = widgetName ?: oldData.widgetName,
        isLiteELK = isLiteELK ?: oldData.isLiteELK,
        any1 = any1 ?: oldData.any1,
        any2 = any2 ?: oldData.any2,
        any3 = any3 ?: oldData.any3,
        any4 = any4 ?: oldData.any4,
        any5 = any5 ?: oldData.any5,
        any6 = any6 ?: oldData.any6,
        any7 = any7 ?: oldData.any7,
        any8 = any8 ?: oldData.any8,
        any9 = any9 ?: oldData.any9,
        any10 = any10 ?: oldData.any10,
        buttons = buttons?.let { ElkDataMapper.parseDataList(it) } ?: oldData.buttons,
        widgets = widgets?.let { ElkDataMapper.parseDataList(it) } ?: oldData.widgets
    ).apply {
        // These two are assigned inside apply after the copy instead of being passed to it. Inside
        // apply the new element is the innermost receiver, so a bare click would read the
        // element's own value, already copied from oldData, and never the response's. The
        // this@mergeCustomElement label makes the right side read the response. Unlike the typed
        // branches, click does not fall back to valueClick: each handler keeps its own chain. If
        // the response has click = null and valueClick = v, and the old click is c, the result has
        // click = c and valueClick = v.
        click = this@mergeCustomElement.click ?: oldData.click
        valueClick = this@mergeCustomElement.valueClick ?: oldData.valueClick
    }
}
