// Stand-in for com.joanzapata.pdfview's PDFView (android-pdfview is not served by any registry
// here): a View that shows one page of a PDF file, rendered with android.graphics.pdf.PdfRenderer.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shows one page of a PDF file, scaled to the view's width and centred. Load a file with
 * {@code fromFile(file).defaultPage(n).onPageChange(listener).load()}; pages count from 1.
 */
public class PDFView extends View {

    private final Rect target = new Rect();
    private Bitmap pageBitmap;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts loading the given PDF file. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Renders the page (1-based, kept within the document) of the file and shows it, then tells
     * the listener. A file that cannot be opened or read throws and leaves the view as it was.
     */
    private void load(File file, int page, OnPageChangeListener listener) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("No PDF file at " + file);
        }
        Bitmap bitmap;
        int count;
        int shown;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            count = renderer.getPageCount();
            if (count <= 0) {
                throw new IOException("The PDF has no pages: " + file);
            }
            shown = Math.max(1, Math.min(page, count));
            try (PdfRenderer.Page pdfPage = renderer.openPage(shown - 1)) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                width = Math.max(width, 1);
                int height = Math.max(1, Math.round((float) width * pdfPage.getHeight() / pdfPage.getWidth()));
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        } catch (LinkageError e) {
            // A platform without the native PDF renderer.
            throw new IOException("PDF rendering is not available here", e);
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
        }
        pageBitmap = bitmap;
        invalidate();
        if (listener != null) {
            listener.onPageChanged(shown, count);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit the page inside the view, keeping its proportions.
        float scale = Math.min((float) getWidth() / pageBitmap.getWidth(), (float) getHeight() / pageBitmap.getHeight());
        int w = Math.round(pageBitmap.getWidth() * scale);
        int h = Math.round(pageBitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        target.set(left, top, left + w, top + h);
        canvas.drawBitmap(pageBitmap, null, target, null);
    }

    /**
     * The options of one load: the page to show and who hears of it.
     */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page to show, counted from 1. */
        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /** Renders the page and shows it. */
        public void load() throws IOException {
            // The page renders at once on the calling thread, and a missing or unreadable file
            // throws IOException here. The library's load() decodes in the background and declares
            // no checked exception.
            PDFView.this.load(file, defaultPage, onPageChangeListener);
        }
    }
}
