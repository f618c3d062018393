/*
 * Marker annotation with no elements, retained at runtime for reflective lookup.
 */
package app.prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrefDefault {
}
