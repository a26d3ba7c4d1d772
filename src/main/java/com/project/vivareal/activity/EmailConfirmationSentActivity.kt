/*
 * Shows one message built from the e-mail passed in the intent, and closes when OK is tapped.
 */
package com.project.vivareal.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.project.vivareal.R

/** Tells the new user where the confirmation link was mailed. */
class EmailConfirmationSentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_confirmation_sent)
        // A missing extra becomes an empty string, so the message still formats, just without an
        // address.
        val email = intent.getStringExtra(EXTRA_EMAIL).orEmpty()
        findViewById<TextView>(R.id.email_confirmation_message)!!.text = getString(R.string.label_email_confirmation_sent, email)
        findViewById<TextView>(R.id.email_confirmation_ok)!!.setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_EMAIL = "com.project.vivareal.login.LoginActivity.EMAIL"
    }
}
