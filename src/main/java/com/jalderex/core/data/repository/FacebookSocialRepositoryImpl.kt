/*
 * Runs Facebook login from a fragment and turns its result into a stream of one SocialProfile.
 * login lazily builds a callback manager and a login manager, starts the permission request and
 * returns a fresh subject. The host must forward activity results to onActivityResult so the
 * callback manager can reach facebookCallBack. A successful login then fetches the profile through
 * the Graph repository, and the subject emits it and completes.
 */
package com.jalderex.core.data.repository

import android.content.Intent

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalderex.core.domain.entity.social.SocialProfile
import com.jalderex.core.domain.repository.SocialRepository

import io.reactivex.subjects.PublishSubject

open class FacebookSocialRepositoryImpl(private val graphRepository: FacebookGraphRepository):SocialRepository {

    private var callbackManager: CallbackManager? = null
    var loginManager: LoginManager? = null

    var facebookCallBack: FacebookCallback<LoginResult> = createFacebookCallBack()

    private var publishLoginResult: PublishSubject<SocialProfile>? = null

    private fun createFacebookCallBack() = object : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) = loadProfile(loginResult)
        // A cancelled login completes the current subject without emitting a profile.
        override fun onCancel() = publishLoginResult?.onComplete()?:Unit
        override fun onError(error: FacebookException) = publishLoginResult?.onError(error)?:Unit
    }

    fun loadProfile(loginResult: LoginResult){
        // The login result only triggers the Graph request; the profile, or its failure, is emitted
        // later, from its callback.
        graphRepository.meRequest(loginResult.accessToken, ::onMeRequestSuccessful) { publishLoginResult?.onError(it) }
    }

    /**
     * A PublishSubject does not replay, so subscribers receive the profile only if they subscribed
     * before this runs.
     */
    private fun onMeRequestSuccessful(profile: SocialProfile) {
        publishLoginResult?.onNext(profile)
        publishLoginResult?.onComplete()
    }

    override fun login(fragment: Fragment, permissions: List<String>?, sdkConfigurations: Map<String, String>?): PublishSubject<SocialProfile> {
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create()

        // The callback is registered once, on the first login, and later logins reuse it.
        if (loginManager==null) {
            loginManager = LoginManager.getInstance()
            loginManager?.registerCallback(callbackManager, facebookCallBack)
        }
        loginManager?.logInWithReadPermissions(fragment,permissions?: listOf("public_profile", "email"))
        // Each call replaces the subject that later callbacks emit to.
        return PublishSubject.create<SocialProfile>().also { publishLoginResult = it }
    }

    override fun logout() {
        return LoginManager.getInstance().logOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
