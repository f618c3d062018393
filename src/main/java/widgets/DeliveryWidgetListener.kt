package widgets

/** The delivery widget listener under the name the A/B pickup block imports. */
typealias DeliveryWidgetListener = deliverywidget.DeliveryWidgetListener
