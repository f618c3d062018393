package offers

/** The offers interactor app.viewmodel.OffersViewModel takes; it calls no member of it. */
interface OffersInteractor
