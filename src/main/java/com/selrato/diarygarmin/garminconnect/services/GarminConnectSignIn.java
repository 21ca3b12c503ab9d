/*
 * Signs a user in to the Garmin Connect web service over the cookie session held by the shared
 * httpHelper, then records the resulting profile. signIn first tries the session already stored in
 * the cookies through isSignedIn. Only if that yields no profile does it clear the cookies and run
 * connect, which posts the credentials to the SSO form, scans the reply for failure markers or a
 * service ticket, and redeems the ticket with a GET. isSignedIn fetches the social profile, fills
 * userId and user_name, stores the profile images through LocalImageLoader and writes the profile
 * fields to multiprocess preferences. A "CurrentlySignin" preference flag makes sign-ins from
 * several processes wait for each other, and the finally block of signIn clears it on every exit.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.exceptions.GarminAuthenticationFailedException;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.httputils.HttpFormValues;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class GarminConnectSignIn extends BaseGarminConnect {
    /**
     * userId and user_name are set only by a successful isSignedIn; until then they keep their
     * defaults of 0 and null.
     */
    private long userId;
    private String user_name;

    public GarminConnectSignIn(Context context, TrackerHelper tracker,
                               ServiceType serviceType, SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, int smallIconResource, HttpHelper httpHelper) {
        super(context, tracker, serviceType, syncResult, useProgressNotification, useResultNotification, useErrorNotification, smallIconResource, httpHelper);
        cancelNotification();
    }

    /**
     * Returns false only when the SSO reply is null or empty. Each recognised failure throws
     * GarminAuthenticationFailedException, and true means a ticket was found and redeemed.
     * Clearing the cookies first makes the login start from a fresh session.
     */
    private boolean connect(String username, String password) throws Exception {
        httpHelper.clearCookies();

        HttpFormValues params = new HttpFormValues();
        // These values go on the URL query string, while the credentials below travel in the form
        // body.
        params.put("service", "https://connect.garmin.com/modern");
        params.put("gauthHost", "https://sso.garmin.com/sso");
        params.put("clientId", "GarminConnect");
        params.put("rememberMeChecked", "true");
        params.put("consumeServiceTicket", "false");

        // The default headers are copied into a new map, so any change to this request's headers
        // stays out of httpHelper.defaultHeaders.
        HashMap<String, String> header = new HashMap<>(httpHelper.defaultHeaders);
        HttpFormValues data = new HttpFormValues();
        data.put("username", username);
        data.put("password", password);
        data.put("_eventId", "submit");
        data.put("embed", "true");

        String response = httpHelper.post("https://sso.garmin.com/sso/signin?" + params.queryString(), header, data);

        // The markers are checked in this order and the first match decides the exception message.
        if ((response == null) || response.isEmpty()) {
            return false;
        } else if (response.contains(">sendEvent('FAIL')")) {
            throw new GarminAuthenticationFailedException("Invalid login");
        } else if (response.contains(">sendEvent('ACCOUNT_LOCKED')")) {
            throw new GarminAuthenticationFailedException("Account Locked");
        } else if (response.contains("renewPassword")) {
            throw new GarminAuthenticationFailedException("Reset password");
        }
        // The ticket is the text after "ticket=" up to the next quote character; for example, a
        // reply containing ticket=ST-1-abc" yields "ST-1-abc".
        Pattern pattern = Pattern.compile("ticket=([^'\"]+)");
        Matcher matcher = pattern.matcher(response);

        if (matcher.find()) {
            String strServiceTicketId = matcher.group(1);
            // The response body is discarded, so only this GET's effect on the httpHelper session
            // is used.
            httpHelper.get("https://connect.garmin.com/modern?ticket=" + strServiceTicketId);
        } else {
            throw new GarminAuthenticationFailedException("patternTicket_matcher empty");
        }

        return true;
    }

    /**
     * A profile id of 0 counts as not signed in. If getObject returns null, the call to
     * getProfileId throws, and signIn treats that throw as a failed check.
     */
    private boolean isSignedIn() throws Exception {
        JSON_socialProfile socialProfileJSON = httpHelper.getObject("https://connect.garmin.com/proxy/userprofile-service/socialProfile", JSON_socialProfile.class);

        if (socialProfileJSON.getProfileId() == 0L)
            return false;

        user_name = socialProfileJSON.getDisplayName();
        userId = socialProfileJSON.getProfileId();

        // Each image URL is replaced with what saveWebFile returns, so the image preference saved
        // below holds that value and not the remote URL.
        socialProfileJSON.setProfileImageUrlMedium(LocalImageLoader.saveWebFile(socialProfileJSON.getProfileImageUrlMedium(), context));
        socialProfileJSON.setProfileImageUrlLarge(LocalImageLoader.saveWebFile(socialProfileJSON.getProfileImageUrlLarge(), context));
        socialProfileJSON.setProfileImageUrlSmall(LocalImageLoader.saveWebFile(socialProfileJSON.getProfileImageUrlSmall(), context));

        // The profile row is stored in the social profile table only for the friends service type.
        if (serviceType == ServiceType.friends) {
            SocialProfileTableHelper socialProfileTableHelper = new SocialProfileTableHelper(context);
            socialProfileTableHelper.insert(socialProfileJSON);
        }

        MultiprocessPreferences.Editor spe = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();
        spe.putLong("garmin_connect_user_id", socialProfileJSON.getProfileId());
        spe.putString("garmin_connect_user_profile_image", socialProfileJSON.getProfileImageUrlLarge());
        spe.putString("garmin_connect_user_profile_name", socialProfileJSON.getName());
        spe.putString("garmin_connect_user_profile_display_name", socialProfileJSON.getDisplayName());
        spe.apply();

        tracker.logUser(socialProfileJSON);

        return true;
    }

    public long getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Catches every Throwable and only logs it, so error paths in signIn can call it without a
     * second exception replacing the first.
     */
    public synchronized void logOut() {
        try {
            httpHelper.get("https://connect.garmin.com/modern/auth/logout");
            httpHelper.clearCookies();
        } catch (Throwable e) {
            tracker.logException(e);
        }
    }

    /**
     * Returns true when either the saved session or a fresh login works, and false otherwise. A
     * GarminAuthenticationFailedException rethrown by the inner handler is caught by the outer
     * handler below. There it is counted and reported, so exceptions never leave this method.
     */
    public synchronized boolean signIn(String username, String password) {
        try {
            if (useProgressNotification) {
                String serviceTypeString = getServiceTypeString();
                mBuilder
                        .setContentTitle(context.getString(R.string.synchronizing, serviceTypeString))
                        .setContentText(context.getString(R.string.garmin_connect_authentication))
                        .setTicker(context.getString(R.string.garmin_connect_authentication))
                        .setProgress(0, 0, false);
                notifyNotification();
            }

            // lock for multiple calls
            MultiprocessPreferences.MultiProcessSharedPreferences sp = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

            // Polls in 100 ms steps while another caller holds the flag, but stops waiting after
            // 10 * 1000 ms and then takes the flag regardless.
            long time = System.currentTimeMillis();
            while (sp.getBoolean("CurrentlySignin", false) && (System.currentTimeMillis() - time < 10 * 1000)) {
                Thread.sleep(100);
            }

            MultiprocessPreferences.Editor spe = sp.edit();
            spe.putBoolean("CurrentlySignin", true);
            spe.apply();

            // The User-Agent is written into the shared defaultHeaders, so it stays in effect for
            // later requests through httpHelper and is copied into connect's header map.
            httpHelper.defaultHeaders.put("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/1337 Safari/537.36");

            try {
                // The home page response is discarded; only its effect on the session is used
                // before the saved session is checked.
                httpHelper.get("https://connect.garmin.com/");

                if (isSignedIn()) {
                    tracker.logEvent("Authentication", "Saved authentication works");
                    return true;
                } else {
                    tracker.logEvent("Authentication", "Saved authentication not works => new authentication");
                }
            } catch (Exception e) {
                // saved authentication not successfull => new authentification
            }

            // Cookies are cleared here as well as inside connect, so nothing left from the failed
            // check carries over.
            try {
                httpHelper.clearCookies();

                if (!connect(username, password)) {
                    cancelNotification();
                    return false;
                }

                // The second check confirms that the redeemed ticket produced a usable session and
                // fills userId and user_name.
                if (isSignedIn()) {
                    tracker.logEvent("Authentication", "connect1 successfully");
                    cancelNotification(authenticationNotificationId);
                } else {
                    throw new GarminAuthenticationFailedException("isSignedIn is empty");
                }
            } catch (GarminAuthenticationFailedException e) {
                tracker.logEvent("SignIn connect authentication exception", e.getMessage());
                tracker.logEvent("Authentication", "connect1 failed: " + e.getMessage());

                // logOut clears the session after a failed login, so the next call does not find a
                // half-finished session.
                logOut();
                if (useErrorNotification)
                    throw e;
                cancelNotification();
                return false;
            }

        } catch (JsonParseException | JSONException e) {
            incrementParseException();
            tracker.logEvent("SignIn json exception", e.getMessage());
            sendFailedNotification(e, context.getString(R.string.authentication_failed), context.getString(R.string.no_internet_connect));
            return false;
        } catch (IOException e) {
            incrementIoException();
            tracker.logEvent("SignIn io exception", e.getMessage());
            sendFailedNotification(e, context.getString(R.string.authentication_failed), context.getString(R.string.no_internet_connect));
            return false;
        } catch (GarminAuthenticationFailedException e) {
            incrementAuthException();
            tracker.logEvent("SignIn authentication exception", e.getMessage());
            cancelNotification();
            sendFailedNotification(e, context.getString(R.string.authentication_failed), context.getString(R.string.description_authentication_failed));
            return false;
        } catch (Exception e) {
            tracker.logEvent("SignIn exception", e.getMessage());
            sendFailedNotification(e, context.getString(R.string.authentication_failed), e.getLocalizedMessage());
            return false;
        } finally {
            // This runs on every exit, including the early returns inside the try, so callers
            // waiting in other processes are released.
            MultiprocessPreferences.Editor spe = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();
            spe.putBoolean("CurrentlySignin", false);
            spe.apply();
        }
        // This line is reached only after a fresh login has succeeded.
        return true;//User is signed in
    }
}
