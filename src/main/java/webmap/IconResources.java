/*
 * Fixed integer resource ids for the marker, cluster and pin map icons.
 */
package webmap;

public abstract class IconResources {

    public static final int markerIcon = 2131231700;
    public static final int clusterIcon = 2131231701;
    public static final int pinIcon = 2131231702;
}
