/*
 * Runs the home screen: a ViewPager2 of tab fragments switched only by a bottom navigation bar,
 * whose first page toggles between a list and a map, plus an offline banner and a floating filter
 * button. onCreate resolves any deep link first, so the result page and tab fragments are built
 * with it, then binds views, restores saved state, starts the in-app update check and, for a
 * logged-out user, a saved-credential login. Events arrive over a greenrobot EventBus that is
 * registered only between onResume and onPause. Results of activities started here, such as
 * filter, NPS and credential picker, come back through onActivityResult. Tab fragments are reached
 * through weak references filled from the list the tab factory returns.
 */
package com.project.vivareal.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.criteo.AdjustCriteo;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.instantapps.InstantApps;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.jalderex.system.forceupdate.Sigma;
import com.jalderex.madmetrics.events.consumers.account.LoginEmailEvent;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.account.AccountActivity;
import com.project.vivareal.account.TokenMigration;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.base.api.FacebookAPI;
import com.project.vivareal.base.util.MD5;
import com.project.vivareal.core.adapters.main.HomeFragmentAdapter;
import com.project.vivareal.core.adapters.main.MainTabListener;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.AppNetworkCallback;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.Navigation;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.common.events.DeepLinkedFilterErrorEvent;
import com.project.vivareal.core.common.events.ExecuteLeadAnimatedEvent;
import com.project.vivareal.core.common.events.PropertySavedEvent;
import com.project.vivareal.core.common.events.ShareMessagePreparedEvent;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.events.PropertyRemovedEvent;
import com.project.vivareal.core.mainlist.MainListFragment;
import com.project.vivareal.core.ui.activities.LeadDispatcherActivity;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.fragments.OneClickLeadDialogFragment;
import com.project.vivareal.deeplink.SearchUrlHandler;
import com.project.vivareal.ext.SFMCSdkExtKt;
import com.project.vivareal.factories.MainTabFragmentFactory;
import com.project.vivareal.fragment.BookmarkedPropertiesFragment;
import com.project.vivareal.fragment.DiscoverFragment;
import com.project.vivareal.fragment.MainMapFragment;
import com.project.vivareal.fragment.RateAppDialogFragment;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.listener.BottomNavigationViewPageChangeListener;
import com.project.vivareal.listener.MainBottomNavigationListener;
import com.project.vivareal.listener.MainOptionMenuValidationListener;
import com.project.vivareal.listener.UserManagerListener;
import com.project.vivareal.login.LoginErrorHandler;
import com.project.vivareal.login.LoginViewModel;
import com.project.vivareal.manager.NpsManager;
import com.project.vivareal.nps.NpsDialogFragmentHandler;
import com.project.vivareal.nps.activity.NpsActivity;
import com.project.vivareal.nps.fragment.NpsDialogFragment;
import com.project.vivareal.pojos.DeepLinkedFilter;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Nps;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.User;
import com.project.vivareal.propertyDetails.LeadFormActivity;
import com.project.vivareal.receiver.NetworkReceiver;
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys;
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider;
import com.project.vivareal.resultpage.ui.ResultPageFragmentWrapper;
import com.project.vivareal.similarProperties.SimilarPropertiesTabFragment;
import com.project.vivareal.task.UserLoginTask;
import com.project.vivareal.task.google.GoogleLoginTask;
import com.project.vivareal.task.google.GoogleRequestListener;
import com.project.vivareal.user.LoginState;
import com.project.vivareal.util.SmartlockUtil;
import com.project.vivareal.util.events.OpenResultsList;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

/**
 * Acts as the callback target for the NPS dialog, connectivity changes, the list and map
 * fragments, the user manager's logout and the Google sign-in request, so each of those components
 * talks back to this single activity.
 */
