/*
 * Turns a tree of Item records into ELKData display models by branching on each item's type string
 * and copying fields from its optional data block, plus load and loadLite from the item itself,
 * into the matching model. Nested widgets lists recurse through parseDataList back into
 * parseElement, so a whole tree is mapped in one call. Types with no built-in branch are looked up
 * by name in a lazily built custom element registry, and items that still fail to map are logged
 * and dropped. The only shared state is that registry, built once on first lookup.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Holds no per-call state; parseElement, parseDataList and the three helper parsers call each
 * other recursively, so nesting depth follows the depth of the input tree.
 */
object ElkDataMapper {
    /**
     * SYNCHRONIZED mode makes DependencyResolver12 run at most once even if several threads hit an
     * unknown type together; it is first touched only in the else branch of parseElement, so trees
     * made of built-in types never build it.
     */
    val customElements = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = DependencyResolver12)

    /**
     * Returns null only from the else branch, when the type is null, not registered, or has no
     * registry entry; every named branch always returns a model, even when item.data is null.
     */
    fun parseElement(item: Item):ELKData? = when(val type = item.type) {
        "UserInfo" -> {
            // When data is null every data-derived field becomes null and isLiteELK becomes false,
            // while load and loadLite still come from the item; widgets stays null rather than an
            // empty list when absent.
            val response = item.data
            ClickHandler(
                title = response?.title,
                icon = response?.icon,
                badge = response?.badge,
                iconSize = response?.iconSize,
                initials = response?.initials,
                value = response?.value,
                valueClick = response?.valueClick,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "PhoneBlock" -> {
            // click falls back to valueClick: with click null and valueClick set, the phone block
            // gets valueClick as its click; with both set, click wins.
            val response = item.data
            PhoneBlockData(
                value = response?.value,
                icon = response?.icon,
                click = response?.click ?: response?.valueClick,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) },
            )
        }

        "UserInfoMini" -> {
            // Unlike UserInfo, the click here is taken from valueClick, not from click; the
            // subtype is derived by TypeMappings.resolveStrategy with a null second argument.
            val response = item.data
            ELKUserInfoMini(
                title = response?.title,
                icon = response?.icon,
                badge = response?.badge,
                iconSize = response?.iconSize,
                initials = response?.initials,
                value = response?.value,
                subtype = TypeMappings.resolveStrategy(response, null),
                isShowClickable = response?.isShowClickable,
                click = response?.valueClick,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "TextInfo" -> {
            // Carries only title and description beyond the shared hierarchy fields.
            val response = item.data
            ELKTextInfo(
                title = response?.title,
                description = response?.description,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "InfoCard" -> {
            // click is taken only from click here; valueClick is ignored for this type.
            val response = item.data
            ELKInfoCard(
                title = response?.title,
                titleIcon = response?.titleIcon,
                logos = response?.logos,
                currency = response?.currency,
                valueCurrency = response?.valueCurrency,
                isSingleLine = response?.isSingleLine,
                isIconTint = response?.isIconTint,
                isShowClickable = response?.isShowClickable,
                description = response?.description,
                value = response?.value,
                click = response?.click,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "TableSection" -> {
            // Same shape as the other section types, with divider as the only extra field.
            val response = item.data
            TableSectionData(
                title = response?.title,
                icon = response?.icon,
                divider = response?.divider,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "ListSection" -> {
            // The ListSection type is mapped to ConfigSource with title and icon only.
            val response = item.data
            ConfigSource(
                title = response?.title,
                icon = response?.icon,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "Hotkey" -> {
            // Plain hotkey; the HotkeyPrime type below goes through parseHotkeyPrime instead.
            val response = item.data
            ELKHotKey(
                title = response?.title,
                icon = response?.icon,
                click = response?.click,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it)}
            )
        }

        "NoScrollSection" -> {
            // Identical field set to ScrollSection; only the resulting model type differs.
            val response = item.data
            ELKNoScrollSection(
                title = response?.title,
                icon = response?.icon,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "ItemDataButton" -> {
            // isPaint defaults to true when missing or when data is null, unlike isLiteELK, which
            // defaults to false.
            val response = item.data
            ItemDataButtonBlock(
                title = response?.title,
                icon = response?.icon,
                isPaint = response?.isPaint ?: true,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) },

                click = response?.click
            )
        }
        "Spacer" -> {
            // Spacer items become ElkDividerData sized only by height and width.
            val response = item.data
            ElkDividerData(
                height = response?.height,
                width = response?.width,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "ScrollSection" -> {
            // Same fields as NoScrollSection, mapped to ScrollSectionData.
            val response = item.data
            ScrollSectionData(
                title = response?.title,
                icon = response?.icon,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "SliderSection" -> {
            // The slider gets no title or icon; its specific settings come from the item's
            // itemProperty, not from data.
            val response = item.data
            // itemProperty may be null independently of data; then offersUrl, autoScroll and
            // showTime are all null.
            val itemProperty = item.itemProperty
            ELKSliderSection(
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) },
                offersUrl = itemProperty?.offersUrl,
                autoScroll = itemProperty?.autoScroll,
                showTime = itemProperty?.showTime
            )
        }

        "InfoCardLong" -> {
            // icon prefers titleIcon and falls back to picture, so an item with only picture set
            // still shows an image; subtype comes from TypeMappings.resolveType.
            val response = item.data
            ELKInfoCardLong(
                title = response?.title,
                icon = (response?.titleIcon ?: response?.picture),
                subtype = TypeMappings.resolveType(response, null),
                isIconTint = response?.isIconTint,
                isShowClickable = response?.isShowClickable,
                description = response?.description,
                value = response?.value,
                click = response?.click,
                load = item.load,
                loadLite = item.loadLite,
                elementName = response?.elementName,
                widgetName = response?.widgetName,
                isLiteELK = response?.isLiteELK ?: false,
                widgets = response?.widgets?.let { parseDataList(it) }
            )
        }

        "HotkeyPrime" -> parseHotkeyPrime(item)

        "ChipMedium" -> parseChip(item)

        "PersonalOfferTypeMedium" -> parseOfferCard(item)

        else -> {
            // Unknown types are resolved through the registered custom elements
            var element: ELKCustomElement<*>? = null
            // A null type skips the registry entirely and goes straight to the logging path below.
            if (type != null) {
                // The first access here forces the lazy initializer; the cast fails with
                // ClassCastException if the lazy value is not an ElkCustomElementRegistry.
                val baseElement = (customElements.value as ElkCustomElementRegistry).get(elementName = type)
                if (baseElement != null) {
                    // Each item field listed replaces the registered entry's value: colours pass
                    // through toColorModel only when present, and buttons and widgets are mapped
                    // recursively, so custom elements can nest built-in and custom children alike.
                    element = baseElement.copy(
                        // --- General ---
                        title = item.data?.title,
                        badge = item.data?.badge,
                        initials = item.data?.initials,
                        icon = item.data?.icon,
                        iconSize = item.data?.iconSize,

                        // --- Text ---
                        value = item.data?.value,
                        description = item.data?.description,

                        titleIcon = item.data?.titleIcon,
                        picture = item.data?.picture,

                        // --- Currency ---
                        valueCurrency = item.data?.valueCurrency,
                        currency = item.data?.currency,

                        // --- Visuals ---
                        logos = item.data?.logos,
                        divider = item.data?.divider,
                        isPaint = item.data?.isPaint,
                        space = item.data?.space,
                        isShowClickable = item.data?.isShowClickable,
                        isSingleLine = item.data?.isSingleLine,
                        isIconTint = item.data?.isIconTint,
                        subtype = item.data?.subtype,

                        // --- Layout ---
                        height = item.data?.height,
                        width = item.data?.width,

                        // --- Offer Card ---
                        templateId = item.data?.templateId,
                        adText = item.data?.adText,
                        backTitle = item.data?.backTitle,
                        backDescription = item.data?.backDescription,
                        weight = item.data?.weight,

                        cardImageUrl = item.data?.cardImageUrl,

                        // --- Colors ---
                        titleColor = item.data?.titleColor?.toColorModel(),
                        descriptionColor = item.data?.descriptionColor?.toColorModel(),
                        backgroundColor = item.data?.backgroundColor?.toColorModel(),
                        adTextColor = item.data?.adTextColor?.toColorModel(),
                        adBackgroundColor = item.data?.adBackgroundColor?.toColorModel(),
                        imageBackgroundColor = item.data?.imageBackgroundColor?.toColorModel(),
                        backTitleColor = item.data?.backTitleColor?.toColorModel(),
                        dotsColor = item.data?.dotsColor?.toColorModel(),
                        backDescriptionColor = item.data?.backDescriptionColor?.toColorModel(),

                        // --- Hierarchy ---
                        load = item.load,
                        loadLite = item.loadLite,
                        elementName = item.data?.elementName,
                        widgetName = item.data?.widgetName,
                        isLiteELK = item.data?.isLiteELK ?: false,

                        any1 = item.data?.any1,
                        any2 = item.data?.any2,
                        any3 = item.data?.any3,
                        any4 = item.data?.any4,
                        any5 = item.data?.any5,
                        any6 = item.data?.any6,
                        any7 = item.data?.any7,
                        any8 = item.data?.any8,
                        any9 = item.data?.any9,
                        any10 = item.data?.any10,
                        buttons = item.data?.buttons?.let { this.parseDataList(it) },

                        widgets = item.data?.widgets?.let { this.parseDataList(it) }
                    ).apply {
                        // click and valueClick are assigned on the result inside apply instead of
                        // being passed to copy.
                        click = item.data?.click
                        valueClick = item.data?.valueClick
                    }
                }
            }
            // Snapshots the var into a val so the elvis below works on a stable value.
            val element1 = element
            // Any miss, whether null type, no registry entry or the registry returning null, ends
            // here with a log line naming the type and a null result.
            element1 ?: run {
                DiLogger2.log("UI_PARSER", "We couldn't parse unknown type - ${item.type}")
                null
            }
        }
    }

    /**
     * Maps items in input order and silently skips those parseElement returns null for: three
     * items with an unknown middle one give a two-element list. An empty input gives an empty
     * list, never null.
     */
    fun parseDataList(list: List<Item>): java.util.ArrayList<ELKData> {
        val widgets = java.util.ArrayList<ELKData>()
        list.forEach { widgetItem ->
            parseElement(widgetItem)?.let { element -> widgets.add(element) }
        }
        return widgets
    }

    /**
     * Chips convert titleColor and backgroundColor into colour models; a chip with a null data
     * block still yields an ELKChip with null fields.
     */
    fun parseChip(item: Item): ELKChip = with(item.data) {
        ELKChip(
            title = this?.title,
            icon = this?.icon,
            titleColor = this?.titleColor?.toColorModel(),
            backgroundColor = this?.backgroundColor?.toColorModel(),
            click = this?.click,
            load = item.load,
            loadLite = item.loadLite,
            elementName = this?.elementName,
            widgetName = this?.widgetName,
            isLiteELK = this?.isLiteELK ?: false,
            widgets = this?.widgets?.let { parseDataList(it) }
        )
    }

    /**
     * Beyond the text and colour fields, the notable rule is the widgets selection at the end,
     * which may leave widgets null even when the input has buttons or widgets.
     */
    fun parseOfferCard(item: Item): ELKOfferMedium = with(item.data) {
        ELKOfferMedium(
            templateId = this?.templateId,
            title = this?.title,
            description = this?.description,
            adText = this?.adText,
            backTitle = this?.backTitle,
            backDescription = this?.backDescription,
            adHideTitle = this?.adHideTitle,
            adHideDescription = this?.adHideDescription,
            adHideImageUrl = this?.adHideImageUrl,
            cardImageUrl = this?.cardImageUrl,
            titleColor = this?.titleColor?.toColorModel(),
            descriptionColor = this?.descriptionColor?.toColorModel(),
            adTextColor = this?.adTextColor?.toColorModel(),
            adBackgroundColor = this?.adBackgroundColor?.toColorModel(),
            imageBackgroundColor = this?.imageBackgroundColor?.toColorModel(),

            backTitleColor = this?.backTitleColor?.toColorModel(),
            backDescriptionColor = this?.backDescriptionColor?.toColorModel(),
            backgroundColor = this?.backgroundColor?.toColorModel(),

            dotsColor = this?.dotsColor?.toColorModel(),
            weight = this?.weight,
            click = this?.click,
            load = item.load,
            loadLite = item.loadLite,
            elementName = this?.elementName,
            widgetName = this?.widgetName,

            isLiteELK = this?.isLiteELK ?: false,
            // Buttons fall back to widgets and are kept only if they contain the advertiser chip
            widgets = (this?.buttons?.let { parseDataList(it) }
                .let {
                    // Parsed buttons are used when they are non-empty; when buttons are missing or
                    // every entry fails to parse, widgets are parsed instead. The chosen list is
                    // then kept only if it holds an ELKChip whose lowercased title equals the
                    // fixed literal; otherwise widgets becomes null. Example: buttons with two
                    // plain chips and no match give null, and widgets are not consulted, because
                    // buttons were non-empty.
                    if (!it.isNullOrEmpty()) it
                    else this?.widgets?.let { widgets -> parseDataList(widgets) }
                })
                .takeIf { it?.filterIsInstance<ELKChip>()?.any { it.title?.lowercase() == "о рекламодателе" } == true }
        )
    }

    /**
     * Same fields as the plain Hotkey branch, producing ELKHotKeyPrime; a null data block still
     * returns a model with null fields and isLiteELK false.
     */
    fun parseHotkeyPrime(item: Item): ELKHotKeyPrime = with(item.data) {
        ELKHotKeyPrime(
            title = this?.title,
            icon = this?.icon,
            click = this?.click,
            load = item.load,
            loadLite = item.loadLite,
            elementName = this?.elementName,
            widgetName = this?.widgetName,
            isLiteELK = this?.isLiteELK ?: false,
            widgets = this?.widgets?.let { parseDataList(it) }
        )
    }
}
