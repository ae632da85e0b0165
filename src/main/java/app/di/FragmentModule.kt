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
}
