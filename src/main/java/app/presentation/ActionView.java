/*
 * View contract that extends BaseView and also exposes a Drawable.
 */
package app.presentation;

import android.graphics.drawable.Drawable;

import app.views.BaseView;

public interface ActionView extends BaseView{

    Drawable getDrawable();
}
