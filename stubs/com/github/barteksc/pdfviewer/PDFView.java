package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF renderer, whose native code is not served: it draws no page. PDFBox opens
 * the file with its password and counts its pages; the listeners are told as the renderer tells
 * them, and each load and page change is logged under the tag "PDFView".
 */
public class PDFView extends View {
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void jumpTo(int page, boolean withAnimation) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        Log.i("PDFView", "page " + currentPage + " of " + pageCount);
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public class Configurator {
        private final File file;
        private String password;
        private OnLoadCompleteListener loadListener;
        private OnErrorListener errorListener;
        private OnPageChangeListener pageListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageListener = listener;
            return this;
        }

        /** A display setting of the renderer; nothing is drawn here. */
        public Configurator h(String value) {
            return this;
        }

        /** A display setting of the renderer; nothing is drawn here. */
        public Configurator a(boolean value) {
            return this;
        }

        /** A display setting of the renderer; nothing is drawn here. */
        public Configurator b(boolean value) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public void load() {
            try (PDDocument document = Loader.loadPDF(file, password)) {
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            currentPage = 0;
            pageChangeListener = pageListener;
            Log.i("PDFView", "loaded " + file + ", " + pageCount + " pages");
            if (loadListener != null) {
                loadListener.loadComplete(pageCount);
            }
        }
    }
}
