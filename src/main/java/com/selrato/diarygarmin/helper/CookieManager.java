package com.selrato.diarygarmin.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Cookie store persisted as JSON in multi-process shared preferences. It maps domain to cookie
 * name to attribute map, and the cookie's own value is stored under its name.
 */
public class CookieManager {
    private static final char DOT = '.';
    private static final String SET_COOKIE = "Set-Cookie";
    private static final String COOKIE = "Cookie";
    private static final String SET_COOKIE_SEPARATOR = "; ";
    private static final String COOKIE_VALUE_DELIMITER = ";";
    private static final String PATH = "path";
    private static final String EXPIRES = "expires";
    private static final String DATE_FORMAT = "EEE, dd MMM yy HH:mm:ss z";
    private static final char NAME_VALUE_SEPARATOR = '=';
    private final MultiprocessPreferences.MultiProcessSharedPreferences sharedPref;
    private DateFormat dateFormat;

    // ---------------------------------------------------------------
    // Construction and initialization
    // ---------------------------------------------------------------
    CookieManager(Context context) {
        // create the date/time formatter
        this.dateFormat = new SimpleDateFormat(
                DATE_FORMAT, Locale.US);

        sharedPref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        this.loadCookies();
    }

    /*
    Returns true, if the base path is missing, is the root path or is a prefix of the compared path.
     */
    private boolean comparePaths(String basePath, String comparePath) {
        if (basePath == null) {
            return true;
        } else if (basePath.equals("/")) {
            return true;
        } else {
            // Plain prefix test, so "/a" also matches "/ab".
            return comparePath.regionMatches(0, basePath, 0, basePath.length());
        }
    }

    /*
    Returns the domain from the host (f.e. connect.garmin.com).
     */
    private String getDomainFromHost(String host) {
        // Drops the first label only when the host has two or more dots, e.g. connect.garmin.com
        // becomes garmin.com while garmin.com stays as is. Subdomains therefore share one entry.
        if (host.indexOf(DOT) !=
                host.lastIndexOf(DOT)) {
            return host.substring(host.indexOf(DOT) + 1);
        } else {
            return host;
        }
    }

    /*
    Returns true, if the cookie has not expired yet.
     */
    private boolean isNotExpired(String cookieExpires) {
        if (cookieExpires == null) {
            return true;
        }
        Date now = new Date();
        try {
            // A cookie counts as expired only when its parsed date is before now; a date equal to
            // now still counts as valid. Dashes are read as spaces, so both
            // "Wed, 21-Oct-2026 07:28:00 GMT" and "Wed, 21 Oct 2026 07:28:00 GMT" parse, and a
            // two-digit year such as "26" is 2026.
            return (now.compareTo(this.dateFormat.parse(cookieExpires.replace('-', ' '))) <= 0);
        } catch (ParseException pe) {
            // An unparseable expiry falls through to false, so that cookie is not sent.
            pe.printStackTrace();
        }
        return false;
    }

    /*
    Loads all cookies (as map) from the internal storage.
     */
    private Map loadCookies() {
        // Read on every call, so a change written by another process is seen.
        String cookies_json = this.sharedPref.getString("garmin_connect_cookies", null);
        if (cookies_json != null) {
            Gson gson = new Gson();
            return (gson.fromJson(cookies_json, HashMap.class));
        } else {
            return new HashMap();
        }
    }

    /*
    Saves the cookies Map to the internal storage as json.
     */
    private void saveCookies(Map cookies) {
        Gson gson = new Gson();
        String toJSON = gson.toJson(cookies);

        MultiprocessPreferences.Editor edit = this.sharedPref.edit();
        edit.putString("garmin_connect_cookies", toJSON);
        edit.apply();
    }
    // ---------------------------------------------------------------
    // Implementation
    // ---------------------------------------------------------------

    public void clear() {
        // Clears every domain by saving an empty map.
        this.saveCookies(new HashMap());
    }

