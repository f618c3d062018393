/*
 * Runtime-visible annotation naming a serializer class; when none is given, it defaults to
 * KSerializer itself.
 */
package serialization2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable2 {
    Class with() default KSerializer.class;
}
