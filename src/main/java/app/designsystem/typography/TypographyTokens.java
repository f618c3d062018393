/*
 * Holds one lookup table from design-token names to styles read from Typography.INSTANCE, built
 * once when the class initializes and reached through the INSTANCE singleton.
 */
package app.designsystem.typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.chat.pharmacist.Typography;

import pairs.PairFactory;

public final class TypographyTokens {
    public static final int baseUnit = 8;
    public static final TypographyTokens INSTANCE = new TypographyTokens();
    /**
     * The 27 keys do not follow the getter names, as with paragraph18Semibold pointing at
     * getMicro, so entries must be read from the table itself. Keys are case-sensitive:
     * paragraph16SemiBold and paragraph16Semibold are separate entries with different styles, as
     * are paragraph14SemiBold and paragraph14Semibold. Kotlin's mapOf keeps insertion order and
     * gives a read-only map, and an unknown name yields null.
     */
    private static final Map typographyStyles = MapsKt.mapOf(new Pair[]{PairFactory.of("header72Semibold", Typography.INSTANCE.getDisplayLarge()), PairFactory.of("header64Semibold", Typography.INSTANCE.getDisplayMedium()), PairFactory.of("header56Semibold", Typography.INSTANCE.getDisplaySmall()), PairFactory.of("header48Semibold", Typography.INSTANCE.getHeadlineLarge()), PairFactory.of("header40Semibold", Typography.INSTANCE.getHeadlineMedium()), PairFactory.of("header32Semibold", Typography.INSTANCE.getHeadlineSmall()), PairFactory.of("header24Semibold", Typography.INSTANCE.getTitleLarge()), PairFactory.of("header22Semibold", Typography.INSTANCE.getTitleMedium()), PairFactory.of("header20Semibold", Typography.INSTANCE.getTitleSmall()), PairFactory.of("header18Semibold", Typography.INSTANCE.getBodyLarge()), PairFactory.of("header16Semibold", Typography.INSTANCE.getBodyMedium()), PairFactory.of("header16Regular", Typography.INSTANCE.getBodyMediumStrong()), PairFactory.of("header14Semibold", Typography.INSTANCE.getLabelLarge()), PairFactory.of("header12Semibold", Typography.INSTANCE.getLabelMedium()), PairFactory.of("paragraph16Regular", Typography.INSTANCE.getHeadlineMediumStrong()), PairFactory.of("paragraph16SemiBold", Typography.INSTANCE.getTitleLargeStrong()), PairFactory.of("paragraph14Regular", Typography.INSTANCE.getLabelLargeStrong()), PairFactory.of("paragraph14SemiBold", Typography.INSTANCE.getBodyLargeStrong()), PairFactory.of("paragraph14RegularLineHeight18", Typography.INSTANCE.getCaptionStrong()), PairFactory.of("paragraph12Regular", Typography.INSTANCE.getOverlineStrong()), PairFactory.of("paragraph18Semibold", Typography.INSTANCE.getMicro()), PairFactory.of("paragraph18Regular", Typography.INSTANCE.getPriceSmall()), PairFactory.of("paragraph16Semibold", Typography.INSTANCE.getButtonText()), PairFactory.of("paragraph14Semibold", Typography.INSTANCE.getCaption()), PairFactory.of("paragraph12Semibold", Typography.INSTANCE.getFootnote()), PairFactory.of("paragraph8Semibold", Typography.INSTANCE.getMicro2()), PairFactory.of("paragraph8Regular", Typography.INSTANCE.getMicroStrong())});

    private TypographyTokens() {
    }

    /**
     * Returns the same map on every call; as a raw Map its values come back as Object.
     */
    public final Map getTypographyStyles() {
        return typographyStyles;
    }
}
