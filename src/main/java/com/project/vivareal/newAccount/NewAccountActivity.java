/*
 * Runs a sign-up screen that creates an account from name, email and password fields, or hands off
 * to Facebook or Google sign-in. Form input is checked when a field loses focus and on submit,
 * then passed to NewAccountViewModel.createAccount, whose state LiveData is routed through
 * handleNewAccountStates. Facebook and Google callbacks feed LoginViewModel, and its state
 * observer ends in onSignUpSuccess or LoginErrorHandler. mUser holds the user of whichever flow
 * last ran and is read on success and error, while progressFragment holds the loading dialog.
 * onCreate must bind views before attaching listeners, and must create callbackManager and
 * mGoogleLoginTask before onActivityResult forwards results to them.
 */
package com.project.vivareal.newAccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.textfield.TextInputLayout;
import com.jalderex.madmetrics.events.consumers.account.LoginFacebookEvent;
import com.jalderex.madmetrics.events.consumers.account.LoginGoogleEvent;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.activity.EmailConfirmationSentActivity;
import com.project.vivareal.activity.FacebookEmailConfirmationActivity;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.base.api.FacebookAPI;
import com.project.vivareal.core.common.EmailUtil;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.exceptions.AccountResponseException;
import com.project.vivareal.core.exceptions.ServerResponseException;
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl;
import com.project.vivareal.core.lgpd.PrivacyTermsTextFactory;
import com.project.vivareal.core.managers.PrivacyTermConsentManager;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.fragments.ProgressDialogFragment;
import com.project.vivareal.login.LoginActivity;
import com.project.vivareal.login.LoginErrorHandler;
import com.project.vivareal.login.LoginViewModel;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.User;
import com.project.vivareal.task.google.GoogleLoginTask;
import com.project.vivareal.task.google.GoogleRequestListener;
import com.project.vivareal.user.LoginState;
import com.project.vivareal.util.MainActivityIntentCreator;
import com.project.vivareal.util.SmartlockUtil;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

/**
 * Implements the Facebook login listener and the Google request listener. Both social flows end in
 * the same LoginViewModel observer that onCreate registers.
 */
