/*
 * Immutable value holding one flag, isActual; equality, hashing and text all derive from that flag
 * alone.
 */
package app.deeplink;

public final class VersionResult {
    private final boolean isActual;

    public VersionResult(boolean isActual) {
        this.isActual = isActual;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionResult)) {
            return false;
        }
        VersionResult versionResult = (VersionResult) other;
        return this.isActual == versionResult.isActual;
    }

    @Override
    public int hashCode() {
        // Equal results share the same flag, so Boolean.hashCode keeps hashing consistent with
        // equals.
        return Boolean.hashCode(this.isActual);
    }

    @Override
    public String toString() {
        return "VersionResult(isActual=" + this.isActual + ")";
    }

    public final boolean isActual() {
        return this.isActual;
    }
}
