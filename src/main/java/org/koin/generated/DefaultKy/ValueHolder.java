/*
 * Abstract base that stores one string in value; the int constructor ignores its second argument.
 */
package org.koin.generated.DefaultKy;

public abstract class ValueHolder {

    public final String value;

    public ValueHolder(String str, int marker) {
        this(str);
    }

    public ValueHolder(String value) {
        this.value = value;
    }
}
