/*
 * Checks the about screen. Opening it shows no dialog and starts no activity. Tapping share writes
 * the app icon to external storage and starts a chooser around a send intent that carries that
 * file and a greeting text.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bradetro.pdfwriter.R;

import java.io.File;

import org.junit.Test;

public class AboutAppTest extends AppTest {

    @Test
    public void opensWithoutAnAdAndShareWritesTheIconAndSendsItWithTheText() throws Exception {
        File icon = new File(Environment.getExternalStorageDirectory(), "com.example.pdfwriter/AppIcon/appicon.png");
        // The icon is removed first, so the later length check proves the share tap wrote it
        // afresh.
        icon.delete();
        AboutApp about = start(AboutApp.class);
        assertNull(dialog());
        // Nothing else has been started yet, so the next started activity after the click can only
        // come from share.
        assertNull(shadowOf(about).getNextStartedActivity());

        click(about.findViewById(R.id.ll_share_abtapp));
        assertTrue(icon.length() > 0);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type, stream and text are
        // read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(icon), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Hello friend!"));
    }
}
