package app.resources;

/** Plural resource ids of the aid kit (R.plurals). */
public final class PluralIds {
    private PluralIds() {
    }

    /** "%d products to buy": the purchase plan's count on the aid kit's banner. */
    public static final int expiringProducts = ru.sylalio.lanmenix.R.plurals.aid_kit_expiring_products;
}
