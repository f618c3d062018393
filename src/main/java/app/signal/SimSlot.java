/*
 * SIM slot that a cell record came from; the Gson names match the constant names.
 */
package app.signal;

public enum SimSlot {
    @com.google.gson.annotations.SerializedName("Primary")
    Primary,
    @com.google.gson.annotations.SerializedName("Secondary")
    Secondary,
    @com.google.gson.annotations.SerializedName("None")
    None
}
