package vx

import rm.Analytics
import rr.UserRepository
import sx.CartBundle
import sx.ProfileBundle
import ty.ProfileInteractor
import y00.AnalyticsTracker

/** Built as the [ProfileInteractor] by its Koin lambda (ServiceScopedFactory) from what the lambda resolves by class (no caller reads a member). */
class ProfileInteractorImpl(
    private val cartBundle: CartBundle,
    private val profileBundle: ProfileBundle,
    private val analytics: Analytics,
    private val analyticsTracker: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ProfileInteractor
