/*
 * Runs Google sign-in from a fragment and reports the signed-in account as a SocialProfile through
 * a subject. login builds the sign-in client, starts the sign-in activity and returns a new
 * subject. The host must pass its activity results to onActivityResult, which reads the account
 * from the returned intent and emits it to that subject. An ID token is requested only when the
 * SDK configuration has a "GOOGLE_KEY" entry.
 */
package com.jalderex.core.data.repository

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.jalderex.core.domain.entity.social.SocialProfile
import com.jalderex.core.domain.repository.SocialRepository

import io.reactivex.subjects.PublishSubject

open class GoogleSocialRepositoryImpl:SocialRepository {

    private val RC_SIGN_IN = 34223

    private var googleSignInClient:GoogleSignInClient? = null
    private var googleSignInAccount: GoogleSignInAccount? = null
    private var publishLoginResult: PublishSubject<SocialProfile>? = null

    /**
     * A null account completes the subject without emitting. A failed sign-in arrives as an
     * ApiException and ends the subject with an error.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            completedTask.getResult(ApiException::class.java)?.let { account ->
                SocialProfile().apply {
                    idGoogle = account.id
                    email =  account.email
                    firstName =  account.givenName
                    lastName =  account.familyName
                    // Stays null unless setup requested an ID token with a GOOGLE_KEY.
                    accessToken = account.idToken
                    publishLoginResult?.onNext(this)
                }
            }
            publishLoginResult?.onComplete()
        } catch (e: ApiException) {
            publishLoginResult?.onError(e)
        }
    }

    private fun setup(fragment: Fragment, sdkConfigurations:Map<String,String>?) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().apply{
            sdkConfigurations?.get("GOOGLE_KEY")?.let { requestIdToken(it) }
        }
        // Stays null when the fragment is detached from its activity; the login below then fails
        // on the missing sign-in intent.
        googleSignInClient =  fragment.activity?.let { GoogleSignIn.getClient(it, gso.build()) }
    }

    override fun login(fragment: Fragment, permissions: List<String>?, sdkConfigurations: Map<String, String>?): PublishSubject<SocialProfile> {
        // googleSignInAccount is not set anywhere in this class, so the client is rebuilt on every
        // login.
        if (googleSignInAccount == null)
            setup(fragment,sdkConfigurations)

        val signInIntent = googleSignInClient?.signInIntent
        fragment.startActivityForResult(signInIntent!!, RC_SIGN_IN)

        // A previous login still waiting for a result is completed before a new one starts
        publishLoginResult?.onComplete()
        return PublishSubject.create<SocialProfile>().also { publishLoginResult = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    /**
     * Logging out does nothing here, and the Google client is not signed out.
     */
    override fun logout(){}

}
