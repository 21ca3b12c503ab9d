package com.selrato.diarygarmin.helper;

import android.content.Context;

import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.helper.httputils.HttpFormValues;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Wraps HttpURLConnection calls for the Garmin Connect host. Cookies are shared through one
 * CookieManager. Most requests pass the response to getResult, which decides per status code
 * whether to return the body, return null, follow a redirect or throw.
 */
public class HttpHelper {
    /**
     * Alphabet for the random tail of the multipart boundary. It holds only letters, digits, '-'
     * and '_', which are all legal in a boundary token.
     */
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * get(url) sends this map unchanged. Every request that adds its own headers works on a copy,
     * so this class never changes the map after construction.
     */
    public final HashMap<String, String> defaultHeaders = new HashMap<>();
    protected final Gson gson = new Gson();
    private final CookieManager msCookieManager;
    private final TrackerHelper mTracker;
    /**
     * Scheme and host used to resolve redirects whose Location starts with "/". It is overwritten
     * after every followed redirect, so it tracks the host last redirected to.
     */
    private String mUrl_prefix = "https://connect.garmin.com";

    /**
     * Function builds up a http client for Request
     *
     * @param context Application context
     */
    public HttpHelper(Context context) {
        msCookieManager = new CookieManager(context);

        this.mTracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();

        defaultHeaders.put("accept",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        // Because gzip is announced, responses may come back compressed. getResult unwraps them
        // based on Content-Encoding.
        defaultHeaders.put("accept-Encoding", "gzip");
        defaultHeaders.put("user-agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36");
        defaultHeaders.put("pragma", "no-cache");
        defaultHeaders.put("accept-language", "de-DE,de;q=0.9,en-DE;q=0.8,en;q=0.7,en-US;q=0.6");
        defaultHeaders.put("referer", "https://connect.garmin.com/de-DE/");
        defaultHeaders.put("upgrade-insecure-requests", "1");
        defaultHeaders.put("origin", "https://sso.garmin.com");
    }

    /**
     * With the system property "diarygarmin.service.url" set (e.g. "http://127.0.0.1:8080"), a URL
     * on the Garmin hosts is sent to that base instead; unset, the URL is used as written.
     */
    static String url(String url) {
        String base = System.getProperty("diarygarmin.service.url");
        if (base != null && url != null) {
            for (String host : new String[]{"https://connect.garmin.com", "https://sso.garmin.com"}) {
                if (url.startsWith(host)) {
                    return base + url.substring(host.length());
                }
            }
        }
        return url;
    }

    /**
     * Build up an urlencoded String
     *
     * @param value String to encode
     * @return return UTF8 encoded String
     */
    public static String URLEncode(String value) {
        // Both null and "" give "", so the two cannot be told apart after encoding.
        if (value != null && !value.isEmpty()) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                // Falls back to the raw, unencoded value. UTF-8 is always supported by the Java
                // platform, so this branch is not reached in practice.
                return value;
            }
        } else {
            return "";
        }
    }

    /**
     * Add all stored Cookies to the Request
     *
     * @param connection The Request
     */
    private void addCookies(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            return;
        }

        this.msCookieManager.setCookies(connection);
    }

    private void addHeaders(HttpURLConnection connection, HashMap<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                connection.setRequestProperty(item.getKey(), item.getValue());
            }
        }
    }

    /**
     * Store all received Cookies from the Response
     *
     * @param connection The Response
     */
    private void getCookies(HttpURLConnection connection) {

        if (connection == null)
            return;

        this.msCookieManager.storeCookies(connection);
    }

    /**
     * Handle Response
     *
     * @param connection The Response
     * @return The String body of the Response
     * @throws IOException                   If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    private synchronized String getResult(HttpURLConnection connection) throws IOException, WrongGarminResponseException {
        // Starts the redirect count at 0. The overload below counts how many redirects have been
        // followed.
        return getResult(connection, 0);
    }

    private synchronized String getSimple(final String url, final HashMap<String, String> headers) throws IOException, WrongGarminResponseException {
        return getSimple(url, headers, 0);
    }

    /**
     * For null or empty input this returns a new default-constructed instance of c, or null if c
     * has no accessible no-arg constructor. checkFormat only logs unknown keys and never stops
     * parsing.
     */
    private <T> T parseJson(String input, Class<T> c) throws Exception {
        if (input != null && !input.isEmpty()) {
            try {
                JSONDeserializeChecker.checkFormat(mTracker, input, c);
                return gson.fromJson(input, c);
            } catch (JsonSyntaxException ex) {
                mTracker.logEvent("JSON", "Failed to parse to '" + c.getName() + "' with (" + input + "'");
                mTracker.logException(ex);
                // Syntax errors are rethrown unchanged so callers can catch JsonSyntaxException.
                // Every other failure becomes a plain Exception carrying only the message.
                throw ex;
            } catch (Throwable ex) {
                mTracker.logEvent("JSON", "Failed to parse to '" + c.getName() + "' with (" + input + "'");
                mTracker.logException(ex);
                throw new Exception(ex.getMessage());
            }
        }

        T res = null;
        try {
            res = c.newInstance();
        } catch (IllegalAccessException | InstantiationException ex) {

        }

        return res;
    }

    private String postJson(String url, String input) throws IOException, WrongGarminResponseException {
        // Copies the defaults, because postJson adds JSON-specific headers to whatever map it
        // receives.
        return postJson(url, new HashMap<>(defaultHeaders), input);
    }

    /**
     * Delete all cookies
     */
    public void clearCookies() {
        this.msCookieManager.clear();
    }

    /**
     * Execute a http DELETE
     *
     * @param url Targeted URL
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public synchronized void delete(final String url) throws IOException, WrongGarminResponseException {
        // Sends only the stored cookies, without defaultHeaders. The response body is discarded; a
        // failure surfaces only as an exception from getResult.
        HttpURLConnection connection = null;
        try {
            /*
             * Prepare the DELETE Request
             */
            connection = (HttpURLConnection) new URL(url(url)).openConnection();
            connection.setRequestMethod("DELETE");
            this.addCookies(connection);
            connection.setUseCaches(false);

			/*
             * Make Request and store the returned Cookies
			 */
            connection.connect();
            // Cookies are stored right after connect, so they are kept even when getResult throws
            // because of the status.
            this.getCookies(connection);
			
			/*
			  Handle the Response
			 */
            this.getResult(connection);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Download a file
     *
     * @param url  Targeted URL
     * @param file File to write the download to
     * @return The written file, or null if the status code was not OK
     * @throws IOException                  If the Connection was failed
     */
    public synchronized File downloadFile(final String url, final File file) throws IOException {

        // Only a 200 response is written to the file. Every other status is logged and gives null,
        // without going through getResult.
        HttpURLConnection connection = null;
        try {
			/*
             * Prepare the GET Request
			 */

            connection = (HttpURLConnection) new URL(url(url)).openConnection();
            connection.setRequestMethod("GET");
            // Redirects are not followed, so a 3xx status ends in the logging branch and returns
            // null.
            connection.setInstanceFollowRedirects(false);

            HashMap<String, String> headers = new HashMap<>(defaultHeaders);
            addHeaders(connection, headers);
            this.addCookies(connection);
            connection.setUseCaches(false);

			/*
			 * Make Request and store the returned Cookies
			 */
            connection.connect();
            this.getCookies(connection);

            int response = connection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {

                // Opening the stream truncates an existing file, so its old contents are replaced.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    InputStream in = connection.getInputStream();
                    String encoding = connection.getContentEncoding();
                    if (encoding != null && encoding.contains("gzip"))
                        in = new GZIPInputStream(in);
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, bytesRead);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
                return file;
            } else {
                mTracker.logEvent("Http Error", response + ": " + connection.getResponseMessage() + " (" + connection.getURL().toString() + ")");
            }


        } finally {
            if (connection != null)
                connection.disconnect();
        }

        return null;
    }

    /**
     * Execute a http GET
     *
     * @param url Targeted URL
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public String get(final String url) throws IOException, WrongGarminResponseException {
        // Passes defaultHeaders itself rather than a copy. getSimple and addHeaders only read the
        // map.
        return get(url, defaultHeaders);
    }

    /**
     * Execute a http GET and parse it into a Java Object
     *
     * @param url Targeted URL
     * @param c   Typeof required Object
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public <T> T getObject(final String url, Class<T> c) throws Exception {

		/*
		  Handle the Response
		 */
        return parseJson(get(url), c);
    }

    public String post(final String url) throws IOException, WrongGarminResponseException {
        // With both headers and body null, post adds no headers at all, only the cookies.
        return post(url, null, null);
    }

    /**
     * Execute a file upload as multiform-data
     *
     * @param url  Targeted URL
     * @param file File to upload
     * @return Return received String body
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public synchronized String postFile(String url, File file) throws IOException, WrongGarminResponseException {
        // Boundary is "----WebKitFormBoundary" plus 16 random characters, e.g.
        // "----WebKitFormBoundaryA1b2-C3d4_e5F6g7". The random part keeps it from matching bytes
        // inside the file.
        StringBuilder sb = new StringBuilder();
        sb.append("----WebKitFormBoundary");
        Random random = new Random();
        for (int i = 0; i < 16; ++i) {
            sb.append(MULTIPART_CHARS[random.nextInt(MULTIPART_CHARS.length)]);
        }
        // The part's filename is the last "/"-separated path segment, e.g. "/data/x/run.fit" gives
        // "run.fit".
        String[] sp = file.getPath().split("/");
        int last = sp.length - 1;
        HttpURLConnection connection = null;
        FileInputStream fileInputStream = null;
        try {
			/*
             * Prepare File Stream
			 */

            fileInputStream = new FileInputStream(file);
			/*
			 * Prepare the POST Request
			 */
            connection = (HttpURLConnection) (new URL(url(url))).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            // This upload uses its own header set. Neither defaultHeaders nor stored cookies are
            // added.
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
            connection.setRequestProperty("cache-control", "no-cache");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + sb);
            connection.setRequestProperty("nk", "NT");
            connection.setRequestProperty("pragma", "no-cache");

			/*
			 * Build the Payload
			 */
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());

            // Body layout: the opening boundary line, the part headers, a blank line, the file
            // bytes, CRLF, then the closing boundary ending in "--".
            dataOutputStream.writeBytes("--" + sb + "\r\n");
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + sp[last] + "\"\r\n");
            dataOutputStream.writeBytes("Content-Type: application/octet-stream\r\n");
            dataOutputStream.writeBytes("\r\n");

            int bytesAvailable = fileInputStream.available();
            // Each chunk is capped at 1048576 bytes (1 MiB).
            int bufferSize = Math.min(bytesAvailable, 1048576);
            byte[] buffer = new byte[bufferSize];
            for (int bytesRead = fileInputStream.read(buffer, 0, bufferSize); bytesRead > 0; bytesRead = fileInputStream.read(buffer, 0, bufferSize)) {
                dataOutputStream.write(buffer, 0, bytesRead);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, 1048576);
            }
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes("--" + sb + "--\r\n");
            // There is no explicit connect(). Reading the status inside getResult sends the
            // request. Cookies from this response are not stored.
            return getResult(connection);

        } finally {
            if (connection != null)
                connection.disconnect();
            if (fileInputStream != null)
                fileInputStream.close();
        }
    }

    /**
     * Execute a file upload as multiform-data and parse it into a Java Object
     *
     * @param url  Targeted URL
     * @param file File to upload
     * @param c    Typeof required Object
     * @return Injected Object with the String
     * @throws IOException                  If the Connection was failed
     * @throws Exception                    If the Injection into Object failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public <T> T postFileObject(String url, File file, Class<T> c) throws Exception {
        return parseJson(postFile(url, file), c);
    }

    /**
     * Execute a JSON POST and parse the result into a Java Object
     *
     * @param url     Targeted URL
     * @param input   JSON body to send
     * @param headers Request headers
     * @param c       Typeof required Object
     * @return Injected Object with the received String body
     * @throws Exception                    If the Injection into Object failed
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public <T> T postJsonObject(String url, String input, HashMap<String, String> headers, Class<T> c) throws Exception {
        // The caller's headers map is modified: postJson puts the JSON headers into it.
        return parseJson(this.postJson(url, headers, input), c);
    }

    public <T> T postObject(String url, Class<T> c) throws Exception {
        return parseJson(post(url), c);
    }

    /**
     * Execute a http PUT
     *
     * @param url Targeted URL
     * @return Return received String body
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public synchronized String put(String url) throws IOException, WrongGarminResponseException {
        // Like delete, this sends only the cookies, without defaultHeaders.
        HttpURLConnection connection = null;

        String result;
        try {
			/*
			 * Prepare the PUT Request
			 */
            connection = (HttpURLConnection) (new URL(url(url))).openConnection();
            connection.setRequestMethod("PUT");
            this.addCookies(connection);
            connection.setUseCaches(false);


			/*
			 * Make Request and store the returned Cookies
			 */
            connection.connect();
            this.getCookies(connection);

			/*
			  Handle the Response
			 */
            result = this.getResult(connection);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Execute a http PUT and Inject it into Object
     *
     * @param url Targeted URL
     * @param c   Java Class
     * @return Injected Object with the received String body
     * @throws IOException                  If the Connection was failed
     * @throws Exception                    If the Injection into Object failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    public <T> T putObject(String url, Class<T> c) throws Exception {
        return parseJson(put(url), c);
    }

    /**
     * Parse the Response
     *
     * @param connection The Response
     * @param redirects  How many redirects has included to target
     * @return Return received String body
     * @throws IOException                  If the Connection was failed
     * @throws WrongGarminResponseException If an unexpected HTTP status code occurred.
     */
    private synchronized String getResult(HttpURLConnection connection, int redirects) throws IOException, WrongGarminResponseException {
        // Status handling:
        BufferedReader reader;
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_CONFLICT) {
            // getInputStream throws for 409, so its body is read from the error stream.
            InputStream in = responseCode == HttpURLConnection.HTTP_CONFLICT ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                connection.disconnect();
                return "";
            }
            String encoding = connection.getContentEncoding();
            if (encoding != null && encoding.contains("gzip"))
                in = new GZIPInputStream(in);

            // The body is decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();

            // readLine strips line terminators and each line gets "\n" back. A non-empty body
            // therefore always ends in "\n", and "\r\n" becomes "\n".
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
                builder.append("\n");
            }

            reader.close();
            connection.disconnect();
            return builder.toString();
        } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
            // Only 302 and 303 reach this branch. Without a usable Location they fall through to
            // the exception at the end.
            if (connection.getHeaderFields().containsKey("Location")) {
                String url = connection.getHeaderField("Location");

                if (url != null && !url.isEmpty()) {
                    connection.disconnect();

                    // Up to 10 redirects are followed. The 11th redirect response (count 10) gives
                    // null instead of an exception.
                    if (redirects >= 10) {
                        mTracker.logEvent("Http Error", "To much redirects with " + responseCode + ": " + connection.getResponseMessage() + " (from " + connection.getURL().toString() + " to " + url + ")");
                        return null;
                    }
                    mTracker.logEvent("Http Error", responseCode + ": " + connection.getResponseMessage() + " (from " + connection.getURL().toString() + " to " + url + ")");
                    // The redirect response's headers, skipping those with a null or empty name or
                    // value, become the request headers of the follow-up GET. The null key holding
                    // the status line is skipped the same way. defaultHeaders are not sent.
                    HashMap<String, String> map = new HashMap<>();
                    for (String key : connection.getHeaderFields().keySet()) {
                        if (key != null && !key.isEmpty()) {
                            String value = connection.getHeaderField(key);
                            if (value != null && !value.isEmpty()) {
                                map.put(key, value);
                            }
                        }
                    }

                    // Relative redirects are resolved against the last known host
                    if (url.startsWith("/")) {
                        url = mUrl_prefix + url;
                    }

                    URL target = new URL(url);
                    mUrl_prefix = target.getProtocol() + "://" + target.getAuthority();

                    // Passes the increased count so the limit above holds across the whole chain.
                    return this.getSimple(url, map, redirects + 1);
                }
            }
        } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
            // 204 and 403 return null without logging. get() treats that like an empty body and
            // retries once.
            connection.disconnect();

            return null;
        } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            mTracker.logEvent("Http Error", responseCode + ": " + connection.getResponseMessage() + " (" + connection.getURL().toString() + ")");

            connection.disconnect();

            return null;
        } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // The id ties together the log entries of one retry series. The entry number is 0 for
            // the first response and 1 to 10 for the retries.
            String id = UUID.randomUUID().toString();
            mTracker.logEvent("Http Error 500", "  " + id + "  " + 0 + "    " + connection.getURL().toString() + ": " + connection.getResponseMessage());
            connection.disconnect();
            // Only a GET is retried (other methods give null at once), each time on a new
            // connection to the same URL, set up as getSimple does with a copy of defaultHeaders,
            // with no delay. The first non-500 response goes through the count-0 overload, so a
            // redirect here starts counting again.
            boolean resend = "GET".equals(connection.getRequestMethod());
            for (int i = 1; resend && i <= 10; i++) {
                connection = (HttpURLConnection) connection.getURL().openConnection();
                connection.setRequestMethod("GET");
                connection.setInstanceFollowRedirects(false);
                addHeaders(connection, new HashMap<>(defaultHeaders));
                this.addCookies(connection);
                connection.setUseCaches(false);
                connection.connect();
                this.getCookies(connection);
                mTracker.logEvent("Http Error 500", "  " + id + "  " + i + "  " + connection.getURL().toString() + ": " + connection.getResponseMessage());
                if (connection.getResponseCode() != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    return this.getResult(connection);
                } else {
                    connection.disconnect();
                }
            }

            return null;
        } else if (responseCode == 429) {
            mTracker.logEvent("Http Error", responseCode + ": " + connection.getResponseMessage() + " (" + connection.getURL().toString() + ")");
            connection.disconnect();

            return null;
        }

        connection.disconnect();

        mTracker.logEvent("Http Error", responseCode + ": " + connection.getResponseMessage() + " (" + connection.getURL().toString() + ")");
        // Reached for 301, 307, 401 and every other unlisted status, and for 302/303 without a
        // Location.
        throw new WrongGarminResponseException(responseCode, connection.getResponseMessage());
    }

    /**
     * Automatic redirects are off so getResult can follow 302/303 itself. That way it stores
     * cookies at each hop and enforces the redirect limit.
     */
    private synchronized String getSimple(final String url, final HashMap<String, String> headers, final int redirects) throws IOException, WrongGarminResponseException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) (new URL(url(url))).openConnection();
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(false);
            // A null headers map means a copy of defaultHeaders is sent.
            addHeaders(connection, headers == null ? new HashMap<>(defaultHeaders) : headers);
            this.addCookies(connection);
            connection.setUseCaches(false);

            connection.connect();
            // Cookies are stored before getResult, so Set-Cookie headers on a redirect response
            // are already kept when the next hop is requested.
            this.getCookies(connection);

            return this.getResult(connection, redirects);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public synchronized String get(final String url, final HashMap<String, String> headers) throws IOException, WrongGarminResponseException {
        // A null or empty result triggers exactly one retry with "_=<current millis>" appended. It
        // is added with "&" if the URL already has a query, e.g. "…?start=0" becomes
        // "…?start=0&_=<millis>". The retry's result is returned as is, even if null.
        String result = getSimple(url, headers);

        if (result == null || result.isEmpty()) {
            // Retry with a cache-busting timestamp parameter
            result = getSimple(url.contains("?") ? url + "&_=" + Calendar.getInstance().getTimeInMillis() : url + "?_=" + Calendar.getInstance().getTimeInMillis(), headers);
        }

        return result;
    }

    public String post(final String url, final HashMap<String, String> headers) throws IOException, WrongGarminResponseException {
        return post(url, headers, null);
    }

    /**
     * The Type overload of parseJson returns null on empty input, unlike the Class overload, which
     * returns a new instance.
     */
    public <T> T getObject(final String url, Type type) throws Exception {
        return parseJson(get(url), type);
    }

    public synchronized String post(final String url, final HashMap<String, String> headers, final HttpFormValues values) throws IOException, WrongGarminResponseException {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) (new URL(url(url))).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            HashMap<String, String> actual = headers;
            if (actual == null && values != null) {
                actual = new HashMap<>(defaultHeaders);
                actual.put("Content-Type", "application/json;charset=UTF-8");
            }
            if (actual != null)
                actual.put("pragma", "no-cache");

            addHeaders(connection, actual);
            this.addCookies(connection);

            if (values != null) {
                // getOutputStream opens the connection, so headers and cookies must be set before
                // this line.
                BufferedOutputStream output = new BufferedOutputStream(connection.getOutputStream());

                values.write(output);

                output.flush();
                output.close();
            }
            // If the body was already written, the connection is open and this connect() is
            // ignored.
            connection.connect();
            this.getCookies(connection);

            return this.getResult(connection);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public synchronized String postJson(final String url, final HashMap<String, String> headers, final String input) throws IOException, WrongGarminResponseException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) (new URL(url(url))).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

			/*
			  Build up Headers
			 */

            HashMap<String, String> actual = headers == null ? new HashMap<>(defaultHeaders) : headers;
            if (actual != null) {
                actual.put("content-type", "application/json");
                actual.put("accept", "application/json");
                actual.put("x-requested-with", "XMLHttpRequest");
                actual.put("nk", "NT");
                actual.put("pragma", "no-cache");
            }
            addHeaders(connection, actual);

            this.addCookies(connection);

            // input must not be null. It is encoded with the platform default charset.
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(input);
            wr.close();

			/*
			 * Make Request and store the returned Cookies
			 */
            connection.connect();
            this.getCookies(connection);

            return this.getResult(connection);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public <T> T postJsonObject(String url, String input, Class<T> c) throws Exception {
        return parseJson(this.postJson(url, input), c);
    }

    public <T> T getObject(final String url, final HashMap<String, String> headers, Class<T> c) throws Exception {
        return parseJson(get(url, headers), c);
    }

    /**
     * Returns null for null or empty input.
     */
    private <T> T parseJson(String input, Type type) throws Exception {
        if (input != null && !input.isEmpty()) {
            try {
                JSONDeserializeChecker.checkFormat(mTracker, input, TypeToken.get(type).getRawType());
                return gson.fromJson(input, type);
            } catch (JsonSyntaxException ex) {
                mTracker.logEvent("JSON", "Failed to parse to '" + TypeToken.get(type) + "' with (" + input + "'");
                mTracker.logException(ex);
                throw ex;
            } catch (Throwable ex) {
                mTracker.logEvent("JSON", "Failed to parse to '" + TypeToken.get(type) + "' with (" + input + "'");
                mTracker.logException(ex);
                throw new Exception(ex.getMessage());
            }
        }

        return null;
    }
}
