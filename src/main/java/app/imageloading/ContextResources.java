/*
 * Static helpers over an Android Context. They load drawables and fail loudly on a missing
 * resource, and find the Lifecycle behind a possibly wrapped Context. Others check that an XML
 * resource has a root element before loading it, and test a runtime permission.
 */
package app.imageloading;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ContextResources {

    public static final Drawable getDrawableOrThrow(Context context, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable != null) {
            return drawable;
        }
        // A null drawable means the id could not be resolved, so it becomes an
        // IllegalStateException naming the id rather than a null return.
        throw new IllegalStateException(("Invalid resource ID: " + resId).toString());
    }

    public static final Drawable getThemedDrawableOrThrow(Resources resources, int resId, Resources.Theme theme) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, theme);
        if (drawable != null) {
            return drawable;
        }
        throw new IllegalStateException(("Invalid resource ID: " + resId).toString());
    }

    public static final Lifecycle findLifecycle(Context context) {
        Context baseContext = context;
        // Unwraps ContextWrapper layers until one implements LifecycleOwner; reaching a context
        // that is neither a wrapper nor an owner ends the search with null.
        while (!(baseContext instanceof LifecycleOwner)) {
            if (!(baseContext instanceof ContextWrapper)) {
                return null;
            }
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        return ((LifecycleOwner) baseContext).getLifecycle();
    }

    public static final Drawable loadDrawableFromXml(Context context, Resources resources, int resId) throws IOException, XmlPullParserException {
        XmlPullParser xmlResourceParserXml = resources.getXml(resId);
        int next = xmlResourceParserXml.next();
        // Event codes 2 and 1 are XmlPullParser START_TAG and END_DOCUMENT, so this skips leading
        // events until the root element or the end of the file.
        while (next != 2 && next != 1) {
            next = xmlResourceParserXml.next();
        }
        if (next != 2) {
            throw new XmlPullParserException("No start tag found.");
        }
        // The parser only confirms that a root element exists; the drawable itself is loaded
        // through ResourcesCompat with the context's theme.
        return getThemedDrawableOrThrow(resources, resId, context.getTheme());
    }

    public static final boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
