/*
 * Shows one photo full screen by parsing the PHOTO_URI_PATH extra as a URI and loading it into the
 * photo view with Glide, with Glide's animation turned off. Opening uses no transition. The close
 * button and the back press both leave with a downward slide.
 */
package com.brirodex.app.ui.media

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.FullPhotoBinding
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.util.makeStatusBarTransparent

class FullPhotoActivity : AppCompatActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.down_slide)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.no_change, R.anim.down_slide)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_full_photo_ativity)

        overridePendingTransition(R.anim.no_change, R.anim.no_change)

        makeStatusBarTransparent()

        val binding = FullPhotoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // A missing extra becomes an empty string, so a null path and an empty path both reach the
        // finish branch instead of loading.
        var photoUriPath = intent.getStringExtra("PHOTO_URI_PATH") ?: ""

        if (photoUriPath.isNotEmpty()) {
            val photoUri = Uri.parse(photoUriPath)
            Glide.with(this)
                .load(photoUri)
                .dontAnimate()
                .into(binding.photo)
        } else {
            finish()
        }

        binding.closeButton.setOnClickListener {
            finish()
        }
    }

}
