/*
 * Resolves Typefaces for Lottie font requests from the hosting view's assets and keeps two caches.
 * getTypeface first checks typefaceCache, keyed by family and style. On a miss, loadTypeface finds
 * the base face by family: it tries fontMap, then the request's own typeface, then
 * fonts/<family><extension>. applyStyle then derives bold or italic from the style string before
 * the result is cached.
 */
package app.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.fontdata.FontCache;
import app.fontdata.FontRequest;

import app.logging.Logger;

public class FontProvider {

    private final AssetManager assets;
    private final FontCache fontLoader = new FontCache();
    private final Map<FontCache, Typeface> typefaceCache = new HashMap<>();
    private final Map<String, Typeface> fontMap = new HashMap<>();
    private String fontExtension = ".ttf";

    /**
     * assets is set only when the callback is a View, because the View supplies the Context that
     * holds the AssetManager; otherwise it stays null.
     */
    public FontProvider(Drawable.Callback callback, com.airbnb.lottie.b_2 composition) {
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View)callback).getContext().getAssets();
    }

    /**
     * @param fontAssetName имя стиля шрифта
     * @return шрифт с применённым стилем (bold, italic)
     */
    private Typeface applyStyle(Typeface typefaceIn, String fontAssetName) {
        Typeface typeface = typefaceIn;

        // The values match Android Typeface constants NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC
        // 3; e.g. "Bold Italic" contains both words and gives 3.
        int style;
        boolean isBold = fontAssetName.contains("Bold");
        boolean isItalic = fontAssetName.contains("Italic");
        if (isBold && isItalic) {
            style = 3;
        } else if (isBold) {
            style = 1;
        } else if (isItalic) {
            style = 2;
        } else {
            style = 0;
        }

        // Typeface.create runs only when the base face's style differs; otherwise the face is
        // returned as is.
        boolean typefaceStyleMissMatched = typeface.getStyle() != style;
        if (typefaceStyleMissMatched) {
            return Typeface.create(typeface, style);
        }
        return typeface;
    }

    /**
     * @param fontRequest request шрифта
     */
    private Typeface loadTypeface(FontRequest fontRequest) {
        String fontFamily = fontRequest.getFamily();
        // fontMap is keyed by family alone, so every style of one family shares a single base
        // face.
        Typeface cachedTypeface = this.fontMap.get(fontFamily);
        if (cachedTypeface != null) {
            return cachedTypeface;
        } else {
            fontRequest.getStyle();
            fontRequest.getName();
            // A typeface supplied on the request takes priority over loading from assets and is
            // not stored in fontMap.
            if (fontRequest.getTypeface() != null) {
                return fontRequest.getTypeface();
            }
            // e.g. family "Roboto" with the default extension reads fonts/Roboto.ttf.
            String fullPath = "fonts/" + fontFamily + this.fontExtension;
            Typeface typeface = Typeface.createFromAsset(this.assets, fullPath);

            this.fontMap.put(fontFamily, typeface);
            return typeface;
        }
    }

    public Typeface getTypeface(FontRequest fontRequest) {
        String fontFamily = fontRequest.getFamily();
        String style = fontRequest.getStyle();
        // fontLoader is one reused key object, reset to this family and style before each lookup.
        this.fontLoader.set(fontFamily, style);
        Typeface cachedTypeface = this.typefaceCache.get(this.fontLoader);
        if (cachedTypeface != null) {
            return cachedTypeface;
        } else {
            Typeface typeface = this.loadTypeface(fontRequest);
            typeface = this.applyStyle(typeface, style);
            this.typefaceCache.put(this.fontLoader, typeface);
            return typeface;
        }
    }

    /**
     * Sets the file extension used for font files under fonts/ in assets
     */
    public void setFontExtension(String fontExtension) {
        // Affects only families not yet in fontMap; e.g. ".otf" makes later loads read
        // fonts/<family>.otf.
        this.fontExtension = fontExtension;
    }

    /**
     * Does nothing
     */
    public void setComposition(com.airbnb.lottie.b_2 composition) {}
}
