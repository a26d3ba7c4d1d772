package com.jalderex.core.domain.repository

import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalderex.core.domain.entity.social.SocialProfile
import io.reactivex.subjects.PublishSubject

/** A social sign-in (Facebook, Google); the host screen forwards its activity results. */
interface SocialRepository {
    /**
     * A PublishSubject emits only to subscribers present when it fires, so subscribe before the
     * sign-in can finish.
     */
    fun login(fragment: Fragment, permissions: List<String>?, sdkConfigurations: Map<String, String>?): PublishSubject<SocialProfile>
    fun logout()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
