/*
 * Describes fonts from a font provider or named system fonts, and the entry points that turn them
 * into Typeface objects. FontItem holds one font's uri, collection index, weight, italic flag,
 * variation settings and result code. A system font is encoded as a "systemfont" uri whose
 * authority is the family name. FontFetchResult pairs a status code with a list of FontItem
 * arrays: the first array is the primary font set, and any later arrays are fallbacks.
 * fetchTypefaceWith wraps the callback so it is delivered through the given Handler, then picks
 * synchronous or asynchronous loading in FontBuilder.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import app.pool.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import typeface.TypefaceLoader;

public abstract class FontProvider {

    public static class FontItem {
        private final boolean italic;
        private final int resultCode;
        private final int ttcIndex;
        private final Uri uri;
        private final String variationSettings;
        private final int weight;

        public FontItem(Uri uri, int ttcIndex, int weight, boolean italic, String variationSettings, int resultCode) {
            this.uri = (Uri) Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.resultCode = resultCode;
        }

        public FontItem(String systemFontFamily, String variationSettings) {
            // The family name is stored as the uri authority so getSystemFontFamily can read it
            // back. Such items always have weight 400, upright style, collection index 0 and
            // result code 0.
            this.uri = new Uri.Builder().scheme("systemfont").authority(systemFontFamily).build();
            this.ttcIndex = 0;
            this.weight = 400;
            this.italic = false;
            this.variationSettings = variationSettings;
            this.resultCode = 0;
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public String getSystemFontFamily() {
            // Items that are not system fonts return null.
            if (isSystemFont()) {
                return this.uri.getAuthority();
            }
            return null;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public Uri getUri() {
            return this.uri;
        }

        public String getVariationSettings() {
            return this.variationSettings;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }

        public boolean isSystemFont() {
            // Objects.equals returns false for a uri that has no scheme, instead of throwing.
            return Objects.equals(this.uri.getScheme(), "systemfont");
        }
    }

    public static class FontFetchResult {
        private final List fonts;
        private final int statusCode;

        public FontFetchResult(int statusCode, FontItem[] fontItems) {
            this.statusCode = statusCode;
            // The array becomes the single element of an immutable one-element list, so
            // hasFallbacks is false and getFontArray returns this same array.
            this.fonts = Collections.singletonList(fontItems);
        }

        /**
         * Each list element must be a FontItem[]: getFontArray casts element 0, so an empty list
         * fails with IndexOutOfBoundsException and another element type fails with
         * ClassCastException.
         */
        FontFetchResult(int statusCode, List fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        static FontFetchResult ofList(int statusCode, List fonts) {
            return new FontFetchResult(statusCode, fonts);
        }

        static FontFetchResult ofArray(int statusCode, FontItem[] fontItems) {
            return new FontFetchResult(statusCode, fontItems);
        }

        public FontItem[] getFontArray() {
            return (FontItem[]) this.fonts.get(0);
        }

        public List getFontList() {
            return this.fonts;
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        boolean hasFallbacks() {
            // True only when at least one fallback array follows the primary array.
            return this.fonts.size() > 1;
        }
    }

    public static abstract class FontCallback {
        public abstract void onError(int reason);
        public abstract void onTypefaceLoaded(Typeface typeface);
    }

    public static Typeface fetchTypefaces(Context context, CancellationSignal cancellationSignal, FontItem[] fontItems) {
        return TypefaceLoader.createFromFontInfo(context, cancellationSignal, fontItems, 0);
    }

    public static FontFetchResult fetchFontResult(Context context, CancellationSignal cancellationSignal, FontRequest fontRequest) throws PackageManager.NameNotFoundException {
        return FontRequestProvider.fetchFonts(context, androidx.browser.customtabs.f_2.a(fontRequest), cancellationSignal);
    }

    public static Typeface fetchTypefaceWith(Context context, List list, int style, boolean blocking, int timeout, Handler handler, FontCallback fontCallback) {
        // The handler must be non-null, because HandlerExecutor rejects null with a
        // NullPointerException.
        FontResultHandler resultHandler = new FontResultHandler(fontCallback, ConcurrencyUtils.newHandlerExecutor(handler));
        if (blocking) {
            // Blocking mode takes exactly one request. More than one throws
            // IllegalArgumentException, and an empty list fails at list.get(0).
            if (list.size() > 1) {
                throw new IllegalArgumentException("Fallbacks with blocking fetches are not supported for performance reasons");
            }
            // Waits up to timeout for the single request and returns its Typeface directly.
            return FontBuilder.requestFontSync(context, (FontRequest) list.get(0), resultHandler, style, timeout);
        }
        return FontBuilder.requestFontAsync(context, list, style, null, resultHandler);
    }

}
