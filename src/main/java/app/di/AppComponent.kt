/*
 * Builds the app's dependency graph. The Builder takes the BaseApplication, and AppModule turns it
 * into one AppDatabase, which it pairs with the ApiService to make each repository; the singletons
 * live as long as the component. ViewModelModule gathers presenters and view models into a map
 * keyed by their class, and AppModule hands that map to ViewModelFactory as providers.
 * ActivityModule and FragmentModule register the screens that dagger.android can inject. The
 * inject methods fill the @Inject fields of objects Dagger does not create, such as the
 * TranslationService singleton.
 */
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

    /**
     * Must receive TranslationService.instance before any of its methods run, because its
     * apiService field is set only here and stays null until then.
     */
    fun inject(translationService: TranslationService)
}

/** The backend's API, the local store and the repositories over them. */
@Module
class AppModule {
    @Provides
    @Singleton
    fun database(application: BaseApplication): AppDatabase = DatabaseProvider().getDatabase(application)

    /**
     * Unscoped, so Dagger calls this on every request; the instance comes from Dependencies,
     * outside this graph.
     */
    @Provides
    fun apiService(): ApiService = Dependencies.getInstance().apiService

    /**
     * Each repository is a singleton built from the shared AppDatabase and ApiService. Its type is
     * inferred from the constructor call, and that type is the key other classes inject it by.
     */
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
    /**
     * Declares the map so that both it and its Provider form are bound even when no entry
     * contributes to it.
     */
    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>

    @Binds
    @IntoMap
    @ViewModelKey(PhoneVerificationPresenter::class)
    abstract fun phoneVerificationPresenter(presenter: PhoneVerificationPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.comments.CommentPresenter::class)
    abstract fun commentPresenter(presenter: app.comments.CommentPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.post.CreatePostPresenter::class)
    abstract fun createPostPresenter(presenter: app.post.CreatePostPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.organizations.OrganizationPresenter::class)
    abstract fun organizationPickerPresenter(presenter: app.organizations.OrganizationPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(viewmodel.Cause::class)
    abstract fun addMediaViewModel(presenter: viewmodel.Cause): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.search.SearchPresenter::class)
    abstract fun searchPresenter(presenter: app.search.SearchPresenter): ViewModel

    /**
     * The key is the class itself, so this search.SearchPresenter and app.search.SearchPresenter
     * above are separate entries despite sharing a simple name. The same holds for the two
     * FeedPresenter entries and the two ProfilePresenter entries.
     */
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

    @Binds
    @IntoMap
    @ViewModelKey(app.feed.FeedPresenter::class)
    abstract fun feedPresenter(presenter: app.feed.FeedPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.feed2.FeedPresenter::class)
    abstract fun homeFeedPresenter(presenter: app.feed2.FeedPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.cause.CauseListPresenter::class)
    abstract fun causeListPresenter(presenter: app.cause.CauseListPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(causeprofile.CauseProfileViewModel::class)
    abstract fun causeProfileViewModel(presenter: causeprofile.CauseProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.causes.organizations.OrganizationsPresenter::class)
    abstract fun causeOrganizationsPresenter(presenter: app.causes.organizations.OrganizationsPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.ui.organization.OrganizationPresenter::class)
    abstract fun organizationProfilePresenter(presenter: app.ui.organization.OrganizationPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(follow.sheet.FollowPresenter::class)
    abstract fun followersPresenter(presenter: follow.sheet.FollowPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.profile.ProfileImagePresenter::class)
    abstract fun profileImagePresenter(presenter: app.profile.ProfileImagePresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.profile.ProfileInfoPresenter::class)
    abstract fun profileInfoPresenter(presenter: app.profile.ProfileInfoPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(cause.CauseViewModel::class)
    abstract fun causeViewModel(presenter: cause.CauseViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(viewmodel.InvitedByViewModel::class)
    abstract fun invitedByViewModel(presenter: viewmodel.InvitedByViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(myimpact.MyImpactViewModel::class)
    abstract fun myImpactViewModel(presenter: myimpact.MyImpactViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.notifications.ui.NotificationPresenter::class)
    abstract fun notificationPresenter(presenter: app.notifications.ui.NotificationPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.ui.profile2.UserProfilePresenter::class)
    abstract fun userProfilePresenter(presenter: app.ui.profile2.UserProfilePresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(viewmodel.FollowingViewModel::class)
    abstract fun followingViewModel(presenter: viewmodel.FollowingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(settings.SettingsViewModel::class)
    abstract fun settingsViewModel(presenter: settings.SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(presenter.profile.EditProfilePresenter::class)
    abstract fun editProfilePresenter(presenter: presenter.profile.EditProfilePresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(profile.ProfilePresenter::class)
    abstract fun changePhotoPresenter(presenter: profile.ProfilePresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ellaro.EllaRoViewModel::class)
    abstract fun ellaRoViewModel(presenter: ellaro.EllaRoViewModel): ViewModel
}

/** The activities that AppInitializer injects (those implementing EditProfileActivityHost). */
@Module
abstract class ActivityModule {
    /**
     * Generates a subcomponent for this activity and adds its injector factory, keyed by class, to
     * the map that AndroidInjectionModule declares. Injecting an activity that has no entry here
     * fails at run time.
     */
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
