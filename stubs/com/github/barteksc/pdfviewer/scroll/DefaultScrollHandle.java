package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/** Part of the PDFView stand-in: the scroll handle, which it does not draw. */
public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
