package app.pickup4

/** An offer row of the pickup point's details dialog (the dialog's state lists them). */
class DeliveryOfferData
