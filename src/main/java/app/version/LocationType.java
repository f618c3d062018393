package app.version;

public enum LocationType {

    HOUSE,

    CITY;

    /**
     * Built once at class initialization from values(), in declaration order.
     */
    private static final wm.a_2 lookup = wm.b_2.a(values());
}
