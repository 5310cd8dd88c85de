// Stand-in for the AndroidPdfViewer renderer, which no registry here serves: it shows the name of
// the file it is given; it renders no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File source;

        Configurator(File source) {
            this.source = source;
        }

        public void load() {
            // Only the file's name is shown as text, whereas the AndroidPdfViewer library renders
            // the document's pages.
            setText(source.getName());
        }
    }
}
