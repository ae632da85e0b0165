/*
 * Registers fragment and sheet classes with dagger.android. Every entry generates a subcomponent
 * of AppComponent and keys its injector factory by the fragment's exact class, so an injected
 * fragment gets the app-wide singletons and AppModule's ViewModelProvider.Factory. A fragment
 * class that is not listed here cannot be injected this way.
 */
package app.di

import com.brirodex.app.ui.auth.login.LoginFragment
import com.brirodex.app.ui.auth.verification.VerificationFragment
import com.brirodex.app.ui.main.edit_profile.change_photo.ChangePhotoFragment
import com.brirodex.app.ui.main.search.SearchFragment
import com.brirodex.app.ui.main.search_detail.SearchDetailFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The fragments that AppInitializer injects (those implementing EditProfileActivityHost). */
@Module
abstract class FragmentModule {
    /**
     * These subcomponents hang off AppComponent, not off an activity's subcomponent, so the
     * fragments see only the bindings of the app-level modules.
     */
    @ContributesAndroidInjector
    abstract fun loginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun verificationFragment(): VerificationFragment

    @ContributesAndroidInjector
    abstract fun searchFragment(): SearchFragment

    @ContributesAndroidInjector
    abstract fun searchDetailFragment(): SearchDetailFragment

    @ContributesAndroidInjector
    abstract fun changePhotoFragment(): ChangePhotoFragment

    @ContributesAndroidInjector
    abstract fun homeFragment(): com.brirodex.app.ui.main.home.HomeFragment

    @ContributesAndroidInjector
    abstract fun postDetailFragment(): com.brirodex.app.ui.main.post_detail.PostDetailFragment

    @ContributesAndroidInjector
    abstract fun feedListFragment(): app.feed.FeedListFragment

    @ContributesAndroidInjector
    abstract fun exploreOrgsByWayvFragment(): com.brirodex.app.ui.main.search.explore_orgs_by_wayv.ExploreOrgsByWayvFragment

    @ContributesAndroidInjector
    abstract fun causeProfileFragment(): com.brirodex.app.ui.main.cause_hub.CauseProfileFragment

    @ContributesAndroidInjector
    abstract fun causeOrganizationsFragment(): app.causes.organizations.OrganizationsFragment

    @ContributesAndroidInjector
    abstract fun organizationProfileFragment(): com.brirodex.app.ui.main.organization_profile.OrganizationProfileFragment

    @ContributesAndroidInjector
    abstract fun guideInfoSheet(): app.ui.organization.GuideInfoSheet

    /**
     * follow.sheet.EllaRoFragment and the ellaro.EllaRoFragment at connectionsSheet are different
     * classes and therefore different keys. Dagger goes by the return types here, not by the
     * method names.
     */
    @ContributesAndroidInjector
    abstract fun followersSheet(): follow.sheet.EllaRoFragment

    @ContributesAndroidInjector
    abstract fun welcomeWayVFragment(): com.brirodex.app.ui.auth.create_account.WelcomeWayVFragment

    @ContributesAndroidInjector
    abstract fun invitedByFragment(): com.brirodex.app.ui.invite.InvitedByFragment

    @ContributesAndroidInjector
    abstract fun inputFragment(): com.brirodex.app.ui.auth.create_account.InputFragment

    @ContributesAndroidInjector
    abstract fun uploadPhotoFragment(): com.brirodex.app.ui.auth.create_account.UploadPhotoFragment

    @ContributesAndroidInjector
    abstract fun chooseCauseFragment(): com.brirodex.app.ui.cause.ChooseCauseFragment

    @ContributesAndroidInjector
    abstract fun allowNotificationsFragment(): app.profile.AllowNotificationsFragment

    /**
     * FeedCommentActivity is listed in ActivityModule and this fragment here; each is injected
     * through its own subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun feedCommentFragment(): com.brirodex.app.ui.main.feed_comment.FeedCommentFragment

    @ContributesAndroidInjector
    abstract fun myImpactFragment(): com.brirodex.app.ui.main.my_impact.MyImpactFragment

    @ContributesAndroidInjector
    abstract fun notificationFragment(): com.brirodex.app.ui.notification.NotificationFragment

    @ContributesAndroidInjector
    abstract fun profileFragment(): com.brirodex.app.ui.main.profile.ProfileFragment

    @ContributesAndroidInjector
    abstract fun followingFragment(): com.brirodex.app.ui.main.profile.following.FollowingFragment

    @ContributesAndroidInjector
    abstract fun settingsFragment(): com.brirodex.app.ui.main.profile.settings.SettingsFragment

    @ContributesAndroidInjector
    abstract fun editProfileFragment(): com.brirodex.app.ui.main.edit_profile.change_info.EditProfileFragment

    /**
     * Dagger rejects two entries that return the same class, so each fragment class may appear
     * only once in this module.
     */
    @ContributesAndroidInjector
    abstract fun connectionsSheet(): ellaro.EllaRoFragment

    /**
     * Create post and its media step are separate entries, because injection works per class and
     * injecting a host activity does not reach its fragments.
     */
    @ContributesAndroidInjector
    abstract fun createPostFragment(): com.brirodex.app.ui.main.post.CreatePostFragment

    @ContributesAndroidInjector
    abstract fun addPhotoOrVideoFragment(): com.brirodex.app.ui.main.post.add_photo_or_video.AddPhotoOrVideoFragment

    @ContributesAndroidInjector
    abstract fun organizationPickerFragment(): app.organization.OrganizationFragment
}
