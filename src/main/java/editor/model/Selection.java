/*
 * Factory for CommonInteractor-backed selections. ofStart(n) passes (-1, n, false), ofEnd(n)
 * passes (n, -1, false) and ofAll passes (-1, -1, true). none() returns null, so callers must
 * check for null.
 */
package editor.model;

import ts.CommonInteractor;

public abstract class Selection {
    protected Selection() {}

    public static Selection ofStart(int count) {
        return new CommonInteractor(-1, count, false);
    }

    public static Selection ofEnd(int n) {
        return new CommonInteractor(n, -1, false);
    }

    public static Selection ofAll() {
        return new CommonInteractor(-1, -1, true);
    }

    public static Selection none() {
        return null;
    }
}
