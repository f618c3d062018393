/*
 * Binds the carousel layout, a ConstraintLayout holding two buttons, a page dot indicator, a title
 * and a ViewPager2, to public final fields. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind resolves each child by id and constructs the binding. bind can
 * also be called directly on a view inflated elsewhere.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sylalio.lanmenix.tellera.presentation.view.CustomViewPagerDotView;

public final class CarouselBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final CustomViewPagerDotView pageIndicator;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final ViewPager2 pager;

  private CarouselBinding(ConstraintLayout rootView, Button firstButton,
      Button secondButton, CustomViewPagerDotView pageIndicator,
      ConstraintLayout contentLayout, TextView titleText,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.pageIndicator = pageIndicator;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the call returns the layout's own root rather than the
    // parent while parent still supplies layout params. The root is then added by hand only when
    // requested.
    View root = inflater.inflate(LayoutIds.carousel, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CarouselBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.page_indicator;
      CustomViewPagerDotView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // The root doubles as contentLayout. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first three lookups have passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.carousel_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new CarouselBinding((ConstraintLayout) rootView, firstButton, secondButton,
          pageIndicator, contentLayout, titleText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Converts the stored id to its full resource name, so the exception message identifies the
    // view by name rather than by number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
