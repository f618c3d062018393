package app.signal;

public enum SimSlot {
    @oe.c_2("Primary")
    Primary,
    @oe.c_2("Secondary")
    Secondary,
    @oe.c_2("None")
    None
}
