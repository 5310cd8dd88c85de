/*
 * Lets the caller know once the generated PDF has been closed successfully.
 */
package com.bradetro.pdfwriter;

public interface GenerateCvResumeCallback {
    void onCvResumeGenerated();
}
