package app.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.data.repository.ConfigRepository
import com.brirodex.app.R
import com.brirodex.app.ui.main.edit_profile.EditProfileActivity
import com.brirodex.app.ui.main.feed_comment.FeedCommentActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Base Activity class that fixes the font scale, hides the action bar and applies the open/close animations.
 */
abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Any>

    /** The configuration store; the splash screen gets it injected. */
    open lateinit var repository: ConfigRepository

    /** `by viewModels()` gets the injected view models (a screen that is not injected keeps the default). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = if (::viewModelFactory.isInitialized) viewModelFactory else super.defaultViewModelProviderFactory

    /**
     * allows Fragment to inject dependencies
     */
    override fun androidInjector(): AndroidInjector<Any> {
        // Fragments get their injector from here through HasAndroidInjector, so every subclass
        // must be injected before its fragments attach.
        return fragmentAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val configuration = resources.configuration
        // Runs before subclasses inflate their views in their own onCreate, so their sp text sizes
        // use the fixed scale.
        applyNormalFontScale(configuration)

        this.supportActionBar?.hide()

        applyOpenAnimation()
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition must come right after finish() for the exit transition to
        // apply.
        applyCloseAnimation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        applyCloseAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Keeps the font scale at 1 regardless of the system font size
     */
    open fun applyNormalFontScale(configuration: Configuration) {
        // Sets the scale to 1 whatever system font size the user picked.
        configuration.fontScale = 1f
        val metrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        // Refills the shared display metrics from the current display before scaledDensity is
        // derived from them.
        wm.defaultDisplay.getMetrics(metrics)
        // With scale 1, scaledDensity equals density, so 1sp measures the same as 1dp.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // Writes to the base context's resources, which this activity's resources read from.
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    /**
     * To support animation for specific activity
     */
    private fun applyOpenAnimation(){
        // Only these two screens slide up on open and down on close. All others use no_change both
        // ways.
        if (this is EditProfileActivity || this is FeedCommentActivity) {
            overridePendingTransition(R.anim.up_slide, R.anim.no_change)

        } else
            overridePendingTransition(R.anim.no_change, R.anim.no_change)
    }

    /**
     * To support animation for specific activity
     */
    private fun applyCloseAnimation(){
        if (this is EditProfileActivity || this is FeedCommentActivity) {
            overridePendingTransition(R.anim.no_change, R.anim.down_slide)

        }else
            overridePendingTransition(R.anim.no_change, R.anim.no_change)
    }
}
