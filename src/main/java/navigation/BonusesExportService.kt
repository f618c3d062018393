package navigation

/** Opens the bonus-card registration (app.routing2.BonusesExportServiceImpl pushes BonusesContainerScreen on the activity router). */
interface BonusesExportService {
    fun navigateTo(route: String)
}
