/*
 * Hosts the edit-profile navigation graph and opens one screen chosen by the "EDIT_PROFILE_TYPE"
 * string extra: the photo screen for PHOTO, otherwise the field editor, which gets the enum as an
 * argument. It also receives UCrop results: a successful crop is passed to the ChangePhotoFragment
 * on display, and a crop error is shown as a toast.
 */
package com.brirodex.app.ui.main.edit_profile

import app.ui.base.BaseActivity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.brirodex.app.R
import com.brirodex.app.data.enum.EditProfileType
import com.brirodex.app.ui.main.edit_profile.change_photo.ChangePhotoFragment
import com.yalantis.ucrop.UCrop
import host.EditProfileActivityHost
import app.util.setLightStatusBar
import app.util.setStatusBarColor

class EditProfileActivity : BaseActivity(), EditProfileActivityHost {

    /**
     * Kept as a field so onActivityResult can reach the fragment currently shown in the graph.
     */
    private lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        // Set up navigation
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navEditProfileContainer) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.edit_profile_nav)
        navController.graph = graph

        // With no extra, only the graph's start destination is shown; an extra that is not an
        // EditProfileType constant name makes valueOf throw.
        intent?.getStringExtra("EDIT_PROFILE_TYPE")?.let { type ->
            val editProfileType = EditProfileType.valueOf(type)
            when (editProfileType) {
                EditProfileType.PHOTO -> {
                    setLightStatusBar()
                    navController.navigate(R.id.changePhotoFragment)
                }
                else -> {
                    setStatusBarColor(R.color.color_primary)
                    // The enum goes in under the same key, and EditProfileFragment reads it back
                    // with getSerializable.
                    navController.navigate(R.id.editProfileFragment, bundleOf("EDIT_PROFILE_TYPE" to editProfileType))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed, so cancelled crops and results for other request codes are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // handle crop callback
            val resultUri = data?.let { UCrop.getOutput(it) }
            // pass the cropped image to the current ChangePhotoFragment
            val fragment = navHostFragment.childFragmentManager.primaryNavigationFragment
            // If another fragment is primary, the cropped image is dropped without notice.
            if (fragment is ChangePhotoFragment) {
                resultUri?.let { fragment.showPhoto(it) }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val error = data?.let { UCrop.getError(it) }
            error?.let { Toast.makeText(this, it.message, Toast.LENGTH_LONG).show() }

        }
    }
}
