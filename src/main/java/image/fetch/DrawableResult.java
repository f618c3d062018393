package image.fetch;

import android.graphics.drawable.Drawable;

import image.request.DataSource;

/**
 * What a fetcher hands back when it already holds a drawable: the drawable, whether it was
 * sampled down, and where it came from.
 */
public final class DrawableResult {
    private final Drawable drawable;
    private final boolean isSampled;
    private final DataSource dataSource;

    public DrawableResult(Drawable drawable, boolean isSampled, DataSource dataSource) {
        this.drawable = drawable;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public boolean isSampled() {
        return this.isSampled;
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }
}
