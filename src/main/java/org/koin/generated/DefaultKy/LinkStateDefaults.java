/*
 * Returns the LinkState.DEFAULT constant as the default style.
 */
package org.koin.generated.DefaultKy;

public abstract class LinkStateDefaults {
    public static LinkState defaultStyle() {
        return LinkState.DEFAULT;
    }
}
