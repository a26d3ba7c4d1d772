/*
 * Exercises the account interactors end to end against StandInBackend through AccountStack. It
 * covers login and logout, token refresh, deletion, sign-up with e-mail confirmation, profile
 * caching, password change and the social-account paths. Rx results are awaited with blockingFirst
 * on success and inspected with test() on error. The last test answers every repository call
 * through a dynamic proxy, so HTTP errors without a JSON body can be checked without the backend.
 */
package com.jalderex.core.account

import backend.Accounts
import com.jalderex.core.AccountStack
import com.jalderex.core.domain.entity.account.LoginType
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.account.ChangeFacebookEmailInteractor
import com.jalderex.core.domain.interactor.account.ChangePasswordInteractor
import com.jalderex.core.domain.interactor.account.CheckFacebookInteractor
import com.jalderex.core.domain.interactor.account.ConfirmEmailInteractor
import com.jalderex.core.domain.interactor.account.LoadProfileInteractor
import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor
import com.jalderex.core.domain.interactor.account.LogoutInteractor
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.data.datasource.cloud.deleteaccount.DeleteAccountCloudRepository
import com.jalderex.core.data.repository.deleteaccount.DeleteAccountRepositoryImpl
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * JUnit creates a new instance for each test, so each test builds its own stack and backend,
     * and tearDown closes it.
     */
    private val stack = AccountStack()
    private val repository = stack.accountRepository

    @After
    fun tearDown() = stack.close()

    @Test
    fun loginByEmailChecksThePasswordAndLogoutForgetsTheSession() {
        // nanoTime keeps the address distinct from accounts created by other tests, should the
        // backend's account data outlive a stack.
        val email = "login-${System.nanoTime()}@example.com"
        repository.signUp(UserRequest("Ana", email, "secret1")).blockingFirst()

        val refused = repository.login(email, "wrong-one").test()
        // A wrong password surfaces as a Retrofit HttpException with code 400, and no session is
        // stored.
        assertEquals(400, (refused.errors().single() as HttpException).code())
        assertFalse(repository.isLogged())

        repository.login(email, "secret1").blockingFirst()
        assertTrue(repository.isLogged())
        // The local repository records how the user logged in; logout resets this to NONE.
        assertEquals(LoginType.EMAIL, stack.accountLocalRepository.loginType)

        LogoutInteractor(repository).execute().blockingFirst()
        assertFalse(repository.isLogged())
        assertEquals(LoginType.NONE, stack.accountLocalRepository.loginType)
    }

    @Test
    fun aRefusedAccessTokenIsRefreshedOnceAndTheCallRetried() {
        stack.loggedInUser()
        // Overwriting the stored token makes the next authenticated call be refused.
        repository.saveAccessToken("no-longer-valid")

        // The refused call goes through SessionInterceptor's authenticator, which obtains a new
        // token. The profile still loads, and the stored token is no longer the one written above.
        assertEquals("Ana Lima", LoadProfileInteractor(repository).execute(true).blockingFirst().name)
        assertNotEquals("no-longer-valid", repository.getAccessToken())
    }

    @Test
    fun deletedAccountCanNoLongerLogIn() = runBlocking {
        val email = stack.loggedInUser()
        DeleteAccountRepositoryImpl(
            deleteAccountCloudRepository = stack.retrofit("delete-account").create(DeleteAccountCloudRepository::class.java)
        ).deleteAccount("127.0.0.1", "ANDROID", "test")

        // After deletion, the old credentials get the same 400 as a wrong password.
        assertEquals(400, (repository.login(email, "secret1").test().errors().single() as HttpException).code())
    }

    @Test
    fun signUpRefusesAnEmailThatIsTakenAndConfirmsTheMailedToken() {
        val email = stack.loggedInUser()
        // Signing up again with the e-mail of an existing account is refused with 400.
        val again = repository.signUp(UserRequest("Other", email, "secret2")).test()
        assertEquals(400, (again.errors().single() as HttpException).code())

        val confirm = ConfirmEmailInteractor(repository)
        // assertError(Throwable) matches by equals, so this check relies on the exception types
        // comparing equal as values.
        confirm.execute("not-a-token").test().assertError(AccountException.ExpiredTokenExceptions())
        // Accounts.outbox holds the token mailed for each address. Confirming it marks the
        // account's single e-mail as verified.
        confirm.execute(Accounts.outbox.getValue(email)).blockingFirst()
        assertTrue(LoadProfileInteractor(repository).execute(true).blockingFirst().emails!!.single().verified)
    }

    @Test
    fun profileIsLoadedCachedAndUpdated() {
        val loadProfile = LoadProfileInteractor(repository)
        // With no session yet, loading fails with UserNotLoggedException instead of calling out.
        loadProfile.execute().test().assertError(AccountException.UserNotLoggedException())

        val email = stack.loggedInUser()
        assertEquals(email, loadProfile.execute().blockingFirst().emails!!.single().email)

        repository.updateProfile(UserUpdateProfileRequest("Ana Souza")).blockingFirst()
        // The update is also visible in the local profile, which is read here through the local
        // repository alone.
        assertEquals("Ana Souza", LocalUserProfileInteractor(stack.accountLocalRepository).execute()!!.name)
        // The profile loaded again through LoadProfileInteractor agrees with the local copy.
        assertEquals("Ana Souza", loadProfile.execute(true).blockingFirst().name)
    }

    @Test
    fun passwordChangeNeedsTheCurrentPassword() {
        val email = stack.loggedInUser("secret1")
        val changePassword = ChangePasswordInteractor(repository, ValidatePasswordInteractor())

        // A too-short new password is refused even though the current password is right.
        changePassword.execute("secret1", "abc", "abc").test().assertError(AccountException.PasswordInvalidException())
        // A wrong current password comes back as CurrentPasswordInvalidException carrying the
        // backend's message.
        changePassword.execute("guessed", "secret2", "secret2").test()
            .assertError(AccountException.CurrentPasswordInvalidException("Current password invalid"))

        changePassword.execute("secret1", "secret2", "secret2").blockingFirst()
        // Logging in with the new password shows the change reached the backend.
        repository.login(email, "secret2").blockingFirst()
        assertTrue(repository.isLogged())
    }

    @Test
    fun socialAccountErrorsBecomeAccountExceptions() {
        val email = stack.loggedInUser()
        val fbToken = "fb-${System.nanoTime()}"
        // A fresh token has no linked account, so the check fails with FacebookNotExistsException.
        CheckFacebookInteractor(repository).execute(fbToken).test()
            .assertError(AccountException.FacebookNotExistsException())
        // Attaching an e-mail that already belongs to an account becomes
        // EmailAlreadyExistsException with the backend's message.
        ChangeFacebookEmailInteractor(ValidateEmailInteractor(), repository).execute(email, email, fbToken).test()
            .assertError(AccountException.EmailAlreadyExistsException("Email already exists"))

        // Confirming a distinct address links the token; the check that follows then succeeds and
        // sets the login type to FACEBOOK.
        repository.confirmFacebookEmail("$fbToken@example.com", fbToken).blockingFirst()
        CheckFacebookInteractor(repository).execute(fbToken).blockingFirst()
        assertEquals(LoginType.FACEBOOK, stack.accountLocalRepository.loginType)
        // An unknown Google token yields false as a value, not an error.
        assertFalse(repository.checkIfGoogleAccountExists("g-token").blockingFirst())
    }

    @Test
    fun errorsWithoutAJsonBodyKeepTheirMeaning() {
        // A JDK dynamic proxy answers every AccountRepository method with the same Observable
        // error, so the interactors meet an HTTP failure whose body is the given text and not
        // JSON.
        fun failing(code: Int, body: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, _, _ ->
            Observable.error<Any>(HttpException(Response.error<Any>(code, body.toResponseBody())))
        } as AccountRepository
        val email = "ana@example.com"
        // A 403 with an empty body still means a wrong current password, and the exception keeps
        // its default message.
        ChangePasswordInteractor(failing(403, ""), ValidatePasswordInteractor()).execute("secret1", "secret2", "secret2").test()
            .assertError(AccountException.CurrentPasswordInvalidException())
        // A 400 with an empty body maps to EmailAlreadyExistsException with an empty message.
        ChangeFacebookEmailInteractor(ValidateEmailInteractor(), failing(400, "")).execute(email, email, "t").test()
            .assertError(AccountException.EmailAlreadyExistsException(""))
        // A 502 with an HTML body is not translated; both interactors let the original
        // HttpException through.
        ChangePasswordInteractor(failing(502, "<html>Bad Gateway</html>"), ValidatePasswordInteractor()).execute("secret1", "secret2", "secret2")
            .test().assertError { it is HttpException && it.code() == 502 }
        ChangeFacebookEmailInteractor(ValidateEmailInteractor(), failing(502, "<html>Bad Gateway</html>")).execute(email, email, "t")
            .test().assertError { it is HttpException && it.code() == 502 }
    }
}
