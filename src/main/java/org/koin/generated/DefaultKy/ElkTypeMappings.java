/*
 * Builds two int tables once, at class load, indexed by enum ordinal, so that switches over
 * ELKWidgetType and ELKEventType can branch on small case numbers. Ordinals that are not listed
 * keep 0. Each store is guarded, so a missing enum constant leaves only its slot at 0 and
 * initialisation does not fail.
 */
package org.koin.generated.DefaultKy;

import sid.sdk.elk.utils.types.ELKEventType;
import sid.sdk.elk.utils.types.ELKWidgetType;

/* Ordinal lookup tables for switches over the ELK widget and event types. */
public abstract class ElkTypeMappings {
    public static final int[] $SwitchMap$sid$sdk$elk$utils$types$ELKWidgetType;
    public static final int[] $SwitchMap$sid$sdk$elk$utils$types$ELKEventType;

    static {
        // Widget table: ROOT, USER_INFO_MINI, INFO_CARD, INFO_CARD_LONG and OFFER map to 1 through
        // 5.
        int[] widgetTypes = new int[ELKWidgetType.values().length];
        try {
            widgetTypes[ELKWidgetType.ROOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            widgetTypes[ELKWidgetType.USER_INFO_MINI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            widgetTypes[ELKWidgetType.INFO_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            widgetTypes[ELKWidgetType.INFO_CARD_LONG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            widgetTypes[ELKWidgetType.OFFER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$sid$sdk$elk$utils$types$ELKWidgetType = widgetTypes;
        // Event table: SHOW, CLICK and ERROR map to 1, 2 and 3, and its length follows the number
        // of ELKEventType constants.
        int[] eventTypes = new int[ELKEventType.values().length];
        try {
            eventTypes[ELKEventType.SHOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypes[ELKEventType.CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypes[ELKEventType.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$sid$sdk$elk$utils$types$ELKEventType = eventTypes;
    }
}
