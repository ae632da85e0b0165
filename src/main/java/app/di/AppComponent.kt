package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.phone.PhoneVerificationPresenter
import app.data.repository.AuthRepository
import app.data.repository.CauseRepository
import app.data.repository.ConfigRepository
import app.data.repository.NotificationRepository
import app.data.repository.OrganizationListRepository
import app.data.repository.OrganizationRepository
import app.data.repository.PeopleRepository
import app.data.repository.UserProfileRepository
import app.database.DatabaseProvider
import app.di2.Dependencies
import app.network.ApiService
import app.session.SessionManager
import app.util.TranslationService
import app.viewmodel.ViewModelFactory
import com.brirodex.app.BaseApplication
import com.brirodex.app.data.AppDatabase
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import com.brirodex.app.ui.auth.AuthActivity
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.edit_profile.EditProfileActivity
import com.brirodex.app.ui.main.feed_comment.FeedCommentActivity
import com.brirodex.app.ui.splash.SplashActivity
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The app's object graph, built once at start by AppInitializer.
 */
@Singleton
@Component(
    modules = [AndroidInjectionModule::class, AndroidSupportInjectionModule::class, AppModule::class,
        ViewModelModule::class, ActivityModule::class, FragmentModule::class]
)
interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: BaseApplication): Builder

        fun build(): AppComponent
    }

    fun inject(application: BaseApplication)

    fun inject(sessionManager: SessionManager)

    fun inject(translationService: TranslationService)
}

/** The backend's API, the local store and the repositories over them. */
@Module
class AppModule {
    @Provides
    @Singleton
    fun database(application: BaseApplication): AppDatabase = DatabaseProvider().getDatabase(application)

    @Provides
    fun apiService(): ApiService = Dependencies.getInstance().apiService

    @Provides
    @Singleton
    fun authRepository(db: AppDatabase, api: ApiService) = AuthRepository(db, api)

    @Provides
    @Singleton
    fun causeRepository(db: AppDatabase, api: ApiService) = CauseRepository(db, api)

    @Provides
    @Singleton
    fun configRepository(db: AppDatabase, api: ApiService) = ConfigRepository(db, api)

    @Provides
    @Singleton
    fun notificationRepository(db: AppDatabase, api: ApiService) = NotificationRepository(db, api)

    @Provides
    @Singleton
    fun organizationListRepository(db: AppDatabase, api: ApiService) = OrganizationListRepository(db, api)

    @Provides
    @Singleton
    fun organizationRepository(db: AppDatabase, api: ApiService) = OrganizationRepository(db, api)

    @Provides
    @Singleton
    fun peopleRepository(db: AppDatabase, api: ApiService) = PeopleRepository(db, api)

    @Provides
    @Singleton
    fun userProfileRepository(db: AppDatabase, api: ApiService) = UserProfileRepository(db, api)

    @Provides
    fun viewModelFactory(creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory =
        ViewModelFactory(creators)
}

/** The view models that screens get from the ViewModelFactory, by class. */
@Module
abstract class ViewModelModule {
    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>

    @Binds
    @IntoMap
    @ViewModelKey(PhoneVerificationPresenter::class)
    abstract fun phoneVerificationPresenter(presenter: PhoneVerificationPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.search.SearchPresenter::class)
    abstract fun searchPresenter(presenter: app.search.SearchPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(search.SearchPresenter::class)
    abstract fun searchDetailPresenter(presenter: search.SearchPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.ui.profile.ProfilePresenter::class)
    abstract fun profilePresenter(presenter: app.ui.profile.ProfilePresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.login.LoginPresenter::class)
    abstract fun loginPresenter(presenter: app.login.LoginPresenter): ViewModel
}

/** The activities that AppInitializer injects (those implementing EditProfileActivityHost). */
@Module
abstract class ActivityModule {
    @ContributesAndroidInjector
    abstract fun splashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun authActivity(): AuthActivity

    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun editProfileActivity(): EditProfileActivity

    @ContributesAndroidInjector
    abstract fun feedCommentActivity(): FeedCommentActivity
}
