/*
 * Loads bitmaps from local files and downloads web images into the app's files directory under
 * "images", mirroring the tail of the URL path. saveWebFile connects, checks the status code,
 * derives and checks the local path, creates folders one level at a time, then streams the body to
 * disk and returns the stored path. Both methods are synchronized on the class, so only one load
 * or download runs at a time.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalImageLoader {
    /**
     * Returns null for a null or empty path or a missing file. If opening or decoding throws, the
     * error is logged and null is returned.
     */
    public static synchronized Bitmap loadLocalImage(String path) {

        if (path != null && !path.isEmpty()) {
            try {
                File f = new File(path);

                if (f.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(f);
                    try {
                        return BitmapFactory.decodeStream(fileInputStream);
                    } finally {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }

        return null;
    }

    public static synchronized String saveWebFile(String path, Context context) {
        if (path != null && !path.isEmpty()) {
            String oldUrl = path;
            TrackerHelper tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();

            // A scheme-relative URL such as "//host/a.png" gets "https:" prepended, and the change
            // is logged.
            if (!path.startsWith("http:") && !path.startsWith("https:")) {
                tracker.logEvent("Not implemented yet", "URL for file download changed (" + path + "'");
                path = "https:" + path;
            }

            HttpURLConnection connection = null;
            try {
                // HttpHelper.url applies the same service-base override that the HTTP helper uses
                // for its own requests.
                connection = (HttpURLConnection) (new URL(HttpHelper.url(path))).openConnection();
                connection.connect();
                int response = connection.getResponseCode();
                if (response != HttpURLConnection.HTTP_OK) {
                    tracker.logEvent("Http Error", response + ": " + connection.getResponseMessage() + " (" + connection + ")");
                    return null;
                }

                List<String> sub = new ArrayList<>(Arrays.asList(oldUrl.split("/")));

                // The last (up to) four URL segments form the local path below "images"
                int imageFolderDepth = 4;

                if (imageFolderDepth > sub.size())
                    imageFolderDepth = sub.size();

                File imagesRoot = new File(context.getFilesDir(), "images");
                File imageFolder = imagesRoot;
                List<String> segments = sub.subList(sub.size() - imageFolderDepth, sub.size());

                File target = imagesRoot;
                for (String segment : segments) {
                    target = new File(target, segment);
                }
                // The canonical target must start with the images folder plus a separator. A ".."
                // segment that climbs out, or a target equal to images itself, is refused.
                if (!isInside(imagesRoot, target)) {
                    tracker.logEvent("Http Error", "Invalid image path (" + oldUrl + ")");
                    connection.disconnect();
                    return null;
                }

                if (!imageFolder.exists())
                    imageFolder.mkdir();

                // Each pass creates the current folder if it is missing, then steps into the next
                // segment. After the loop, imageFolder names the file itself and its parent
                // folders exist.
                for (String segment : segments) {
                    if (!imageFolder.exists()) {
                        imageFolder.mkdir();
                    }
                    imageFolder = new File(imageFolder, segment);
                }

                InputStream in = connection.getInputStream();

                // Any earlier copy at this path is deleted so the new download replaces it.
                if (imageFolder.exists()) {
                    imageFolder.delete();
                }

                FileOutputStream f = null;
                try {
                    f = new FileOutputStream(imageFolder);
                    int bytesRead;
                    byte[] buffer = new byte[4096];
                    while ((bytesRead = in.read(buffer)) > 0) {
                        f.write(buffer, 0, bytesRead);
                    }
                    f.flush();
                    f.close();
                    f = null;
                } finally {
                    // f is still set only if writing failed, so the partial file is closed and
                    // deleted.
                    if (f != null) {
                        try {
                            f.close();
                        } catch (IOException ignored) {
                        }
                        imageFolder.delete();
                    }
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }

                // Returns the local path. Exceptions are logged and give null, and the finally
                // block disconnects the connection.
                return imageFolder.getPath();

            } catch (Exception ex) {
                tracker.logException(ex);
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
        }
        return null;
    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

}
