package widget

/** The delivery group's and the pickup block's name for [deliverywidget.DeliveryWidgetListener]. */
typealias DeliveryWidgetListener = deliverywidget.DeliveryWidgetListener

typealias WidgetListener = deliverywidget.DeliveryWidgetListener
