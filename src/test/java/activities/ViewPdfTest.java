/*
 * Opens a PDF from the generated-files grid and checks the viewer and its share action. The file
 * is created empty, which is enough because PDFView here only shows the file's name. The share
 * button must start a chooser wrapping an ACTION_SEND with type application/pdf and the file's Uri
 * as the stream.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import org.junit.Test;

public class ViewPdfTest extends AppTest {

    @Test
    public void showsTheChosenFileAndShareSendsThatFile() throws Exception {
        File pdf = new File(CommonValues.OFFICIAL_LETTER_PATH, "letter.pdf");
        pdf.createNewFile();
        GeneratedPdf list = start(GeneratedPdf.class);
        click(((GridView) list.findViewById(R.id.grdvw_official_letter)).getChildAt(0));
        ViewPdf viewer = (ViewPdf) follow(list);
        PDFView view = viewer.findViewById(R.id.pdfView);
        assertEquals("letter.pdf", view.getText().toString());

        click(viewer.findViewById(R.id.imgvw_share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals(Uri.fromFile(pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
