/*
 * Stores and reads text files under the app's "textFiles" folder, using the caller's relative name
 * as the file path. Both methods refuse names that resolve outside that folder. Saving returns the
 * written path and loading returns the content.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class LocalStringLoader {


    /**
     * Returns null for a null or empty name, a path outside textFiles, a missing file, or a read
     * error. Every line is followed by '\n', so line endings come back as '\n' and non-empty text
     * ends with one.
     */
    public static synchronized String loadLocalFile(String url, Context context) {
        TrackerHelper tracker = null;
        try {
            if (url != null && !url.isEmpty()) {
                tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();

                File parentFolder = new File(context.getFilesDir(), "textFiles");
                File f = new File(parentFolder, url);

                if (!isInside(parentFolder, f)) {
                    return null;
                }

                if (f.exists()) {
                    StringBuilder text = new StringBuilder();
                    BufferedReader br = new BufferedReader(new FileReader(f));
                    try {
                        String line;
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                            text.append('\n');
                        }
                    } finally {
                        br.close();
                    }

                    return text.toString();
                }
            }
            return null;
        } catch (Exception e) {
            if (tracker != null)
                tracker.logException(e);
            return null;
        }
    }

    /**
     * On a refused path or any error, such as null content or a name whose subfolders do not
     * exist, the given url is returned instead of a written path.
     */
    public static synchronized String saveTextFile(String url, String content, Context context) {
        TrackerHelper tracker = null;
        try {
            tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();

            File rootFolder = new File(context.getFilesDir(), "textFiles");

            if (!rootFolder.exists())
                rootFolder.mkdir();


            File targetFile = new File(rootFolder, url);

            if (!isInside(rootFolder, targetFile)) {
                return url;
            }

            if (targetFile.exists()) {
                targetFile.delete();
            }

            FileOutputStream f = new FileOutputStream(targetFile);
            // getBytes encodes with the platform default charset.
            f.write(content.getBytes());
            f.flush();
            f.close();

            return targetFile.getPath();

        } catch (Exception ex) {
            if (tracker != null)
                tracker.logException(ex);
        }

        return url;
    }

    /**
     * Same rule as LocalImageLoader: the canonical target must lie strictly below base.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }
}