public class NewAccountActivity extends TrackableActionBarActivity implements FacebookAPI.OnLoginListener,
        GoogleRequestListener {

    /**
     * Created in onCreate and exposed to FacebookAPI through getCallBackManager. onActivityResult
     * forwards every result to it, so it must exist before any result arrives.
     */
    private CallbackManager callbackManager;
    private FacebookAPI mFacebookAPI;
    /**
     * Holds the current loading dialog, or null. showLoading replaces it, and dismissLoading nulls
     * it after dismissing, so a second dismissLoading call does nothing.
     */
    private ProgressDialogFragment progressFragment;
    /**
     * Set by the email form, by Facebook success, by Google account creation and by the login
     * observer. onSignUpSuccess reads its provider to choose the next screen, so it must be set
     * before that runs.
     */
    private User mUser;
    /**
     * Read from the "screenSource" intent extra and reported to the analytics manager when the
     * screen opens.
     */
    private String mScreenSource;

    private GoogleLoginTask mGoogleLoginTask;

    private Toolbar mToolbar;
    private TextInputLayout mWrapEmail;
    private TextInputLayout mWrapPassword;
    private TextInputLayout mWrapName;
    private Button facebookButton;
    private View rootContainer;

    /**
     * Each Koin Lazy resolves its dependency on the first getValue call, not when the activity is
     * constructed.
     */
    private Lazy<NewAccountViewModel> newAccountViewModel = KoinJavaComponent.inject(NewAccountViewModel.class);
    private Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<LoginViewModel> loginViewModel = KoinJavaComponent.inject(LoginViewModel.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);

    private Lazy<UserController> userControllerLazy = KoinJavaComponent.inject(UserController.class);
    private Lazy<PrivacyTermConsentManager> privacyTermConsentManagerLazy = KoinJavaComponent.inject(PrivacyTermConsentManager.class);

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     * Every method below that touches a field wrapper depends on this having run.
     */
    private void bind(){
        mToolbar = findViewById(R.id.toolbar);
        mWrapEmail = findViewById(R.id.til_account_edit_email);
        mWrapPassword = findViewById(R.id.til_account_edit_password);
        mWrapName = findViewById(R.id.til_account_edit_name);
        rootContainer = findViewById(R.id.root_container);
        facebookButton = findViewById(R.id.btn_facebook);

        SignInButton signInButton = findViewById(R.id.btn_google_sign_in);
        signInButton.setOnClickListener((view) -> onButtonAccountGoogleClicked());
    }

    /**
     * finish calls this before super.finish, while isFinishing is still false, so the dialog is
     * dismissed on that path too.
     */
    private void dismissLoading(){
        if (progressFragment != null && !isFinishing()){
            progressFragment.dismiss();
            progressFragment = null;
        }
    }

    private void handleEmptyNameError(){
        mWrapName.setError(getString(R.string.error_name_surname));
        mWrapName.setErrorEnabled(true);
        mWrapName.getEditText().requestFocus();
    }

    /**
     * Records the throwable, then shows its raw message in a warning dialog.
     */
    private void handleErrors(Throwable throwable){
        errorHandler.getValue().recordException(throwable);
        GUIUtils.showAlertDialog(this, R.string.label_title_warning, throwable.getMessage(), android.R.string.ok);
    }

    private void handleInvalidEmail(){
        mWrapEmail.setError(getString(R.string.label_invalid_email));
        mWrapEmail.setErrorEnabled(true);
        mWrapEmail.getEditText().requestFocus();
    }

    private void handleInvalidPassword(){
        mWrapPassword.setError(getString(R.string.label_invalid_password_minimium));
        mWrapPassword.setErrorEnabled(true);
        mWrapPassword.getEditText().requestFocus();
    }

    private void handleLoginError(Throwable throwable) {
        dismissLoading();
        LoginErrorHandler.handle(this, throwable, mUser);
    }

    /**
     * Closes the loading dialog for every state, then maps each subtype to the UI. Empty email,
     * empty name and a bad password format mark the matching field. Error shows an alert, and
     * Success continues to onSignUpSuccess. Any other subtype only closes the dialog.
     */
    private void handleNewAccountStates(NewAccountState newAccountState){
        dismissLoading();
        if (newAccountState instanceof NewAccountState.EmptyUserEmail){
            handleInvalidEmail();
        }else if (newAccountState instanceof NewAccountState.EmptyUserName){
            handleEmptyNameError();
        }else if (newAccountState instanceof  NewAccountState.PasswordWrongFormat){
            handleInvalidPassword();
        }else if (newAccountState instanceof NewAccountState.Error){
            NewAccountState.Error error = (NewAccountState.Error) newAccountState;
            handleErrors(error.getError());
        }else if (newAccountState instanceof NewAccountState.Success){
            onSignUpSuccess();
        }
    }

    private void handleProgress(Boolean isLoading){
        if (isLoading){
            showLoading(getString(R.string.label_loading));
        }else{
            dismissLoading();
        }
    }

    /**
     * Without a true "external_request" extra, opens the main screen with NEW_TASK and CLEAR_TOP.
     * In both cases the caller receives RESULT_OK and this screen closes.
     */
    private void sendResult() {
        boolean externalRequest = getIntent().getBooleanExtra("external_request", false);
        if (!externalRequest) {
            Intent intent = MainActivityIntentCreator.create(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Overload with no arguments; it calls the framework's setSupportActionBar(Toolbar) with the
     * bound toolbar.
     */
    private void setSupportActionBar(){
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getString(R.string.signup_title));
        }
    }

    private void setUpOnFocus(){
        // The name error appears when an empty field loses focus. Any other focus change clears
        // it, including gaining focus.
        mWrapName.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            if ( !hasFocus && TextUtils.isEmpty(mWrapName.getEditText().getText().toString()) ) {
              mWrapName.setError(getString(R.string.label_required_field));
              mWrapName.setErrorEnabled(true);

            } else {
              mWrapName.setErrorEnabled(false);
            }
        });

        // Email and password errors are set here but never cleared here;
        // onButtonAccountRegisterClicked clears all three on submit.
        mWrapEmail.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EmailUtil.isValidEmailAddress(mWrapEmail.getEditText().getText().toString())) {
                mWrapEmail.setError(getString(R.string.label_invalid_email));
                mWrapEmail.setErrorEnabled(true);
            }
        });

        mWrapPassword.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            // The check runs on every focus change but only matters on focus loss. The rule itself
            // lives in NewAccountViewModel.isValidPassword.
            boolean validPassword = newAccountViewModel.getValue().isValidPassword(mWrapPassword.getEditText().getText().toString());
            if (!hasFocus && !validPassword) {
                mWrapPassword.setError(getString(R.string.label_invalid_password));
                mWrapPassword.setErrorEnabled(true);
            }
        });

        // Prefills from the stored lead. The name is filled only when an email was stored as well.
        Lead lead = VivaApplication.getInstance().getSystemPreferences().loadLead(); {
            if(!TextUtils.isEmpty(lead.getEmail())) {
                mWrapEmail.getEditText().setText(lead.getEmail());

                if(!TextUtils.isEmpty(lead.getName())) {
                    mWrapName.getEditText().setText(lead.getName());
                }
            }
        }

        // The signup or done IME action submits the form with a null view, as the register button
        // would. Other actions return false so the default handling applies.
        mWrapPassword.getEditText().setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != R.id.action_signup && actionId != EditorInfo.IME_ACTION_DONE) {
                  return false;
            }
            onButtonAccountRegisterClicked(null);
            return true;
        });

    }

    private void setupFacebook(){
        // Hides the Facebook button when LoginViewModel reports Facebook login disabled.
        facebookButton.setVisibility(loginViewModel.getValue().isFacebookLoginEnabled() ? View.VISIBLE : View.GONE);
    }

    private void showLoading(String message){
        progressFragment = ProgressDialogFragment.newInstance(null, message);
        progressFragment.show(getSupportFragmentManager(), ProgressDialogFragment.DIALOG_TAG);
    }

    public void createGoogleError(Exception e) {
        onSignUpError(e);
    }

    /**
     * Stores the user before onSignUpSuccess, which reads its provider.
     */
    public void createGoogleSuccess(User user) {
        mUser = user;
        onSignUpSuccess();
    }

    /**
     * Every path that closes this screen goes through here, so the dialog never outlives the
     * activity.
     */
    @Override
    public void finish() {
        dismissLoading();
        super.finish();
    }

    @Override
    public CallbackManager getCallBackManager() {
        return callbackManager;
    }

    @Override
    public String getScreenName() {
        return "signUpScreen";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers receive every result whatever the request code, which requires onCreate to
        // have created them.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        mGoogleLoginTask.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the login flow; pass its success back to the caller
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * A new FacebookAPI is built per tap and kept so onSignUpError can log out of it. The event is
     * tracked when the flow starts, not when it succeeds.
     */
    public void onButtonAccountFacebookClicked(View view) {
        mFacebookAPI = new FacebookAPI(this);
        mFacebookAPI.login(this);
        analytics.getValue().trackEvent(new LoginFacebookEvent(), null);
    }

    public void onButtonAccountGoogleClicked() {
        mGoogleLoginTask.signIn(this);
        analytics.getValue().trackEvent(new LoginGoogleEvent(), null);
    }

    /**
     * Clears all field errors and builds mUser with provider "VR". Only the password is checked
     * here; name and email checks come back from createAccount as states.
     */
    public void onButtonAccountRegisterClicked(View view) {
        mWrapEmail.setErrorEnabled(false);
        mWrapPassword.setErrorEnabled(false);
        mWrapName.setErrorEnabled(false);

        mUser = new User();
        mUser.setName(mWrapName.getEditText().getText().toString());
        mUser.setEmail(mWrapEmail.getEditText().getText().toString());
        mUser.setPassword(mWrapPassword.getEditText().getText().toString());
        mUser.setProvider("VR");
        String password = mWrapPassword.getEditText().getText().toString();
        if(newAccountViewModel.getValue().isValidPassword(password))
        { GUIUtils.hideSoftKeyboard(this);
            showLoading(getString(R.string.label_loading));
            newAccountViewModel.getValue().createAccount(mUser);
        } else {
            // A non-empty invalid password gets the message formatted with MIN_PASSWORD_LENGTH. An
            // empty password gets the plain required-field message.
            String passwordMinimumCharactersMessage = getString(R.string.label_required_field_minimal, NewAccountViewModel.MIN_PASSWORD_LENGTH);
            String passwordEmptyCharactersMessage = getString(R.string.label_required_field);
            String message = password.isEmpty() ? passwordEmptyCharactersMessage : passwordMinimumCharactersMessage;

            mWrapPassword.setErrorEnabled(true);
            mWrapPassword.setError(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_account_layout);

        // The order matters: bind fills the view fields that setSupportActionBar and setUpOnFocus
        // use.
        bind();
        setSupportActionBar();
        setUpOnFocus();

        mScreenSource = getIntent().getStringExtra("screenSource");

        // After recreation, reattaches to the dialog fragment the fragment manager restored, so
        // dismissLoading can still close it.
        if (savedInstanceState != null) {
            progressFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.DIALOG_TAG);
        }

        analyticsManagerLazy.getValue().accountScreenOpened(mScreenSource);

        callbackManager = CallbackManager.Factory.create();
        // 6004 is the request code of the Google sign-in flow
        mGoogleLoginTask = new GoogleLoginTask(this, 6004, this);

        // Serves both social flows. Every state first closes the dialog, and Loading with true
        // reopens it. Success saves the credential through SmartlockUtil and continues as a
        // sign-up success. Errors go to LoginErrorHandler along with the current mUser.
        loginViewModel.getValue().getState().observe(this, state -> {
            dismissLoading();
            if (state instanceof LoginState.Success) {
                LoginState.Success success = (LoginState.Success) state;
                mUser = success.getUser();
                analyticsManagerLazy.getValue().loginSuccess();
                new SmartlockUtil(this).saveCredential(success.getUser(), null);
                onSignUpSuccess();
            } else if (state instanceof LoginState.Error) {
                LoginState.Error error = (LoginState.Error) state;
                handleLoginError(error.getError());
            } else if (state instanceof LoginState.Loading) {
                LoginState.Loading loading = (LoginState.Loading) state;
                if (loading.isLoading()) {
                    showLoading(getString(R.string.login_label_loading_message));
                }else{
                    dismissLoading();
                }
            }
        });

        loginViewModel.getValue().getErrors()
                .observe(this, ErrorHandler::recordException);

        newAccountViewModel.getValue().getState().observe(NewAccountActivity.this, newAccountState ->
            handleNewAccountStates(newAccountState)
        );

        // The terms text depends on login and consent status, read once at creation.
        // LinkMovementMethod makes the links in the generated text clickable.
        PrivacyTermsTextFactory factory = new PrivacyTermsTextFactory(new LGPDStringProviderImpl(
                this,
                userControllerLazy.getValue().isUserLogged(),
                privacyTermConsentManagerLazy.getValue().userHasConsentWithPrivacyTerms()));

        TextView labelAcceptTerms = findViewById(R.id.label_accept_terms);
        labelAcceptTerms.setMovementMethod(LinkMovementMethod.getInstance());
        labelAcceptTerms.setText(factory.create());

        setupFacebook();
    }

    public void onFacebookEmailNotVerified(User user) {
        if (!isFinishing()) {
            FacebookEmailConfirmationActivity.launchActivity(this, user);
        }
    }

    @Override
    public void onFbLoginFailed(Exception e) {}

    @Override
    public void onFbLoginSuccess(User user) {
        if (!isFinishing()) {
            showLoading(getString(R.string.label_facebook_signin));
            mUser = user;
            loginViewModel.getValue().loginWithFacebook(mUser.getFbSignedRequest());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Home finishes the screen, and the event is still passed to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Closes the dialog before pausing. If the activity is recreated, onCreate reattaches any
        // restored dialog.
        dismissLoading();
        super.onPause();
    }

    public void onSignUpError(Exception e) {
        dismissLoading();

        // Signs out of whichever social providers were set up, so a later attempt starts without a
        // cached session.
        if (mFacebookAPI != null) {
            mFacebookAPI.logout();
        }
        if (mGoogleLoginTask != null) {
            mGoogleLoginTask.getGoogleSignInClient().signOut();
        }

        // A Retrofit error whose body is an AccountResponseException with field errors shows those
        // errors, one per line, then stops. For example, errors "a" and "b" show as "a\nb".
        if (e != null) {
            if(e instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError) e;
                if (retrofitError.getBody() != null && retrofitError.getBody() instanceof AccountResponseException) {
                    AccountResponseException exception = (AccountResponseException) retrofitError.getBody();

                    List<AccountResponseException.FieldError> fieldErrors = exception.getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        StringBuilder message = new StringBuilder();
                        for(AccountResponseException.FieldError fieldError : fieldErrors){
                            // Adds a newline before each entry except the first, so there is no
                            // leading or trailing break.
                            if(message.length() > 0){
                                message.append("\n");
                            }
                            message.append(fieldError.getError());
                        }
                        GUIUtils.showAlertDialog(this, R.string.label_title_warning, message.toString(), android.R.string.ok);
                        return;
                    }
                }
            }
        }

        // This specific server response returns SIGN_UP_WITHOUT_LOGIN to the caller, with mUser
        // under EXTRA_USER, instead of showing an error. Any other exception, including null,
        // reaches the generic error dialog.
        if (e instanceof ServerResponseException && ((ServerResponseException) e).getResponse().equals("ERROR_DURING_LOGIN_AFTER_SIGN_UP")) {
            Intent data = new Intent();
            data.putExtra(FacebookEmailConfirmationActivity.EXTRA_USER, mUser);
            setResult(LoginActivity.SIGN_UP_WITHOUT_LOGIN, data);
            finish();
            return;
        }

        GUIUtils.showErrorDialog(this, e, null);
    }

    /**
     * Ignored once finishing. A provider other than "FACEBOOK" or "GOOGLE", such as "VR" from the
     * form, opens the email confirmation screen with the address. Social accounts go through
     * sendResult instead.
     */
    public void onSignUpSuccess() {
        if (!isFinishing()) {
            dismissLoading();

            if (!"FACEBOOK".equals(mUser.getProvider()) && !mUser.getProvider().equals("GOOGLE")) {
                Intent intent = new Intent(this, EmailConfirmationSentActivity.class);
                intent.putExtra(EmailConfirmationSentActivity.EXTRA_EMAIL, mUser.getEmail());
                startActivity(intent);
            } else {
                sendResult();
            }
            finish();
        }
    }

    public void onTextViewAccountLoginClicked(View view) {
        finish();
    }

    @Override
    public void requestGoogleError(ApiException exception) {
        onSignUpError(exception);
    }

    /**
     * Needs both an email and an ID token. If either is missing, the attempt goes to onSignUpError
     * with null, which also signs out of Google.
     */
    @Override
    public void requestGoogleSuccess(GoogleSignInAccount account) {
        showLoading(getString(R.string.label_google_signin));
        if (account.getEmail() == null || account.getIdToken() == null) {
            onSignUpError(null);
        } else {
            loginViewModel.getValue().loginWithGoogle(account.getIdToken(), account.getEmail());
        }
    }
}