public class MainActivity extends TrackableActionBarActivity implements NpsDialogFragmentHandler,
        NetworkReceiver.NetworkReceiverListener,
        MainListFragment.MainListFragmentListeners,
        MainMapFragment.MainMapFragmentListeners,
        UserManagerListener, GoogleRequestListener {

    /**
     * Source tag handed to token migration and to the install-banner analytics call.
     */
    private String mSourceScreen = "mainScreen";
    
    /**
     * setupDeepLink matches these fragments with String.contains, and the first four are tested
     * before the listing path. For example, a URL holding both "venda" and "/imovel/" is treated
     * as a search link, not as a listing.
     */
    private static final String DEVELOPMENT_PATH = "imoveis-lancamento";
    private static final String SALE_PATH = "venda";
    private static final String RENTAL_PATH = "aluguel";
    private static final String RESULT_PATH = "result";
    private static final String LISTING_PATH = "/imovel/";

    /**
     * Bundle keys for the three values written in onSaveInstanceState and read back in onCreate.
     */
    private static final String SAVE_INSTANCE_PENDING_LEAD = "MainActivity.pending_lead_event";
    private static final String SAVE_INSTANCE_MAP_VISIBLE = "MainActivity.map_visible";
    /**
     * NPS scores of 8 or more go to the rate-app dialog, and lower scores go to NpsActivity. For
     * example, 8 shows the rate dialog and 7 opens NpsActivity.
     */
    private static final Integer RATE_APP_THRESHOLD_SCORE = 8;

    private ViewPager2 mViewPager;
    private Toolbar mToolbar;
    private ViewFlipper mOfflineBanner;

    private BottomNavigationView bottomNavigationView;
    private HomeFragmentAdapter fragmentAdapter;

    /**
     * Y position of the FAB read after its first layout; adaptFab animates relative to it. It
     * stays 0 until the posted read runs.
     */
    private float mFabInitialY;
    private FloatingActionButton mFab;

    private NetworkReceiver mNetworkReceiver;
    private GoogleLoginTask mGoogleLoginTask;

    private GoogleApiClient mGoogleApiClient;
    private FacebookAPI mFacebookAPI;
    private User mUser;
    private CredentialRequest mCredentialRequest;
    private UserLoginTask mUserLoginTask;
    private CallbackManager callbackManager;
    /**
     * Becomes true once a credential resolution has been started. While it is true, resolveResult
     * starts no other one.
     */
    private boolean mIsResolving;

    /**
     * Each reference starts out holding null, so get() returns null until setupWeakReferences or
     * toggleMapView replaces it.
     */
    private WeakReference<MainMapFragment> mMainMapFragmentRef = new WeakReference<MainMapFragment>(null);
    private WeakReference<BookmarkedPropertiesFragment> mBookmarkedPropertiesFragmentRef = new WeakReference<BookmarkedPropertiesFragment>(null);
    private WeakReference<DiscoverFragment> mDiscoverFragmentRef = new WeakReference<DiscoverFragment>(null);
    private WeakReference<SimilarPropertiesTabFragment> mSimilarPropertiesRef = new WeakReference<SimilarPropertiesTabFragment>(null);
    private WeakReference<MainListFragment> mMainListFragmentRef = new WeakReference<MainListFragment>(null);
    /**
     * Search URL taken from the launching intent. It stays null when the link is not a search link
     * or there is no link.
     */
    private String mDeepLink;

    /**
     * Restored from saved state and replayed in onResume. performLeadFlow and openLeadForm both
     * clear it before acting.
     */
    private ExecuteLeadAnimatedEvent pendingLeadEvent = null;
    /**
     * True while the first page shows the map. It drives the menu, back handling, the filter's
     * screen source and which list refreshPropertiesList updates.
     */
    private boolean isMapVisible = false;
    private SystemPreferences prefs;
    /**
     * Guards checkIfHasDeepLinkAction so a launching intent's destination is not applied again
     * after the activity is recreated.
     */
    private boolean consumedIntent;

    /**
     * Koin lazies; each dependency is resolved on its first getValue call.
     */
    private Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
    private Lazy<LoginViewModel> loginViewModel = KoinJavaComponent.inject(LoginViewModel.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
    private Lazy<IAnalyticsManager> analyticsManager = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<RemoteConfigProvider> remoteConfig = KoinJavaComponent.inject(RemoteConfigProvider.class);
    private Lazy<SearchUrlHandler> searchUrlHandler = KoinJavaComponent.inject(SearchUrlHandler.class);
    /**
     * Read from the cached remote configuration when the activity object is constructed, before
     * onCreate, so remoteConfig is resolved at that point. The value is fixed for this instance
     * and chooses between the result-page path and the legacy list/map path throughout the class.
     */
    private Boolean isRPSdkEnabled = remoteConfig.getValue().cachedValues().getBoolean(RemoteConfigKeys.RP_SDK_ENABLED);
    private AppNetworkCallback appNetworkCallback;
    private AppCompatButton mBtnInstall;

    private final String SAVED_INSTANCE_STATE_CONSUMED_INTENT = "SAVED_INSTANCE_STATE_CONSUMED_INTENT";

    /**
     * Built once in onCreate with the deep link. refreshPropertiesList passes it new listings only
     * in the result-page mode.
     */
    private ResultPageFragmentWrapper resultPageFragment = null;

    /**
     * Remote configuration key for the newest published version code. When the key is missing, the
     * default "-1" parses to -1.
     */
    private static final String LATEST_APP_VERSION = "latest_app_version";
    /**
     * Kept so onResume can re-check for an update and onDestroy can unregister the listener.
     */
    private Sigma sigma;

    /**
     * greenrobot EventBus calls onEvent methods on the posting thread. This one starts the
     * one-click or form lead flow for the tapped property.
     */
    public void onEvent(ExecuteLeadAnimatedEvent event) {
        performLeadFlow(event);
    }

    /**
     * Registered as a field initializer because the Activity Result API needs launchers registered
     * before the activity reaches STARTED.
     */
    private ActivityResultLauncher<String> requestNotificationPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    granted -> {
                        // The callback acts only on API 33 and above, where POST_NOTIFICATIONS is
                        // a runtime permission. There it updates the push permission in the
                        // marketing SDK and records whether the permission was granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (this.getApplicationContext() != null) {
                                SFMCSdkExtKt.updatePushPermission(SFMCSdk.Companion, getApplicationContext());
                            }

                            analyticsManager.getValue().trackPermission(Manifest.permission.POST_NOTIFICATIONS, granted);
                        }
                    }
            );

    /**
     * Selecting the result tab item lets the bottom navigation listener move the pager to that
     * page.
     */
    public void onEventMainThread(OpenResultsList event) {
        bottomNavigationView.setSelectedItemId(R.id.main_tab_result);
    }

    public void onEvent(DeepLinkedFilter event) {
        // The event is sticky. Removing it keeps registerSticky in the next onResume from
        // delivering the same filter twice.
        EventBus.getDefault().removeStickyEvent(event);

        SearchLocation location = new SearchLocation();

        location.setName(event.locationName());
        location.setLocationId(event.getLocationId());

        // Set last location and save on shared preferences
        if (event.getLatitude() != null & event.getLongitude() != null) {
            location.setLatitude(event.getLatitude());
            location.setLongitude(event.getLongitude());
        }

        // The location is saved as the last location before the refresh, so the fragments
        // searching again pick up the new place.
        VivaApplication.getInstance().getSystemPreferences().saveLastLocation(location);

        refreshPropertiesList();
    }

    /**
     * Forwards the save to the list and bookmarks fragments that are still alive. Unlike the
     * removal event, this event is not cleared as a sticky event.
     */
    @Deprecated
    public void onEventMainThread(PropertySavedEvent event) {
        if (mMainListFragmentRef.get() != null)
            mMainListFragmentRef.get().onPropertySaved(event);

        if (mBookmarkedPropertiesFragmentRef.get() != null) {
            mBookmarkedPropertiesFragmentRef.get().onPropertySaved(event);
        }
    }

    @Deprecated
    public void onEventMainThread(PropertyRemovedEvent event) {
        // Cleared as a sticky event so it is not replayed when the activity registers again on
        // resume.
        EventBus.getDefault().removeStickyEvent(event);
        if (mMainListFragmentRef.get() != null)
            mMainListFragmentRef.get().onPropertyRemoved(event);

        if (mBookmarkedPropertiesFragmentRef.get() != null) {
            mBookmarkedPropertiesFragmentRef.get().onPropertyRemoved(event);
        }
    }

    /**
     * A filter that failed to resolve still triggers a refresh, which runs with whatever location
     * is already stored.
     */
    public void onEvent(DeepLinkedFilterErrorEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshPropertiesList();
    }

    public void onEvent(ShareMessagePreparedEvent event) {
        // The share intent is launched only while the activity is not finishing.
        if (!isFinishing()) {

            String selectedTabTag = "";
            // Maps the pager position to a share tag: 0 gives "listScreen", 1 "savedPropList", 2
            // "contactedList", and 3 or any other position leaves it empty.
            int currentItemPosition = mViewPager.getCurrentItem();
            switch (currentItemPosition) {
                case 0:
                    selectedTabTag = "listScreen";
                    break;
                case 1:
                    selectedTabTag = "savedPropList";
                    break;
                case 2:
                    selectedTabTag = "contactedList";
                    break;
                case 3:
                    break;
            }
            GUIUtils.launchShareIntent(this, event, "listScreen", selectedTabTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracking campaign by deep link
        Uri uri = getIntent().getData();
        trackCampaignWithUri(uri);

        // The window feature has to be requested before setContentView. Any exception is
        // swallowed, so the screen still opens without content transitions.
        try {
            supportRequestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception e) {
        }

        // Must run before the result page and MainTabFragmentFactory.create so mDeepLink is set for
        // the tab fragments.
        setupDeepLink();

        // The wrapper receives the deep link, which may be null when the app was opened without a
        // search link.
        if (resultPageFragment == null) {
            resultPageFragment = ResultPageFragmentWrapper.newInstance(mDeepLink);
        }

        setContentView(R.layout.main_layout);

        // The factory builds the tab pages from the same deep link and result page, and the legacy
        // or result-page flag decides which pages it builds.
        List<MainTabListener> mainTabListeners = MainTabFragmentFactory.create(
                mDeepLink,
                resultPageFragment,
                isRPSdkEnabled
        );

        // The map fragment is handed to the adapter separately from the tab list, because the
        // first page switches between it and a list fragment.
        mMainMapFragmentRef = new WeakReference<>(MainMapFragment.newInstance(isRPSdkEnabled));

        fragmentAdapter = new HomeFragmentAdapter(this,
                new HomeFragmentAdapter.Configuration(mainTabListeners),
                mMainMapFragmentRef.get()
        );

        // Must follow the factory call, since the weak references are filled from the list it
        // returned.
        setupWeakReferences(mainTabListeners);

        prefs = VivaApplication.getInstance().getSystemPreferences();

        // bind has to run after setContentView and before setSupportActionBar, because mToolbar
        // and the other views are null until bind looks them up.
        bind();

        setSupportActionBar(mToolbar);

        requestNotificationPermission();

        // Restoring these flags before checkIfHasDeepLinkAction runs keeps a recreated activity
        // from repeating a destination it already handled.
        if (savedInstanceState != null) {
            pendingLeadEvent = savedInstanceState.getParcelable(SAVE_INSTANCE_PENDING_LEAD);
            isMapVisible = savedInstanceState.getBoolean(SAVE_INSTANCE_MAP_VISIBLE);
            consumedIntent = savedInstanceState.getBoolean(SAVED_INSTANCE_STATE_CONSUMED_INTENT);
        }

        // setup ViewFlipper for offline banner
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(300);
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(300);
        mOfflineBanner.setInAnimation(in);
        mOfflineBanner.setOutAnimation(out);
        mOfflineBanner.setFlipInterval(3000);

        // Keeping up to four pages on each side alive avoids rebuilding tab fragments when
        // switching tabs. Swiping is disabled, so only the bottom navigation changes the page.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(fragmentAdapter);
        // The listener is told whether the legacy mode is active, the inverse of the result-page
        // flag, and moves the pager, FAB and toolbar on item selection.
        bottomNavigationView.setOnItemSelectedListener(new MainBottomNavigationListener(mViewPager, mFab, mToolbar, !isRPSdkEnabled));
        // One callback keeps the bottom navigation selection in step with the page, and the other
        // re-checks the options menu for the new page.
        mViewPager.registerOnPageChangeCallback(new BottomNavigationViewPageChangeListener(bottomNavigationView));
        mViewPager.registerOnPageChangeCallback(new MainOptionMenuValidationListener(this));

        getSupportActionBar().setTitle(R.string.main_tab_search);

        // Runs after prefs is set, since it reads the logged-in user or the stored lead email.
        sendEmailHashToAjustIfNecessary();

        new TokenMigration().migrate(this, mSourceScreen);

        // Smart Lock: a user who is not logged in is logged in with the credential saved on the device.
        if (!VivaApplication.getInstance().getUserController().isUserLogged()) smartLockLogin();

        // The task's sign-in result comes back through onActivityResult, which forwards every
        // result to it, and success reaches requestGoogleSuccess.
        mGoogleLoginTask = new GoogleLoginTask(this, 6003, this);
        // Facebook login results are also delivered through onActivityResult, which feeds this
        // manager.
        callbackManager = CallbackManager.Factory.create();

        setupVersionUpdaterCheckout();

        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        // Success saves the credential for Smart Lock, keeps the user and shows a toast for GOOGLE
        // users. Error records it, shows it and, for GOOGLE, signs the Google client out.
        loginViewModel.getValue().getState().observe(this, loginState -> {
            if (loginState instanceof LoginState.Success) {
                AnalyticsManager.getInstance().loginSuccess();
                SmartlockUtil smartlockUtil = new SmartlockUtil(this);
                LoginState.Success loginStateSuccess = (LoginState.Success) loginState;
                smartlockUtil.saveCredential(loginStateSuccess.getUser(), null);
                mUser = loginStateSuccess.getUser();

                if (mUser.getProvider().equals("GOOGLE")) {
                    Toast.makeText(this, R.string.label_message_smartlock_google_feedback, Toast.LENGTH_LONG).show();
                }

            } else if (loginState instanceof LoginState.Error) {
                LoginState.Error loginStateError = (LoginState.Error) loginState;

                handleLoginError(loginStateError.getError());

                if (loginStateError.getProvider().equals("GOOGLE")) {
                    if (mGoogleLoginTask != null) {
                        mGoogleLoginTask.getGoogleSignInClient().signOut();
                    }
                }
            }
        });

        // Runs last, after consumedIntent has been restored and the navigation bar is bound,
        // because it may select tabs or toggle the map.
        checkIfHasDeepLinkAction();
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        toggleOfflineBanner(isConnected);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // A new intent whose data holds both the app scheme token and "result" is counted as an
        // opened notification.
        if (intent.getData() != null && intent.getData().toString().contains("realestateapp") && intent.getData().toString().contains(RESULT_PATH)) {
            VivaApplication.getInstance().getAnalyticsManager().openNotification();
        }

        // Resetting the flag lets the next resume treat the new intent as unconsumed.
        consumedIntent = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Below API 29 a CONNECTIVITY_ACTION broadcast receiver is used, and the banner is set at
        // once from the current state. From API 29 on, a default-network callback reports changes
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mNetworkReceiver = new NetworkReceiver(this);
            toggleOfflineBanner(Util.isOnline(this));
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetworkReceiver, filter);

        } else {
            appNetworkCallback = new AppNetworkCallback(online -> toggleOfflineBanner(online));

            ConnectivityManager connectivityManager = getConnectivityManager();

            if (connectivityManager != null)
                connectivityManager.registerDefaultNetworkCallback(appNetworkCallback);
        }
    }

    @Override
    public void onStop() {
        // Undoes whichever registration onStart made; each one is only unregistered when its field
        // is set.
        if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver);

        if (appNetworkCallback != null) {
            ConnectivityManager connectivityManager = getConnectivityManager();

            if (connectivityManager != null)
                connectivityManager.unregisterNetworkCallback(appNetworkCallback);
        }

        super.onStop();
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Records the error before LoginErrorHandler shows it, passing the user last seen by this
     * screen, which may be null.
     */
    private void handleLoginError(Throwable e) {
        errorHandler.getValue().recordException(e);
        LoginErrorHandler.handle(MainActivity.this, e, mUser);
    }

    private void setupDeepLink() {
        // The intent's data URI wins over the "extra_deep_url" extra when both are present. For
        // example, data ".../aluguel/sp" with any extra sets mDeepLink to the data URI. If the
        // result-page mode is on, the URL is also passed to the search URL handler.
        Uri uri = getIntent().getData();
        String url = getIntent().getStringExtra("extra_deep_url");

        if (uri != null) url = uri.toString();

        if (url != null && (url.contains(SALE_PATH) || url.contains(RENTAL_PATH)
                || url.contains(RESULT_PATH) || url.contains(DEVELOPMENT_PATH))
        ) {
            if (isRPSdkEnabled) searchUrlHandler.getValue().handleUrl(Uri.parse(url));
            mDeepLink = url;
        } else if (url != null && url.contains(LISTING_PATH)) {
            openListing(Uri.parse(url));
        }
    }

    /**
     * A listing link (/imovel/{slug}-{id}/) opens the listing detail page on the id ending its slug.
     */
    private void openListing(Uri uri) {
        // For example, "/imovel/apartamento-centro-12345/" gives the segment
        // "apartamento-centro-12345", and the text after the last '-' is "12345". A slug without
        // '-' gives lastIndexOf -1, so the whole slug becomes the id.
        String slug = uri.getLastPathSegment();
        if (slug == null) return;
        Property property = new Property();
        property.setPropertyId(slug.substring(slug.lastIndexOf('-') + 1));
        // A remote flag decides which detail page implementation Navigation opens.
        boolean useLdpSdk = remoteConfig.getValue().cachedValues().getBoolean(RemoteConfigKeys.LDP_SDK_ENABLED);
        startActivity(Navigation.navPDP(property, getScreenName(), useLdpSdk));
    }

    private void setupWeakReferences(List<MainTabListener> listeners) {
        // Each listener is stored under the first type it matches. Types other than these three
        // are ignored, and if two listeners share a type, the later one replaces the earlier
        // reference.
        for (MainTabListener listener : listeners) {
            if (listener instanceof BookmarkedPropertiesFragment) {
                mBookmarkedPropertiesFragmentRef = new WeakReference<>((BookmarkedPropertiesFragment) listener);
                continue;
            }
            if (listener instanceof DiscoverFragment) {
                mDiscoverFragmentRef = new WeakReference<>((DiscoverFragment) listener);
                continue;
            }
            if (listener instanceof MainListFragment) {
                mMainListFragmentRef = new WeakReference<>((MainListFragment) listener);
            }
        }
    }

    private void bind() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        mViewPager = findViewById(R.id.main_layout_container);
        mToolbar = findViewById(R.id.main_toolbar);
        mOfflineBanner = findViewById(R.id.offline_banner);
        mBtnInstall = findViewById(R.id.btn_install);

        // A null tint list shows the navigation icons in their own drawable colours.
        bottomNavigationView.setItemIconTintList(null);

        // The install button is shown only when running as an instant app.
        if (InstantApps.isInstantApp(this)) {
            mBtnInstall.setVisibility(View.VISIBLE);
        }

        mBtnInstall.setOnClickListener(view -> installApp());

        mFab = findViewById(R.id.search_fab);
        // Posted so the Y is read after the first layout pass, when it holds the real position.
        mFab.post(() -> mFabInitialY = mFab.getY());
        // In the result-page mode the FAB is hidden, so it never opens the filter there.
        mFab.setVisibility(isRPSdkEnabled ? View.GONE : View.VISIBLE);
        mFab.setOnClickListener(view -> openFilter("scrollButton"));
    }

    private void checkIfHasDeepLinkAction() {
        // Handles the "destination" extra only once per intent. For example, "favorites" selects
        // the bookmarks tab and "map" toggles the map. Any destination other than "advertise" or
        // "contacted", including none, falls through to "extra_deep_action": "listView" saves the
        // "locationid" extra as the last location, and "resultPage" stops there.
        Bundle extras = getIntent().getExtras();
        if (extras != null && !consumedIntent) {
            String destination = extras.getString("destination");

            if ("favorites".equals(destination)) {
                bottomNavigationView.setSelectedItemId(R.id.main_tab_bookmarks);
            }
            if ("map".equals(destination)) {
                toggleMapView();
            }
            if ("filter".equals(destination)) {
                openFilter("scrollButton");
            }
            if ("discover".equals(destination)) {
                bottomNavigationView.setSelectedItemId(R.id.main_tab_discover);
            }
            if ("advertise".equals(destination)) {
                bottomNavigationView.setSelectedItemId(R.id.main_tab_advertise);
            } else if (!"contacted".equals(destination)) {
                String destAction = extras.getString("extra_deep_action");

                if (destAction != null && !destAction.equals("")) {
                    if (destAction.equals("resultPage")) return;

                    if (destAction.equals("listView")) {
                        String locationId = extras.getString("locationid");
                        VivaApplication.getInstance().getSystemPreferences().saveLastLocation(new SearchLocation(locationId));
                    }
                }
            }
        }
    }

    /**
     * The data source reads the remote value lazily, and Long.parseLong throws on a non-numeric
     * value; the logger sends failures to the error handler.
     */
    private void setupVersionUpdaterCheckout() {
        // The latest version is published in the remote configuration; the installed version is
        // the minimum the store's update is checked against.
        sigma = new Sigma.Builder()
                .setDataSource(() -> Long.parseLong(remoteConfig.getValue().cachedValues().getString(LATEST_APP_VERSION, "-1")))
                .setLogger(throwable -> errorHandler.getValue().recordException(throwable))
                .build();
        AppUpdateManager appUpdateManager = KoinJavaComponent.get(AppUpdateManager.class);
        // The update library is initialised with the Play app update manager before the listener
        // is registered and the check starts.
        Sigma.Companion.init(appUpdateManager);
        // Only a finished download gets a reaction. Accepting, declining and showing the dialog
        // are left empty.
        sigma.register(new Sigma.Listener() {
            @Override
            public void onUserAcceptUpdate() {
            }

            @Override
            public void onUserDeclinedUpdate() {
            }

            @Override
            public void onUpdateDownloadFinished() {
                // A flexible update installs once the user restarts the app from here.
                Snackbar.make(findViewById(android.R.id.content), R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.update_restart, view -> appUpdateManager.completeUpdate())
                        .show();
            }

            @Override
            public void onUpdateDialogDisplayed() {
            }
        });
        // The installed version code is passed as the baseline the published version is compared
        // with.
        sigma.startUpdateCheck(this, installedVersionCode());
    }

    /**
     * Returns -1 when the package manager cannot find this app's own package.
     */
    private long installedVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Passed as the source screen when openListing navigates to a listing.
     */
    @Override
    public String getScreenName() {
        return "homeScreen";
    }

    private void installApp() {
        // The install-banner tap is tracked before the install prompt opens.
        AnalyticsManager.getInstance().showInstallBanner(mSourceScreen);

        com.google.android.gms.instantapps.InstantApps.showInstallPrompt(
                this,
                new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://www.realestate-app.example/apps_download"))
                        .addCategory(Intent.CATEGORY_BROWSABLE),
                1001,
                "instant_app"
        );
    }

    /**
     * The visibility change is posted 3000 ms later with the state captured at call time, so after
     * a quick change of connection each call posts its own change and the last one to run decides.
     */
    private void toggleOfflineBanner(boolean isConnected) {
        mOfflineBanner.postDelayed(() -> {
            if (isConnected)
                mOfflineBanner.setVisibility(View.GONE);
            else {
                mOfflineBanner.setVisibility(View.VISIBLE);
                mOfflineBanner.startFlipping();
            }
        }, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes first to the Facebook callback manager and the Google login task, then
        // the request code picks a branch. 6766 is the NpsActivity started in onPositiveButton,
        // 100 the filter from openFilter and 9 the credential picker from smartLockLogin.
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        mGoogleLoginTask.onActivityResult(requestCode, resultCode, data);

        // Validate origin for NPS and send to server
        if (requestCode == 6766 && resultCode == RESULT_OK) {
            // The NPS answer edited in NpsActivity is sent to the server only when that screen
            // returns RESULT_OK.
            Nps nps = data.getParcelableExtra("NPSObjectKey");
            new NpsManager().send(nps);

            // If property was canceled or favorited and action was no save / save account
        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            // A bookmark action updates the list, only in list mode, and the bookmarks tab, then
            // the list's copy is refreshed with the bookmark flag. For example, an intent with
            // only "actionSendLead" leaves isBookmarked false and calls updateProperty(property,
            // false).
            if (data.hasExtra("extra_property")) {
                Property property = data.getParcelableExtra("extra_property");
                if (data.hasExtra("actionBookmark") || data.hasExtra("actionSendLead")) {
                    boolean isBookmarked = false;

                    if (data.getBooleanExtra("actionBookmark", false)) {

                        // Update the bookmarked property
                        if (!isMapVisible && mMainListFragmentRef.get() != null)
                            mMainListFragmentRef.get().onPropertyBookmarked(property);

                        if (mBookmarkedPropertiesFragmentRef.get() != null)
                            mBookmarkedPropertiesFragmentRef.get().onPropertyBookmarked(property);

                        isBookmarked = true;
                    }

                    if (!isMapVisible && mMainListFragmentRef.get() != null)
                        // Check if bookmark was canceled
                        mMainListFragmentRef.get().updateProperty(property, isBookmarked);
                }
            }

            // Filter applied
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // The filter screen returned RESULT_OK, so every visible result list searches again
            // with the saved filter.
            refreshPropertiesList();

            // Perform a logout
        } else if (requestCode == 5203 && resultCode == AccountActivity.RESULT_LOGOUT) {
            // A logout reported by the account screen is forwarded to the bookmarks and discover
            // fragments.
            onLogoutClicked();
        } else if (requestCode == 5203 && resultCode == RESULT_OK) {
            mBookmarkedPropertiesFragmentRef.get().reload();

            // Call smartlock account
        } else if (requestCode == 9 && resultCode == RESULT_OK && data != null) {
            // The credential chosen in the picker started by resolveResult is handled like one
            // read directly.
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (credential != null) onCredentialRetrieved(credential);
            // Login result
        } else if (requestCode == 5101 && resultCode == RESULT_OK) {
            handleLoginResult(data);
        }
    }

    private void handleLoginResult(Intent data) {
        // Returns early when the result has no property. A value of another type under the same
        // key is ignored as well.
        if (data == null || data.getExtras() == null || data.getExtras().get("extra_property") == null)
            return;

        Property property = null;

        if (data.getExtras().get("extra_property") instanceof Property) {
            property = (Property) data.getExtras().get("extra_property");
        }

        if (property != null)
            mMainListFragmentRef.get().onLoginResult(property);
    }

    /**
     * Skipped while finishing. The positive button starts Google sign-in, whose result returns
     * through onActivityResult to requestGoogleSuccess.
     */
    private void alertDialogGoogleLogin() {
        if (!isFinishing()) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.label_title_smartlock_google)
                    .setMessage(R.string.label_message_smartlock_google)
                    .setPositiveButton(R.string.label_login, (dialog, which) -> mGoogleLoginTask.signIn(MainActivity.this))
                    .setNegativeButton(R.string.label_cancel, null)
                    .show();
        }
    }

    /**
     * Skipped while finishing. The Facebook API object is created only when the user accepts, and
     * a failed Facebook login is ignored.
     */
    private void alertDialogFacebookLogin() {
        if (!isFinishing()) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.label_title_smartlock_facebook)
                    .setMessage(R.string.label_message_smartlock_facebook)
                    .setPositiveButton(R.string.label_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mFacebookAPI = new FacebookAPI(MainActivity.this);

                            mFacebookAPI.login(new FacebookAPI.OnLoginListener() {
                                @Override
                                public CallbackManager getCallBackManager() {
                                    return callbackManager;
                                }

                                @Override
                                public void onFbLoginSuccess(User user) {
                                    mUser = user;
                                    loginViewModel.getValue().loginWithFacebook(mUser.getFbSignedRequest());
                                }

                                @Override
                                public void onFbLoginFailed(Exception e) {
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, null)
                    .show();
        }
    }

    private void onCredentialRetrieved(Credential credential) {
        // A credential with no account type is a saved password, so it logs in directly with email
        // and password. A Facebook or Google type first asks the user through a dialog, and any
        // other type starts nothing. In every case the built user is kept in mUser.
        User user = new User();
        user.setEmail(credential.getId());
        user.setName(credential.getName());
        user.setPassword(credential.getPassword());

        if (credential.getAccountType() == null) {
            analytics.getValue().trackEvent(new LoginEmailEvent(), null);
            mUserLoginTask = new UserLoginTask(user);
            mUserLoginTask.execute();
        } else if (credential.getAccountType().equals(IdentityProviders.FACEBOOK)) {
            alertDialogFacebookLogin();
        } else if (credential.getAccountType().equals(IdentityProviders.GOOGLE)) {
            alertDialogGoogleLogin();
        }

        mUser = user;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pendingLeadEvent may be null; it is written as is and read back as null.
        outState.putParcelable(SAVE_INSTANCE_PENDING_LEAD, pendingLeadEvent);
        outState.putBoolean(SAVE_INSTANCE_MAP_VISIBLE, isMapVisible);
        outState.putBoolean(SAVED_INSTANCE_STATE_CONSUMED_INTENT, consumedIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is inflated only in the legacy list/map mode. Returning false in the
        // result-page mode shows no options menu.
        if (!isRPSdkEnabled) {
            getMenuInflater().inflate(R.menu.menu_main_activity, menu);
            MenuItem menuItemSwitch = menu.findItem(R.id.menu_main_switch);
            menuItemSwitch.setTitle(isMapVisible ? R.string.label_see_list : R.string.label_see_map);

            return true;
        }

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (!isRPSdkEnabled) {
            // Item 0 is the list/map switch. Its icon and title name the mode it will switch to,
            // and it is visible only while the pager is on the map page.
            if (isMapVisible) {
                menu.getItem(0).setIcon(R.drawable.ic_menu_list);
                menu.getItem(0).setTitle(R.string.label_see_list);
            } else {
                menu.getItem(0).setIcon(com.project.vivareal.components.R.drawable.ic_menu_map);
                menu.getItem(0).setTitle(R.string.label_see_map);
            }

            menu.getItem(0).setVisible(mViewPager != null && mViewPager.getCurrentItem() == HomeFragmentAdapter.getMAP_POSITION());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The adapter is refreshed before the toggle, and the switch item is handled only in the
        // legacy mode.
        if (!isRPSdkEnabled) {
            if (item.getItemId() == R.id.menu_main_switch) {
                backToDiscover();
                toggleMapView();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In the legacy mode with the map showing, the map fragment gets the first chance at back.
        // If it does not consume it, back returns to the list instead of leaving the screen.
        MainMapFragment mainMapFragment = mMainMapFragmentRef.get();
        if (isRPSdkEnabled || !isMapVisible || mainMapFragment == null) {
           finish();
           super.onBackPressed();

        } else if (!mainMapFragment.onBackPressed()) {
           toggleMapView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The update listener is unregistered, and the pager is detached from its adapter so it no
        // longer holds the adapter.
        if (sigma != null) sigma.unregister();
        mViewPager.setAdapter(null);
    }

    private void openFilter(String buttonSource) {
        // The screen source follows the current mode. The filter is started with request code 100,
        // which onActivityResult turns into a refresh.
        String screenSource = isMapVisible ? "mapScreen" : "listScreen";
        AnalyticsManager.getInstance().filterButtonClicked(screenSource, buttonSource);
        Intent intent = new Intent(MainActivity.this, FilterActivity.class);
        intent.putExtra("screenSource", screenSource);
        intent.putExtra("buttonSource", buttonSource);
        startActivityForResult(intent, 100);
    }

    private void openLeadForm(Property property, ScreenOption previousScreen) {
        // Clearing the pending event keeps onResume from starting the same lead again after the
        // form closes.
        pendingLeadEvent = null;
        Intent intent = new Intent(MainActivity.this, LeadFormActivity.class);
        intent.putExtra("LeadDispatcherActivity.Property", property);
        intent.putExtra("LeadFormActivity.PreviousScreen", previousScreen);

        startActivity(intent);
    }

    public void smartLockLogin() {

        // The client carries the Credentials API with empty connection callbacks. It is connected
        // before the credential request is made on it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addApi(Auth.CREDENTIALS_API)
                .build();

        mGoogleApiClient.connect();

        // Both saved passwords and Facebook-type credentials are requested.
        mCredentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.FACEBOOK)
                .build();
        Auth.CredentialsApi.request(mGoogleApiClient, mCredentialRequest).setResultCallback(new ResultCallback<CredentialRequestResult>() {
            @Override
            public void onResult(CredentialRequestResult credentialRequestResult) {
                Status status = credentialRequestResult.getStatus();
                // A successful read goes straight to onCredentialRetrieved. A RESOLUTION_REQUIRED
                // status opens the picker with request code 9. Any other status only disconnects
                // the client.
                if (credentialRequestResult.getStatus().isSuccess()) {
                    // Successfully read the credential
                    Credential credential = credentialRequestResult.getCredential();

                    try {
                        onCredentialRetrieved(credential);
                    } catch (RetrofitError e) {
                        errorHandler.getValue().recordException(e);
                    }
                } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    // Let the user choose which credential to use.
                    resolveResult(status, 9);
                }
                // The client is disconnected whatever the answer; a chosen credential comes back
                // in onActivityResult without it.
                mGoogleApiClient.disconnect();
            }
        });
    }

    private void performLeadFlow(final ExecuteLeadAnimatedEvent event) {
        // The event is cleared before acting, so a replay from onResume runs at most once.
        pendingLeadEvent = null;
        SystemPreferences prefs = VivaApplication.getInstance().getSystemPreferences();

        // A valid stored lead is sent in one click, after a confirmation dialog the first time.
        // With no valid lead, the full lead form opens instead.
        Lead lead = prefs.loadLead();
        if (lead.isValid()) {
            if (prefs.hasOneClickLeadScreenAlertSeen()) {
                sendLead(lead, event);
            } else {
                OneClickLeadDialogFragment.OnPositiveButtonClickListener listener = new OneClickLeadDialogFragment.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveButtonClicked(Lead lead) {
                        sendLead(lead, event);
                    }
                };

                OneClickLeadDialogFragment.newInstance(event.getProperty(), listener)
                        .show(getSupportFragmentManager(), "oneClickLeadAlert");
            }

        } else {
            openLeadForm(event.getProperty(), event.getScreenSource());
        }
    }

    private void sendLead(Lead lead, ExecuteLeadAnimatedEvent event) {
        // The stored lead is filled with the tapped property's listing type, id and account before
        // dispatch.
        lead.setType("CONTACT_FORM");
        lead.setListingType(event.getProperty().getListingType());
        lead.setReference(event.getProperty().getPropertyId());
        lead.setAccountNumber(event.getProperty().getAccountLegacy());
        lead.setMoreInfoOptIn(false);
        // The dispatch animation starts at the centre of the tapped view. For example, a view at
        // (100, 400) that is 200 wide and 80 high gives (200, 440).
        LeadDispatcherActivity.launch(
                this, lead, event.getProperty(),
                event.getViewPosition()[0] + (event.getClickedViewWidth() / 2),
                event.getViewPosition()[1] + (event.getClickedViewHeight() / 2),
                event.getScreenSource(), null, null, "email", "", false, false);
    }

    @Override
    public void onFilterClicked(String buttonSource) {
        openFilter(buttonSource);
    }

    @Override
    public void onListClicked() {
        toggleMapView();
    }

    /**
     * Sets only the flag. Unlike toggleMapView, it does not change the adapter, the FAB or the
     * menu.
     */
    public void setMainMapVisible(boolean mainMapVisible) {
       this.isMapVisible = mainMapVisible;
    }

    private boolean toggleMapView() {
        // adaptFab gets the state from before the flip, so it knows which mode is being left.
        adaptFab(isMapVisible);

        isMapVisible = !isMapVisible;

        if (isMapVisible) {
            fragmentAdapter.setMapMode();

        } else {
            // List mode gets a new MainListFragment each time; mMainListFragmentRef follows it.
            MainListFragment mainListFragment = new MainListFragment();
            mMainListFragmentRef = new WeakReference<>(mainListFragment);
            fragmentAdapter.setListMode(mainListFragment);
        }

        // The menu is rebuilt so the switch shows the other mode, and page 0 is rebound with the
        // new fragment. The returned value is the new state.
        supportInvalidateOptionsMenu();
        fragmentAdapter.notifyItemChanged(0);
        AnalyticsManager.getInstance().switchResultsVisualizationMode(isMapVisible ? "mapScreen" : "listScreen");
        return isMapVisible;
    }

    private void backToDiscover() {
        // Notifies the adapter that every page changed.
        fragmentAdapter.notifyDataSetChanged();
    }

    private void refreshPropertiesList() {
        // In the legacy mode the map searches again only while it is visible, and the list
        // whenever it is still alive. In the result-page mode only list mode gets the new deep
        // link.
        if (!isRPSdkEnabled) {
            if (mMainMapFragmentRef.get() != null && isMapVisible)
                mMainMapFragmentRef.get().newSearch();
            if (mMainListFragmentRef.get() != null)
                mMainListFragmentRef.get().newSearch();
        }

        if (isRPSdkEnabled && resultPageFragment != null && !isMapVisible) {
            resultPageFragment.updateListings(mDeepLink);
        }

        // Discover and similar-properties refresh in both modes whenever they are still alive.
        if (mDiscoverFragmentRef.get() != null) mDiscoverFragmentRef.get().refresh();
        if (mSimilarPropertiesRef.get() != null) mSimilarPropertiesRef.get().refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        supportInvalidateOptionsMenu();
        // registerSticky also delivers sticky events posted while the activity was paused, such as
        // a pending DeepLinkedFilter.
        EventBus.getDefault().registerSticky(this);

        // Replays a lead restored from saved state once the activity is in the foreground again.
        if (pendingLeadEvent != null) performLeadFlow(pendingLeadEvent);

        // Re-checks the update state each time the screen comes back to the front.
        if (sigma != null) sigma.checkForUpdate(this);

        Intent intent = getIntent();
        // consumedIntent becomes true on the first resume of a launch not made from recents, and
        // stays true on later resumes. onNewIntent resets it to false so each new intent is
        // handled again.
        consumedIntent = consumedIntent || !(intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are lost unless they are sticky, so only sticky events reach
        // the next onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResumeFragments() {
        // Called here, after the fragments have resumed, so the NPS dialog's fragment transaction
        // runs with state restored.
        super.onResumeFragments();
        showNPS();
    }

    public void showNPS() {
        // The tag lookup keeps a second NPS dialog from stacking on one already shown. The dialog
        // appears only when preferences say NPS is available.
        Fragment frag = getSupportFragmentManager().findFragmentByTag("npsDialogFragment");
        boolean show = VivaApplication.getInstance().getSystemPreferences().isNpsAvailable();
        if (show && frag == null) {
            DialogFragment dialog = NpsDialogFragment.newInstance();
            dialog.show(getSupportFragmentManager(), "npsDialogFragment");
        }
    }

    @Override
    public void onPositiveButton(Nps nps) {
        // A high score is sent here at once. A lower score is sent later from onActivityResult, if
        // NpsActivity returns RESULT_OK.
        if (nps.getScore() >= RATE_APP_THRESHOLD_SCORE) {
            // Send NPS to server and show the rate app dialog
            new NpsManager().send(nps);

            DialogFragment newDialog = new RateAppDialogFragment();
            newDialog.show(getSupportFragmentManager(), "rateAppDialog");

        } else {
            // Open NPS activity
            Intent intent = new Intent(this, NpsActivity.class);
            intent.putExtra("NPSObjectKey", nps);
            startActivityForResult(intent, 6766);
        }

        // The NPS is marked as answered on both paths, so it is not offered again through showNPS.
        VivaApplication.getInstance().getSystemPreferences().setNpsResponded();
    }

    @Override
    public void onNegativeButton() {
        // Dismissing also counts as a response, so a dismissed NPS is not offered again.
        VivaApplication.getInstance().getSystemPreferences().setNpsResponded();
        AnalyticsManager.getInstance().npsDismiss();
    }

    @Override
    public void onLogoutClicked() {
        // Only the fragments still alive are told about the logout.
        if (mBookmarkedPropertiesFragmentRef.get() != null) {
            mBookmarkedPropertiesFragmentRef.get().onLogoutClicked();
        }

        if (mDiscoverFragmentRef.get() != null) {
            mDiscoverFragmentRef.get().onLogoutClicked();
        }
    }

    @Override
    public void requestGoogleSuccess(GoogleSignInAccount result) {

        // Login goes ahead only when the account has both an ID token and an email; otherwise
        // nothing happens.
        if (result.getIdToken() != null && result.getEmail() != null) {
            loginViewModel.getValue().loginWithGoogle(result.getIdToken(), result.getEmail());
        }
    }

    public void loginGoogleSuccess(User user) { }

    public void loginGoogleError(Throwable error) { }

    @Override
    public void requestGoogleError(ApiException error) {
        // Google sign-in failures are only recorded; no message is shown.
        errorHandler.getValue().recordException(error);
    }

    /**
     * wasMapVisible false, a switch to the map, moves the FAB up 95 dp from its start, and true
     * moves it back. For example, with mFabInitialY 1600 and 95 dp equal to 190 px, the map gets
     * 1410 and the list 1600.
     */
    private void adaptFab(boolean wasMapVisible) {
        // Raising the FAB 95 dp above its initial Y when leaving map mode; wasMapVisible is the map
        // state before the toggle.
        float to = wasMapVisible ? mFabInitialY : mFabInitialY - Utils.dpToPx(this, 95);

        ViewCompat.animate(mFab)
                .y(to)
                .start();
    }

    private void resolveResult(Status status, int requestCode) {
        // A resolution is started only if none is in progress and the status offers one. If
        // sending it fails, the error is recorded and the flag stays false.
        if (!mIsResolving) {
            if (status.hasResolution()) {
                try {
                    status.startResolutionForResult(this, requestCode);
                    mIsResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    errorHandler.getValue().recordException(e);
                }
            }
        }
    }

    private void sendEmailHashToAjustIfNecessary() {
        // The logged-in user's email takes precedence over the stored lead's email. Whichever is
        // used is MD5-hashed before it is given to Adjust's Criteo events, and an empty email
        // sends nothing.
        UserController userController = VivaApplication.getInstance().getUserController();
        Lead lead = VivaApplication.getInstance().getSystemPreferences().loadLead();

        if (userController.isUserLogged()) {
            mUser = userController.getUser();

            if (!TextUtils.isEmpty(mUser.getEmail()))
                AdjustCriteo.injectHashedEmailIntoCriteoEvents(MD5.hash(mUser.getEmail()));
        } else if ((lead != null) && !TextUtils.isEmpty(lead.getEmail())) {
            AdjustCriteo.injectHashedEmailIntoCriteoEvents(MD5.hash(lead.getEmail()));
        }
    }

    private void trackCampaignWithUri(Uri uri) {
        // Only URIs using the app's own scheme are reported to Adjust for campaign attribution.
        if (uri != null && uri.toString().contains("realestateapp://")) {
            Adjust.appWillOpenUrl(uri, this);
        }
    }

    private void requestNotificationPermission() {
        // The launcher runs only on API 33 and above while the permission is still denied. Its
        // result is handled by the callback registered with requestNotificationPermissionLauncher.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    public void moveToResultPage() {
        // Public entry for callers that need to jump to the result tab. The navigation listener
        // then moves the pager.
        bottomNavigationView.setSelectedItemId(R.id.main_tab_result);
    }
}
