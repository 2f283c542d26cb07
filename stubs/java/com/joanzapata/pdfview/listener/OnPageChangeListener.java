// Stand-in for com.joanzapata.pdfview's OnPageChangeListener (android-pdfview is not served by any
// registry here).
package com.joanzapata.pdfview.listener;

/**
 * Told which page a {@link com.joanzapata.pdfview.PDFView} shows.
 */
public interface OnPageChangeListener {

    /** @param page the page shown, counted from 1; @param pageCount the document's page count */
    void onPageChanged(int page, int pageCount);
}
