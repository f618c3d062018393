/*
 * Holds the app's R.plurals ids as static ints in a class with a private constructor. Each id is
 * passed with a count to Resources.getQuantityString, which picks the form for that count.
 * Near-twin names are distinct resources, for example offerCount and offersCount, or items and
 * itemCount. expiringProducts here reads R.plurals.expiringProducts, not the
 * aid_kit_expiring_products that PluralIds exposes under the same name.
 */
package app.resources2;

/** Plurals resource ids of the app (R.plurals). */
public final class PluralsRes {
    private PluralsRes() {
    }

    public static final int activeOrders = ru.sylalio.lanmenix.R.plurals.activeOrders;
    public static final int bonusCount = ru.sylalio.lanmenix.R.plurals.bonusCount;
    public static final int bonusPoints = ru.sylalio.lanmenix.R.plurals.bonusPoints;
    public static final int bonuses = ru.sylalio.lanmenix.R.plurals.bonuses;
    public static final int expiringProducts = ru.sylalio.lanmenix.R.plurals.expiringProducts;
    public static final int itemCount = ru.sylalio.lanmenix.R.plurals.itemCount;
    public static final int items = ru.sylalio.lanmenix.R.plurals.items;
    public static final int messages = ru.sylalio.lanmenix.R.plurals.messages;
    public static final int offerCount = ru.sylalio.lanmenix.R.plurals.offerCount;
    public static final int offersCount = ru.sylalio.lanmenix.R.plurals.offersCount;
    public static final int offersCountAnnouncement = ru.sylalio.lanmenix.R.plurals.offersCountAnnouncement;
    public static final int offers_found = ru.sylalio.lanmenix.R.plurals.offers_found;
    public static final int products_count = ru.sylalio.lanmenix.R.plurals.products_count;
    public static final int promoCodes = ru.sylalio.lanmenix.R.plurals.promoCodes;
    public static final int removingAccountInformerMessage = ru.sylalio.lanmenix.R.plurals.removingAccountInformerMessage;
    public static final int resultCount = ru.sylalio.lanmenix.R.plurals.resultCount;
}
