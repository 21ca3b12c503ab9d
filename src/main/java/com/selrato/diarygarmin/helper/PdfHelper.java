/*
 * Builds a PDF in memory one page at a time and writes it to a folder named after the app on
 * external storage. Callers add pages from a view or a bitmap, then call saveAndClose once.
 * saveAndClose closes the document whether or not writing succeeds, so no page can be added
 * afterwards. Failures are reported through the app's tracker.
 */
package com.selrato.diarygarmin.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;

import java.io.File;
import java.io.FileOutputStream;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PdfHelper {

    /**
     * Page sizes are in PostScript points, the unit PdfDocument uses. 595 by 842 is A4, and
     * landscape swaps the two values.
     */
    public static int HeightA4LandScape = 595;
    public static int WidthA4LandScape = 842;
    public static int HeightA4Portrait = 842;
    public static int WidthA4Portrait = 595;

    protected final PdfDocument document;
    protected final TrackerHelper tracker;

    public PdfHelper(Context context){
        document = new PdfDocument();
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    /**
     * Draws a footer on a page that has been started but not yet finished: the launcher icon in a
     * 20-point square, the app name next to it, and the page number near the right edge. On a
     * portrait page of height 842, the icon spans y 799 to 819 and both texts sit on baseline y
     * 812.
     */
    protected void addAppLogo(Context context,
                       PdfDocument.Page page,
                       int pageWidth,
                       int pageHeight)
    {

        Paint paint = new Paint();
        paint.setTextSize(8);
        paint.setColor(ContextCompat.getColor(context, R.color.grey_500));
        paint.setAntiAlias(true);
        Canvas canvas = page.getCanvas();

        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        drawable.setBounds(30, pageHeight - 43, 50, pageHeight - 23);
        drawable.draw(canvas);

        String text = context.getString(R.string.app_name);
        canvas.drawText(text, 60, pageHeight - 30, paint);
        canvas.drawText(Integer.toString(page.getInfo().getPageNumber()), pageWidth - 30, pageHeight - 30, paint);
    }

    /** add view as page for A4
     *
     * @param view view to be added
     * @param pageWidth can be WidthA4LandScape or WidthA4Portrait
     * @param pageHeight can be HeightA4LandScape or HeightA4Portrait
     */
    public void addPage(View view, int pageWidth, int pageHeight)
    {
        // Page numbers start at 1: with two pages already finished, this page gets number 3.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo
                .Builder(pageWidth, pageHeight, document.getPages().size() + 1)
                .create();


        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);
        // The view draws at its current laid-out size from the top-left corner and is not scaled,
        // so anything larger than the page is cut off.
        view.draw(page.getCanvas());

        // finish the page
        document.finishPage(page);
    }

    public File saveAndClose(Context context, String filename){
        FileOutputStream stream = null;
        File file = null;
        try {
            // Each of \ / : * ? " < > | becomes an underscore, so "a/b:c.pdf" turns into
            // "a_b_c.pdf".
            filename = filename.replaceAll("[\\\\/:*?\"<>|]", "_");
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name));
            if(!folder.exists()) {
                folder.mkdir();
            }
            file = new File(folder.getPath() + File.separator + filename);
            if(file.exists()){
                file.delete();
            }
            stream = new FileOutputStream(file);
            document.writeTo(stream);
            stream.close();
        } catch(Exception e) {
            // A null return tells the caller that no file was written.
            file = null;
            tracker.logException(e);
        } finally {
            try {
                document.close();
                if (stream != null) {
                    stream.close();
                }
            } catch(Exception e){}
        }
        return file;
    }

    public void addPage(Bitmap map,
                        int pageWidth,
                        int pageHeight) {

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo
                .Builder(pageWidth, pageHeight, document.getPages().size() + 1)
                .create();


        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);
        // The bitmap is drawn unscaled at the top-left corner with no paint, so it must already
        // match the page size to fill the page exactly.
        page.getCanvas().drawBitmap(map, 0, 0, null);
        document.finishPage(page);
    }
}
