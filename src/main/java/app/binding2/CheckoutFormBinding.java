/*
 * Binds a form layout rooted in a CoordinatorLayout, whose views include text inputs with their
 * layouts, icons, rows of LinearLayouts, three NumberPickers, a RecyclerView, labels and a footer.
 * inflate builds the tree from its layout resource and hands the root to bind. bind resolves
 * thirty-five children by id, one after another, and casts the root once more for the coordinator
 * field. Callers then reach each view through the fields and the root through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText;
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputLayout;

/**
 * Holds the views of the aid_kit_product_form layout, found once by id so callers read fields instead of
 * searching the view tree again. Every field is non-null once an instance exists, because only
 * bind creates one and it throws first if any view is absent.
 */
public final class CheckoutFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final Button saveButton;

  public final Button cancelButton;

  /**
   * Each of the six editors is bound on its own, alongside a matching layout field further down;
   * bind requires both.
   */
  public final LanmenixTextInputEditText firstNameInput;

  public final LanmenixTextInputEditText lastNameInput;

  public final LanmenixTextInputEditText phoneInput;

  public final LanmenixTextInputEditText emailInput;

  public final LanmenixTextInputEditText addressInput;

  public final LanmenixTextInputEditText commentInput;

  public final TextView titleText;

  public final ImageView leftIcon;

  /**
   * Declared as AppCompatImageView, unlike the plain ImageView icons. The view with this id must
   * be that class or a subclass for the assignment in bind to succeed.
   */
  public final AppCompatImageView leftActionIcon;

  public final ImageView rightIcon;

  public final AppCompatImageView rightActionIcon;

  public final ImageView hintIcon;

  /**
   * The six layout wrappers are required alongside their editors; if either an editor or its
   * wrapper is missing from the layout, bind throws.
   */
  public final LanmenixTextInputLayout firstNameLayout;

  public final LanmenixTextInputLayout lastNameLayout;

  public final LanmenixTextInputLayout phoneLayout;

  public final LanmenixTextInputLayout emailLayout;

  public final LanmenixTextInputLayout addressLayout;

  public final LanmenixTextInputLayout commentLayout;

  /**
   * Five LinearLayout rows, each located individually; bind does not check how they nest.
   */
  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final LinearLayout rowFive;

  public final Button applyButton;

  /**
   * Three separate NumberPickers; bind only locates them and sets no ranges or values.
   */
  public final NumberPicker dayPicker;

  public final NumberPicker monthPicker;

  public final NumberPicker yearPicker;

  public final RecyclerView itemsList;

  /**
   * This is the same object as rootView; it is produced by casting the root, not by an id lookup.
   */
  public final CoordinatorLayout coordinator;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final LinearLayout footer;

  /**
   * Takes thirty-six views plus the root. The parameters are positional, so the argument order in
   * bind must match this list exactly; otherwise two views of the same type could be silently
   * swapped.
   */
  private CheckoutFormBinding(CoordinatorLayout rootView, Button saveButton,
      Button cancelButton, LanmenixTextInputEditText firstNameInput,
      LanmenixTextInputEditText lastNameInput, LanmenixTextInputEditText phoneInput,
      LanmenixTextInputEditText emailInput, LanmenixTextInputEditText addressInput,
      LanmenixTextInputEditText commentInput, TextView titleText,
      ImageView leftIcon, AppCompatImageView leftActionIcon,
      ImageView rightIcon, AppCompatImageView rightActionIcon,
      ImageView hintIcon, LanmenixTextInputLayout firstNameLayout,
      LanmenixTextInputLayout lastNameLayout, LanmenixTextInputLayout phoneLayout,
      LanmenixTextInputLayout emailLayout, LanmenixTextInputLayout addressLayout,
      LanmenixTextInputLayout commentLayout, LinearLayout rowOne,
      LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour,
      LinearLayout rowFive, Button applyButton,
      NumberPicker dayPicker, NumberPicker monthPicker,
      NumberPicker yearPicker, RecyclerView itemsList,
      CoordinatorLayout coordinator, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour,
      LinearLayout footer) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.addressInput = addressInput;
    this.commentInput = commentInput;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.leftActionIcon = leftActionIcon;
    this.rightIcon = rightIcon;
    this.rightActionIcon = rightActionIcon;
    this.hintIcon = hintIcon;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.phoneLayout = phoneLayout;
    this.emailLayout = emailLayout;
    this.addressLayout = addressLayout;
    this.commentLayout = commentLayout;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.applyButton = applyButton;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
    this.itemsList = itemsList;
    this.coordinator = coordinator;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.footer = footer;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the return value is the layout's root. A non-null parent only
   * supplies layout params, unless attachToParent asks for addView.
   */
  public static CheckoutFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a CoordinatorLayout, because bind casts it; any other root type
    // fails there with ClassCastException.
    View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.aid_kit_product_form, parent, false);
    if (attachToParent) {
      // When parent is null and attachToParent is true, this throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first absent id, so only one missing view is
   * reported even when several are gone. For example, if hint_icon and footer are both absent, the
   * error names hint_icon.
   */
  public static CheckoutFormBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step stores the id first and then searches, so a break leaves id pointing at exactly
      // the view that was not found.
      id = ViewIds.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.first_name_input;
      LanmenixTextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = ViewIds.last_name_input;
      LanmenixTextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = ViewIds.phone_input;
      LanmenixTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      LanmenixTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.address_input;
      LanmenixTextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ViewIds.comment_input;
      LanmenixTextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.left_action_icon;
      // Assigning to AppCompatImageView casts the found view. A plain ImageView under this id
      // would throw ClassCastException rather than take the missing-view path.
      AppCompatImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = ViewIds.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.right_action_icon;
      AppCompatImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightActionIcon == null) {
        break missingId;
      }

      id = ViewIds.hint_icon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = ViewIds.first_name_layout;
      LanmenixTextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = ViewIds.last_name_layout;
      LanmenixTextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = ViewIds.phone_layout;
      LanmenixTextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.email_layout;
      LanmenixTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.address_layout;
      LanmenixTextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ViewIds.comment_layout;
      LanmenixTextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = ViewIds.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.row_four;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ViewIds.row_five;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ViewIds.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // The three pickers are resolved in day, month, year order, which is also the order in which
      // a missing picker would be reported.
      id = ViewIds.day_picker;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = ViewIds.month_picker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = ViewIds.year_picker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      id = ViewIds.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException for a root that is not a CoordinatorLayout,
      // after thirty lookups have passed. id is not updated here, which is harmless since this
      // step cannot break.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The four labels follow the cast, and id is reassigned for each, so a missing label reports
      // its own id.
      id = ViewIds.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // This is the last required view; only after it is found does control reach the constructor
      // call.
      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and coordinator end up as the same
      // reference.
      return new CheckoutFormBinding((CoordinatorLayout) rootView, saveButton, cancelButton,
          firstNameInput, lastNameInput, phoneInput, emailInput, addressInput, commentInput,
          titleText, leftIcon, leftActionIcon, rightIcon, rightActionIcon, hintIcon,
          firstNameLayout, lastNameLayout, phoneLayout, emailLayout, addressLayout, commentLayout,
          rowOne, rowTwo, rowThree, rowFour, rowFive, applyButton, dayPicker, monthPicker,
          yearPicker, itemsList, coordinator, labelOne, labelTwo, labelThree, labelFour, footer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example a name
    // ending in id/footer, giving a readable message. The thrown type is NullPointerException even
    // though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
