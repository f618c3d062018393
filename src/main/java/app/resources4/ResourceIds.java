/*
 * Exposes three view ids from the app's R class as named constants for use by other packages.
 */
package app.resources4;

import ru.sylalio.lanmenix.R;

public abstract class ResourceIds {

    public static final int cartItemMinusId = R.id.my_cart_item_minus;
    public static final int minutePickerId = R.id.time_pickerview_picker_minute;
    public static final int postingPlaceInputId = R.id.posting_place_input_field_edit_text;
}
