/*
 * Declares a lazily loaded Koin module of notification singletons: a log repository, an
 * alarm-based scheduler, a push subscription manager and a settings navigator. The scheduler takes
 * the log repository from this same module, while its context and remote config are not bound here
 * and must come from another loaded module.
 */
package ru.sylalio.lanmenix.notification.initializer

import app.notification.AlarmNotificationScheduler
import notification.NotificationLogRepository
import app.notification.NotificationLogRepositoryImpl
import app.notification.NotificationScheduler
import app.notifications.NotificationSettingsNavigatorImpl
import navigators.NotificationSettingsNavigator
import org.koin.dsl.lazyModule
import push.PushSubscriptionManager
import push.PushSubscriptionManagerImpl
import ru.sylalio.lanmenix.di.StartupModule

internal class NotificationStartup : StartupModule {

    override val module = lazyModule {
        single<NotificationLogRepository> {
            NotificationLogRepositoryImpl(
                context = get(),
            )
        }
        // Resolving the scheduler first also creates the log repository, since single builds each
        // instance lazily on first get.
        single<NotificationScheduler> {
            AlarmNotificationScheduler(
                context = get(),
                remoteConfig = get(),
                notificationLogRepository = get(),
            )
        }
        // The main container's PushSubscriptionCommand turns the push subscription on.
        single<PushSubscriptionManager> { PushSubscriptionManagerImpl(get()) }
        // ... and, turned off, opens the notification settings (their model is bound by ProfileStartupModule).
        single<NotificationSettingsNavigator> { NotificationSettingsNavigatorImpl() }
    }
}
