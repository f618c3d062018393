package bw

/** One cell of the bottom bar: icon, title and counter (the main container's cell view). */
typealias BottomNavCellView = ru.sylalio.lanmenix.maincontainer.bottomnavigation.bottomview.BottomNavigationCell

/** The bottom bar's curved background. */
typealias CurveBackgroundView = ru.sylalio.lanmenix.maincontainer.bottomnavigation.bottomview.CurveBackgroundView
