/*
 * Names the two kinds of location: a house or a city.
 */
package app.version;

public enum LocationType {

    HOUSE,

    CITY;

    private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
