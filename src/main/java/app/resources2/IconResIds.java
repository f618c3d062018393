/*
 * Two int resource ids; ResourceIds lists both inside attrSet21 and attrSet23.
 */
package app.resources2;

public abstract class IconResIds {
    public static final int resIdFirst = 2130969713;
    public static final int resIdSecond = 2130970127;
}
