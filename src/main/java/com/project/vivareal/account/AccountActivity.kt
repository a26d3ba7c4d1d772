/*
 * Shows one of two layouts, chosen by the view model's login flag, and wires the buttons to login,
 * sign-up, appointments and logout. Login and sign-up share request code LOGIN, so either one
 * coming back with RESULT_OK refreshes the displayed user and passes RESULT_OK on to the caller.
 * Logout runs in the view model, whose state stream drives the spinner, the finish and the error
 * toast.
 */
package com.project.vivareal.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.jalderex.madmetrics.events.consumers.account.LogoutEvent
import com.project.vivareal.R
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.newAccount.NewAccountActivity
import com.project.vivareal.propertyDetails.AppointmentActivity
import org.koin.android.ext.android.inject

/**
 * The user's account. Logged out: the login screen and sign-up (a login comes back as RESULT_OK).
 * Logged in: the user's name and e-mail, the visit appointments and logout, which finishes with
 * 6001 (the home's logout).
 */
class AccountActivity : AppCompatActivity() {
    private val accountViewModel: AccountViewModel by inject()
    private val userController: UserController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        findViewById<View>(R.id.btn_login)!!.setOnClickListener { startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN) }
        findViewById<View>(R.id.btn_account_register)!!.setOnClickListener {
            startActivityForResult(Intent(this, NewAccountActivity::class.java).putExtra("external_request", true), LOGIN)
        }
        findViewById<View>(R.id.btn_account_appointments)!!.setOnClickListener { AppointmentActivity.startActivity(this) }
        findViewById<View>(R.id.btn_account_logout)!!.setOnClickListener { accountViewModel.logOutUser(this, userController, LogoutEvent()) }

        // The observer is tied to this activity, so updates stop after onDestroy. Idle changes
        // nothing.
        accountViewModel.state.observe(this) { state ->
            when (state) {
                is AccountScreenState.Progress -> findViewById<View>(R.id.progress_account)!!.isVisible = state.isLoading
                AccountScreenState.LogOut -> {
                    setResult(RESULT_LOGOUT)
                    finish()
                }
                AccountScreenState.LogOutError -> Toast.makeText(this, R.string.label_logout_error, Toast.LENGTH_LONG).show()
                AccountScreenState.Idle -> Unit
            }
        }
        showUser()
    }

    private fun showUser() {
        val user = userController.getUser()
        // Both groups read the same flag, so exactly one is visible. With no user, the name and
        // e-mail are set to null, which clears the text.
        findViewById<View>(R.id.group_logged_out)!!.isVisible = !accountViewModel.isLogged
        findViewById<View>(R.id.group_logged_in)!!.isVisible = accountViewModel.isLogged
        findViewById<TextView>(R.id.label_account_name)!!.text = user?.name
        findViewById<TextView>(R.id.label_account_email)!!.text = user?.email
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result, including a cancelled login, leaves the screen and the
        // activity result unchanged.
        if (requestCode == LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            showUser()
        }
    }

    companion object {
        const val LOGIN = 1
        const val RESULT_LOGOUT = 6001
    }
}
