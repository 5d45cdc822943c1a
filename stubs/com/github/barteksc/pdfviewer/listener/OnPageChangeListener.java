package com.github.barteksc.pdfviewer.listener;

/** Part of the PDFView stand-in: told the shown page (from 0) and the page count. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
