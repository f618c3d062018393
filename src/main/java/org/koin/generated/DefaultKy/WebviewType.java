/*
 * Singleton ViewTypeBase: any two WebviewType instances are equal and share one fixed hash code,
 * and toString yields Webview.
 */
package org.koin.generated.DefaultKy;

public final class WebviewType extends ViewTypeBase {

    public static final WebviewType INSTANCE = new WebviewType();

    public WebviewType() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebviewType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1902383940;
    }

    @Override
    public final String toString() {
        return "Webview";
    }
}
