/*
 * Hosts the sign-in and sign-up screens in one container. onCreate reads the IS_LOGIN_FLOW extra
 * (false when absent), and setNavGraph uses it to inflate either the login or the signup
 * navigation graph.
 */
package com.brirodex.app.ui.auth

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.base.BaseActivity
import com.brirodex.app.R
import host.EditProfileActivityHost
import provider.ContextProvider
import app.util.setStatusBarColor

class AuthActivity : BaseActivity(), EditProfileActivityHost, ContextProvider {
    private var isLoginFlow: Boolean = false

    private fun setNavGraph() {
        with((supportFragmentManager.findFragmentById(R.id.navLoginContainer) as NavHostFragment).navController) {
            val inflater = navInflater
            val graph = if (isLoginFlow) inflater.inflate(R.navigation.login_nav) else inflater.inflate(R.navigation.signup_nav)
            this.graph = graph
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.color_primary)
        setContentView(R.layout.activity_auth)
        isLoginFlow = intent.getBooleanExtra("IS_LOGIN_FLOW", false)
        // Runs after setContentView and after the flag is read, because the NavHostFragment lookup
        // needs the inflated layout and the graph choice needs the flag.
        setNavGraph()
    }
}
