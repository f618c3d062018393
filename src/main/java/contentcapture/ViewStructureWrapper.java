/*
 * Wraps an Android ViewStructure, so callers can fill in a virtual node's class name, content
 * description, bounds, resource id, text, text style and extras. The structure is stored as Object
 * and cast back on each call. Each setter forwards through the nested ViewStructureApi23 holder,
 * which calls the matching ViewStructure method with the same arguments. getStructure returns the
 * underlying object, for example to pass to ContentCaptureBridge.notifyViewAppeared once the node
 * is filled in.
 */
package contentcapture;

import android.os.Bundle;
import android.view.ViewStructure;

public class ViewStructureWrapper {

    private final Object structure;

    private ViewStructureWrapper(ViewStructure viewStructure) {
        this.structure = viewStructure;
    }

    public static ViewStructureWrapper wrap(ViewStructure viewStructure) {
        return new ViewStructureWrapper(viewStructure);
    }

    /**
     * Returns the structure's own extras Bundle, so values written into it are attached to the
     * node.
     */
    public Bundle getExtras() {
        return ViewStructureApi23.getExtras((ViewStructure) this.structure);
    }

    public void setClassName(String className) {
        ViewStructureApi23.setClassName((ViewStructure) this.structure, className);
    }

    public void setContentDescription(CharSequence charSequence) {
        ViewStructureApi23.setContentDescription((ViewStructure) this.structure, charSequence);
    }

    /**
     * The order is left, top, scrollX, scrollY, width, height, as in ViewStructure.setDimens;
     * passing the scroll values where the size belongs sets wrong bounds with no error.
     */
    public void setDimens(int left, int top, int scrollX, int scrollY, int width, int height) {
        ViewStructureApi23.setDimens((ViewStructure) this.structure, left, top, scrollX, scrollY, width, height);
    }

    /**
     * packageName, typeName and entryName name the resource behind id, as in the platform setId.
     */
    public void setId(int id, String packageName, String typeName, String entryName) {
        ViewStructureApi23.setId((ViewStructure) this.structure, id, packageName, typeName, entryName);
    }

    public void setText(CharSequence charSequence) {
        ViewStructureApi23.setText((ViewStructure) this.structure, charSequence);
    }

    /**
     * Size, both colors and style pass straight through; the colors are packed int values, as
     * ViewStructure.setTextStyle expects.
     */
    public void setTextStyle(float size, int foregroundColor, int backgroundColor, int style) {
        ViewStructureApi23.setTextStyle((ViewStructure) this.structure, size, foregroundColor, backgroundColor, style);
    }

    public ViewStructure getStructure() {
        return (ViewStructure) this.structure;
    }

    /**
     * Every method calls the same-named ViewStructure method with its arguments unchanged.
     */
    private static abstract class ViewStructureApi23 {
        static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }

        static void setClassName(ViewStructure viewStructure, String className) {
            viewStructure.setClassName(className);
        }

        static void setContentDescription(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setContentDescription(charSequence);
        }

        static void setDimens(ViewStructure viewStructure, int left, int top, int scrollX, int scrollY, int width, int height) {
            viewStructure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        static void setId(ViewStructure viewStructure, int id, String packageName, String typeName, String entryName) {
            viewStructure.setId(id, packageName, typeName, entryName);
        }

        static void setText(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setText(charSequence);
        }

        static void setTextStyle(ViewStructure viewStructure, float size, int foregroundColor, int backgroundColor, int style) {
            viewStructure.setTextStyle(size, foregroundColor, backgroundColor, style);
        }
    }
}
