/*
 * Turns marketing push broadcasts into system notifications and handles taps on them. onReceive
 * sends incoming pushes to onPushReceived, which parses the deep-link query string in the "p_dl"
 * extra into a Bundle and holds a partial wake lock. It then either posts a plain notification or
 * first loads recommendations and the listing so setupPropertyInfo can add lead, favorite and call
 * actions before showNotification posts it. The notification's tap target is the same push intent
 * re-targeted at this receiver with ACTION_PUSH_CLICKED, so a tap returns to
 * onNotificationClicked, which cancels it and routes the deep link. Every notification uses id 1,
 * so a new push replaces the previous one.
 */
package com.project.vivareal.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.jalderex.core.domain.entity.listing.Listing;
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions;
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor;
import com.jalderex.core.domain.interactor.recommendations.GetSimilarityRecommendationsInteractor;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.components.R;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.npv.ListingPropertyMapper;
import com.project.vivareal.core.tasks.SimilarListTask;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.receiver.EmailLeadSenderReceiver;
import com.project.vivareal.receiver.FavoritePropertyReceiver;
import com.project.vivareal.util.deeplinking.Router;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PushNotificationReceiver extends BroadcastReceiver {
    /**
     * Given to the push intent in showNotification so that a tap on the notification arrives back
     * in onReceive's first branch.
     */
    private static final String ACTION_PUSH_CLICKED = "com.project.vivareal.push.ACTION_PUSH_CLICKED";
    private static final String EXTRA_PUSH_MESSAGE = "alert";

    /**
     * Collects the recommendation subscription started in onPushReceived.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Koin lazy injections: each dependency is resolved on its first getValue call, not when the
     * receiver is constructed.
     */
    private Lazy<GetSimilarityRecommendationsInteractor> getSimilarityInteractor = KoinJavaComponent.inject(GetSimilarityRecommendationsInteractor.class);
    private Lazy<GetListingByIdInteractor> listingInteractor = KoinJavaComponent.inject(GetListingByIdInteractor.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
    // Picasso keeps its targets only weakly; this keeps the latest notification's image target
    // until its download ends.
    private static Target imageTarget;

    /**
     * Handles a tap: cancels notification id 1, rebuilds the deep-link parameters from the "p_dl"
     * extra that the re-targeted push intent still carries, reports the link to Adjust and hands
     * the parameters to Router.
     */
    private void onNotificationClicked(Context context, Intent intent) {
        // Cancel notification in disclosure tray.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(1);

        Bundle extras = stringUrlToBundle(intent.getStringExtra("p_dl"));

        // With no "p_dl" extra the bundle is empty, so Router receives only the channel and source
        // defaults.
        if (extras != null) {
            // This Uri carries every deep-link parameter as a query parameter and goes only to
            // Adjust; Router gets the map.
            Uri.Builder builder = new Uri.Builder().scheme("daltanex").path("//");

            Map<String, String> deepLinking = new HashMap<>();
            deepLinking.put("channel", extras.containsKey("channel") ? extras.getString("channel") : "");
            deepLinking.put("source", "push notification");

            // The loop runs after the defaults are set, so a "channel" or "source" key in the deep
            // link overrides them; e.g. ?id=42&source=email gives Router {channel:"",
            // source:"email", id:"42"}.
            for (String key : extras.keySet()) {
                String value = extras.getString(key);
                deepLinking.put(key, value);
                builder.appendQueryParameter(key, value);
            }

            Adjust.appWillOpenUrl(builder.build());
            new Router(context).route(deepLinking);
        }
    }

    /**
     * Builds and posts the notification for an incoming push. The listing and recommendation
     * lookups finish asynchronously, so this method usually returns before anything is posted.
     */
    private void onPushReceived(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_PUSH_MESSAGE);

        // A push without a non-empty "alert" message shows nothing and never takes the wake lock.
        if (message == null || "".equals(message)) {
            setResultExtras(getResultExtras(true));
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running while the requests complete; every path below ends by releasing it
        // once, either in a failure branch or inside showNotification.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushMarketingToolEventsReceiverWakeLock");
        wl.acquire();

        Bundle extras = stringUrlToBundle(intent.getStringExtra("p_dl"));

        // These keys come from the deep-link query string, not from the intent's top-level extras.
        String destination = extras.getString("destination");
        String listingId = extras.getString("id");
        String hasLeadButton = extras.getString("hasLeadButton");
        String hasFavoriteButton = extras.getString("hasFavoriteButton");
        String hasCallButton = extras.getString("hasCallButton");

        NotificationManager notificationManager= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel with an existing id does not add a second channel, so this runs on
        // every push without piling up channels.
        NotificationChannel channel = new NotificationChannel(
                "default",
                "Notificações do DaltaNex",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");

        // Three cases: no listing id posts a plain notification from the push's own title and
        // image; destination "similarListings" posts only if recommendations exist for the
        // listing; any other destination loads the listing to enrich the notification.
        if (listingId == null || listingId.isEmpty()) {
            showNotification(context, builder, intent, message, extras.getString("title"), extras.getString("p_img"), wl);
        } else if ("similarListings".equals(destination)) {
            // Asks for 10 recommendations in 1 slot based on the pushed listing; the returned list
            // is only checked for emptiness.
            RecommendationOptions options = new RecommendationOptions.Builder()
                    .withListing(listingId)
                    .withQuantity(10)
                    .withSlots(1)
                    .withSource(SimilarListTask.SIMILAR_SOURCE_PUSH)
                    .build();

            // On error, the exception is recorded, the wake lock released and no notification is
            // posted from this branch.
            disposable.add(getSimilarityInteractor.getValue()
                    .executeLegacy(options)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError((t) -> errorHandler.getValue().recordException(t))
                    .subscribe(simListings -> onSimilarListingsLoaded(context, intent, message, wl, extras, listingId, hasLeadButton, hasFavoriteButton, hasCallButton, builder, simListings), t -> wl.release()));
        } else {
            setupPropertyInfo(context, intent, message, wl, extras, listingId, hasLeadButton, hasFavoriteButton, hasCallButton, builder);
        }

        // Runs right after the asynchronous work starts, so the receipt is tracked even when no
        // notification is posted later.
        trackPushReceivedEvent(extras);

        // Passes the ordered broadcast's result extras on; getResultExtras(true) creates an empty
        // Bundle when there are none.
        setResultExtras(getResultExtras(true));
    }

    /**
     * Recommendation success callback: the list's contents are not read, it only decides whether
     * the pushed listing's notification is built.
     */
    public void onSimilarListingsLoaded(Context context,
                                         Intent intent,
                                         String message,
                                         PowerManager.WakeLock wl,
                                         Bundle extras,
                                         String listingId,
                                         String hasLeadButton,
                                         String hasFavoriteButton,
                                         String hasCallButton,
                                         NotificationCompat.Builder builder,
                                         List simListings) throws Exception {

        // An empty or null recommendation list suppresses the notification entirely and releases
        // the wake lock.
        if (simListings != null && simListings.size() > 0) {
            setupPropertyInfo(context, intent, message, wl, extras, listingId, hasLeadButton, hasFavoriteButton, hasCallButton, builder);
        } else {
            AnalyticsManager.getInstance().hiddenNotification("Similar listing");
            wl.release();
        }
    }

    /**
     * Loads the listing by id and maps it to a Property to fill in the notification. The first
     * listing image and the main title stand in for a missing "p_img" or "title", and each action
     * button is added when its flag is present. On a load error the notification is still posted,
     * using only the push's own title and image.
     */
    private void setupPropertyInfo(Context context, Intent intent, String message, PowerManager.WakeLock wl, Bundle extras, String listingId, String hasLeadButton, String hasFavoriteButton, String hasCallButton, NotificationCompat.Builder builder) {
        listingInteractor.getValue().legacyExecute(listingId).subscribe(new SingleObserver<Listing>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Listing listing) {

                Property property = ListingPropertyMapper.INSTANCE.toProperty(listing);

                // A listing the mapper cannot convert produces no notification; the wake lock is
                // released.
                if (property != null) {
                    String imageUrl = extras.getString("p_img");

                    // E.g. no "p_img" and images ["a.jpg", "b.jpg"] gives "a.jpg"; with neither,
                    // imageUrl stays null and showNotification uses the text style.
                    if ((imageUrl == null || imageUrl.isEmpty()) && property.getImages() != null && property.getImages().length > 0) {
                        imageUrl = property.getImages()[0];
                    }

                    String title = extras.getString("title");

                    if (title == null || title.isEmpty()) {
                        title = property.getMainTitle(context);
                    }

                    Lead lead = VivaApplication.getInstance().getSystemPreferences().loadLead();

                    // The button flags are only checked for presence, so any value, including
                    // "false", adds the button; the lead button also needs a stored lead that
                    // passes isValid.
                    if (hasLeadButton != null && lead.isValid()) {
                        Intent quickLeadIntent = new Intent(context, EmailLeadSenderReceiver.class);
                        quickLeadIntent.putExtra("Property", property);
                        // A random request code makes each PendingIntent distinct, so
                        // FLAG_UPDATE_CURRENT does not overwrite the Property extra of another
                        // notification's action.
                        PendingIntent quickLeadPendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), quickLeadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        builder.addAction(R.drawable.ic_email, context.getString(com.project.vivareal.R.string.label_request_info), quickLeadPendingIntent);
                    }

                    if (hasFavoriteButton != null) {
                        Intent favoriteIntent = new Intent(context, FavoritePropertyReceiver.class);
                        favoriteIntent.putExtra("Property", property);
                        PendingIntent favoritePendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), favoriteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        builder.addAction(R.drawable.ic_detail_favorite, context.getString(com.project.vivareal.R.string.save), favoritePendingIntent);
                    }

                    if (hasCallButton != null && property.getContactPhoneNumber() != null && !property.getContactPhoneNumber().isEmpty()) {
                        // The call event is logged when the button is added, before and regardless
                        // of any tap.
                        AnalyticsManager.getInstance().callsProperty(0, "notification");

                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in; it places
                        // no call.
                        callIntent.setData(Uri.parse("tel:" + property.getContactPhoneNumber()));
                        PendingIntent callPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), callIntent, PendingIntent.FLAG_IMMUTABLE);

                        builder.addAction(R.drawable.ic_detail_call_toolbar, context.getString(com.project.vivareal.R.string.lead_lib_lead_phone_call_label), callPendingIntent);
                    }

                    showNotification(context, builder, intent, message, title, imageUrl, wl);
                } else {
                    wl.release();
                }
            }

            @Override
            public void onError(Throwable e) {
                String title = extras.getString("title");
                String imageUrl = extras.getString("p_img");

                showNotification(context, builder, intent, message, title, imageUrl, wl);
            }
        });
    }

    /**
     * Sends every deep-link parameter to analytics as a string; String.valueOf turns a null value
     * into "null".
     */
    private void trackPushReceivedEvent(Bundle extras) {
        Map<String, String> attributes = new HashMap<>();

        for (String key : extras.keySet()) {
            attributes.put(key, String.valueOf(extras.get(key)));
        }

        AnalyticsManager.getInstance().pushReceived(attributes);
    }

    /**
     * Completes and posts the notification: the title falls back to the app label, and the push
     * intent itself becomes the tap target. The style depends on whether an image URL is given.
     */
    private void showNotification(Context context, NotificationCompat.Builder builder, Intent intent, String message, String title, String img, PowerManager.WakeLock wl) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // These are the push intent's own extras, not the deep-link bundle, so "hasOpenButton" is
        // looked up as a top-level extra.
        Bundle extras = intent.getExtras();

        builder
                .setSmallIcon(com.project.vivareal.R.drawable.ic_stat_notify)
                .setContentTitle(title != null ? title : context.getString(applicationInfo.labelRes))
                .setContentText(message)
                .setDefaults(5)
                .setTicker(message)
                .setColor(ContextCompat.getColor(context, com.project.vivareal.R.color.blue_azure));

        // Re-targeting the received intent keeps its "p_dl" extra, which onNotificationClicked
        // parses again after a tap.
        intent.setAction(ACTION_PUSH_CLICKED);
        PendingIntent openIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(openIntent);
        builder.setAutoCancel(true);

        // The open action reuses the content intent, so tapping it behaves like tapping the
        // notification body.
        if (extras.getString("hasOpenButton") != null) {
            builder.addAction(R.drawable.ic_open_in_app, context.getString(com.project.vivareal.R.string.open_app), openIntent);
        }

        // With an image, the wake lock is released before the download starts and posting happens
        // in Picasso's callbacks.
        if (img != null) {
            wl.release();

            // When Picasso calls onPrepareLoad, a big-text notification is posted at once; a
            // loaded bitmap then replaces it under the same id 1 with the big-picture style, and a
            // failed download posts the text version.
            Picasso.get().load(img).into(imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));

                    notificationManager.notify(1, builder.build());
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    showBigTextNotification(builder, message, notificationManager, wl);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    showBigTextNotification(builder, message, notificationManager, wl);
                }
            });
        } else {
            // Without an image, the text notification is posted first and the lock released
            // afterwards.
            showBigTextNotification(builder, message, notificationManager, wl);
            wl.release();
        }
    }

    /**
     * Uses the big-text style so a long message can expand; posts under id 1, replacing any
     * earlier notification from this receiver.
     */
    private void showBigTextNotification(NotificationCompat.Builder builder, String message, NotificationManager notificationManager, PowerManager.WakeLock wl) {
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notificationManager.notify(1, builder.build());
    }

    private Bundle stringUrlToBundle(String url) {
        Bundle extras = new Bundle();

        if (url != null) {
            Uri uri = Uri.parse(url);

            if (uri != null) {
                String params[] = uri.getQueryParameterNames().toArray(new String[]{});

                for (String param : params) {
                    extras.putString(param, uri.getQueryParameter(param));
                }
            }
        }

        return extras;
    }

    /**
     * The click action set in showNotification goes to onNotificationClicked, any action ending in
     * "PUSHIOPUSH" is treated as an incoming push, and other actions are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(ACTION_PUSH_CLICKED)) {
            onNotificationClicked(context, intent);
        } else if (action.endsWith("PUSHIOPUSH")) {
            onPushReceived(context, intent);
        }
    }
}
