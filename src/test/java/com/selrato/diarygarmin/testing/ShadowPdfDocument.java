/*
 * A Robolectric shadow of `PdfDocument`: `startPage` gives the caller a canvas over a white
 * bitmap, `finishPage` records the page's info, and `writeTo` assembles the PDF. The lists `pages`
 * and `bitmaps` are paired by index, so page i's info meets the bitmap created by the i-th
 * `startPage`. `close` sets a flag that makes later `startPage` and `writeTo` calls throw. The
 * inner Writer counts every byte it emits so the cross-reference table can give each object's
 * offset.
 */
package com.selrato.diarygarmin.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform's PDF engine, which Robolectric lacks (its PdfDocument has no native document):
 * each page is drawn on a bitmap canvas (twice the page size) and written as a JPEG image page of
 * a real PDF file. Use with {@code @Config(shadows = ShadowPdfDocument.class)} and NATIVE graphics.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * With a factor of 2, a 595×842 page becomes a 1190×1684 bitmap, which is 144 pixels per inch
     * when drawn over the page's 1/72-inch units.
     */
    private static final int SCALE = 2;
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed) throw new IllegalStateException("document is closed!");
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth() * SCALE, info.getPageHeight() * SCALE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets callers draw in page units while the drawing fills the larger
        // bitmap.
        canvas.scale(SCALE, SCALE);
        bitmaps.add(bitmap);
        // `Page`'s constructor is not public, so it is called reflectively with the canvas and the
        // page info.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(page.getInfo());
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Returns a copy so callers cannot change the recorded pages.
        return new ArrayList<>(pages);
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    /**
     * Left empty because there is no native document to release.
     */
    @Implementation
    protected void finalize() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed!");
        Writer w = new Writer(out);
        int n = pages.size();
        StringBuilder kids = new StringBuilder();
        // Page i uses object numbers 3+3i for the page, 4+3i for its image and 5+3i for its
        // contents; two pages give "3 0 R 6 0 R ".
        for (int i = 0; i < n; i++) kids.append(3 + 3 * i).append(" 0 R ");
        w.raw("%PDF-1.4\n");
        w.object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        w.object(2, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            PdfDocument.PageInfo info = pages.get(i);
            Bitmap bitmap = bitmaps.get(i);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // `/DCTDecode` lets the JPEG bytes be embedded unchanged; the white fill matters
            // because JPEG keeps no alpha.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
            // The matrix stretches the unit image square to the page box, for example "q 595 0 0
            // 842 0 0 cm /Im0 Do Q".
            String draw = "q " + info.getPageWidth() + " 0 0 " + info.getPageHeight() + " 0 0 cm /Im0 Do Q";
            int page = 3 + 3 * i;
            w.object(page, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " " + info.getPageHeight()
                    + "] /Resources << /XObject << /Im0 " + (page + 1) + " 0 R >> >> /Contents " + (page + 2) + " 0 R >>");
            w.stream(page + 1, "/Type /XObject /Subtype /Image /Width " + bitmap.getWidth() + " /Height " + bitmap.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode", jpeg.toByteArray());
            w.stream(page + 2, "", draw.getBytes(StandardCharsets.ISO_8859_1));
        }
        // Objects 1 through 2+3n plus the free entry 0 make 3+3n rows, so one page gives 6.
        w.end(3 + 3 * n);
    }

    /** Writes numbered objects and the cross-reference table. */
    private static class Writer {
        private final OutputStream out;
        private final List<Integer> offsets = new ArrayList<>();
        /**
         * Counts bytes written so far, because the xref table needs byte offsets, not character
         * counts.
         */
        private int position;

        Writer(OutputStream out) {
            this.out = out;
        }

        /**
         * ISO-8859-1 writes one byte per character, which keeps position equal to string length.
         */
        void raw(String text) throws IOException {
            bytes(text.getBytes(StandardCharsets.ISO_8859_1));
        }

        void bytes(byte[] data) throws IOException {
            out.write(data);
            position += data.length;
        }

        void object(int number, String body) throws IOException {
            // Offsets are kept in call order, and the table numbers them from 1, so objects must
            // be written as 1, 2, 3 and so on.
            offsets.add(position);
            raw(number + " 0 obj\n" + body + "\nendobj\n");
        }

        void stream(int number, String dictionary, byte[] data) throws IOException {
            offsets.add(position);
            // `/Length` counts only the data, not the newlines around it.
            raw(number + " 0 obj\n<< " + dictionary + " /Length " + data.length + " >>\nstream\n");
            bytes(data);
            raw("\nendstream\nendobj\n");
        }

        void end(int size) throws IOException {
            int xref = position;
            StringBuilder table = new StringBuilder("xref\n0 " + size + "\n0000000000 65535 f \n");
            // Each entry is exactly 20 bytes: a 10-digit offset, generation 00000, `n`, a space
            // and a newline.
            for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
            raw(table + "trailer\n<< /Size " + size + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            // Flushes but does not close the stream, which stays with the caller.
            out.flush();
        }
    }
}