    void setCookies(URLConnection urlConnection) throws IOException {
        // load the map of cookies
        Map cookies = this.loadCookies();

        // get the domain and path
        URL url = urlConnection.getURL();
        String domain = this.getDomainFromHost(url.getHost());
        String path = url.getPath();

        // cookie attributes
        Map domainStoredCookies = (Map) cookies.get(domain);

        // With no stored cookies for this domain, the Cookie header is left unset.
        if (domainStoredCookies == null)
            return;

        StringBuilder cookieStringBuffer = new StringBuilder();

        Iterator cookieNames = domainStoredCookies.keySet().iterator();
        while (cookieNames.hasNext()) {
            String cookieName = (String) cookieNames.next();
            Map cookieAttrs = (Map) domainStoredCookies.get(cookieName);

            String cookiePath = (String) cookieAttrs.get(PATH);
            // add cookie to request if path matches
            if (this.comparePaths(cookiePath, path)) {
                String cookieExpiresData = (String) cookieAttrs.get(EXPIRES);
                if (this.isNotExpired(cookieExpiresData)) {
                    // check cookie

                    String value = (String) cookieAttrs.get(cookieName);
                    if (value != null) {
                        cookieStringBuffer.append(cookieName);
                        cookieStringBuffer.append(NAME_VALUE_SEPARATOR);
                        cookieStringBuffer.append((String) cookieAttrs.get(cookieName));
                    } else {
                        cookieStringBuffer.append(cookieName);
                    }

                    // The separator is added only while more names remain.
                    if (cookieNames.hasNext())
                        cookieStringBuffer.append(SET_COOKIE_SEPARATOR);
                }
            }
        }
        try {
            // Must run before the connection connects; a connected URLConnection throws
            // IllegalStateException, which is rethrown as IOException.
            urlConnection.setRequestProperty(COOKIE, cookieStringBuffer.toString());
        } catch (java.lang.IllegalStateException ise) {
            throw new IOException("Illegal State! Cookies cannot be set on a URLConnection that is already connected. " +
                    "Only call setCookies(java.net.URLConnection) AFTER calling java.net.URLConnection.connect().");
        }
    }

    /*
     * Retrieves and stores cookies returned by the host on the other side
     * of the the open java.net.URLConnection.
     *
     * @param urlConnection - The open URLConnection from which
     * you can get the headers and streams sent by the remote host.
     */
    void storeCookies(URLConnection urlConnection) {
        // get the cookie host
        String domain = this.getDomainFromHost(urlConnection.getURL().getHost());

        // load the map of stored cookies
        Map cookies = this.loadCookies();

        // get domain's cookies
        Map domainStoredCookies;
        if (cookies.containsKey(domain)) {
            domainStoredCookies = (Map) cookies.get(domain);
        } else {
            domainStoredCookies = new HashMap();
            cookies.put(domain, domainStoredCookies);
        }

        // get the cookies
        String headerName;
        // Starts at 1 because in HttpURLConnection index 0 is the status line, whose key is null.
        // The loop ends at the first null key.
        for (int i = 1; (headerName = urlConnection.getHeaderFieldKey(i)) != null; i++) {
            if (headerName.equalsIgnoreCase(SET_COOKIE)) {
                Map cookieAttrs = new HashMap();
                // Splits on ";" only; attribute tokens are trimmed below.
                StringTokenizer st = new StringTokenizer(urlConnection.getHeaderField(i), COOKIE_VALUE_DELIMITER);

                // the specification dictates that the first name/value pair
                // in the string is the cookie name and value, so let's handle
                // them as a special case:

                if (st.hasMoreTokens()) {
                    String token = st.nextToken();
                    String cookieName;
                    String cookieValue = null;
                    // Splits at the first '=', so values may contain '='. A token with no '=', or
                    // one starting with '=', is kept whole as a name with a null value.
                    if (token.indexOf(NAME_VALUE_SEPARATOR) > 0) {
                        cookieName = token.substring(0, token.indexOf(NAME_VALUE_SEPARATOR));
                        cookieValue = token.substring(token.indexOf(NAME_VALUE_SEPARATOR) + 1, token.length());
                    } else {
                        cookieName = token;
                    }

                    // A later Set-Cookie with the same name replaces all of the earlier cookie's
                    // attributes.
                    domainStoredCookies.put(cookieName, cookieAttrs);
                    cookieAttrs.put(cookieName, cookieValue);
                }

                while (st.hasMoreTokens()) {
                    String token = st.nextToken().trim();
                    int sepIndex = token.indexOf(NAME_VALUE_SEPARATOR);
                    // Attribute names are lower-cased; flags without '=' are stored with a null
                    // value.
                    if (sepIndex > 0)
                        cookieAttrs.put(token.substring(0, sepIndex).toLowerCase(), token.substring(sepIndex + 1, token.length()));
                    else
                        cookieAttrs.put(token, null);
                }
            }
        }
        // A single write happens after all headers are read.
        this.saveCookies(cookies);
    }

    @Override
    @NonNull
    public String toString() {
        return this.loadCookies().toString();
    }
}
