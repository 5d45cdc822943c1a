package com.github.barteksc.pdfviewer.listener;

/** Part of the PDFView stand-in: told the page count once a document is open. */
public interface OnLoadCompleteListener {
    void loadComplete(int pageCount);
}
