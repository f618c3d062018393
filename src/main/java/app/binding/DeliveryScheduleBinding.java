/*
 * Gives typed access to the delivery_schedule layout: a delivery interval view, a delivery time
 * view and a status text under a LinearLayout root. inflate creates the hierarchy, optionally
 * attaches it and then binds it; bind can also be called on an already inflated root. bind
 * resolves each child by its id in order and throws a NullPointerException carrying the resource
 * name of the first one not found, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.TalviRioDeliveryIntervalView;
import ru.sylalio.lanmenix.talvirio.ui.view.period.time.TalviRioDeliveryTimeView;

public final class DeliveryScheduleBinding implements ViewBinding {

    /**
     * Root of the inflated layout; getRoot returns it as a LinearLayout, matching the cast in
     * bind.
     */
    private final LinearLayout rootView;

    @NonNull
    public final TalviRioDeliveryIntervalView intervalView;

    @NonNull
    public final TalviRioDeliveryTimeView timeView;

    @NonNull
    public final TextView statusText;


    private DeliveryScheduleBinding(@NonNull LinearLayout rootView,
                                    @NonNull TalviRioDeliveryIntervalView intervalView,
                                    @NonNull TalviRioDeliveryTimeView timeView,
                                    @NonNull TextView statusText) {
        this.rootView = rootView;
        this.intervalView = intervalView;
        this.timeView = timeView;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeliveryScheduleBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "intervalView"

        id = ViewIds.interval_view;
        TalviRioDeliveryIntervalView intervalView = ViewBindings.findChildViewById(rootView, id);
        if (intervalView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "timeView"

        id = ViewIds.time_view;
        TalviRioDeliveryTimeView timeView = ViewBindings.findChildViewById(rootView, id);
        if (timeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "statusText"

        id = ViewIds.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new DeliveryScheduleBinding(((LinearLayout) rootView), intervalView, timeView, statusText);
    }

    @NonNull
    public static DeliveryScheduleBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attach) {
        // Inflating with attachToRoot false returns the new root rather than parent, which is what
        // bind needs; when attach is true, attaching is done separately.
        View root = inflater.inflate(LayoutIds.delivery_schedule, parent, false);

        if (attach)
            parent.addView(root);
        return bind(root);
    }
}
