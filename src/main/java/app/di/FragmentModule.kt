package app.di

import com.brirodex.app.ui.auth.login.LoginFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The fragments that AppInitializer injects (those implementing EditProfileActivityHost). */
@Module
abstract class FragmentModule {
    @ContributesAndroidInjector
    abstract fun loginFragment(): LoginFragment
}
