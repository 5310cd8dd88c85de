/*
 * Checks the storage-permission handshake on the home screen. With WRITE_EXTERNAL_STORAGE denied
 * and the four output folders removed, starting HomeScreenActivity must issue request code 100 and
 * create nothing. Each test then answers that request by calling onRequestPermissionsResult
 * directly. A grant must create every folder without a toast; a denial must toast and open the
 * app's details settings.
 */
package activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.bradetro.pdfwriter.CommonValues;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PermissionTest extends AppTest {

    /**
     * One-element array, compared with the requested permissions by content.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] FOLDERS = {CommonValues.CV_RESUME_PATH, CommonValues.OFFICIAL_LETTER_PATH,
            CommonValues.INFORMAL_LETTER_PATH, CommonValues.CUSTOM_PDF_PATH};

    /** Starts the home screen without the permission: it must ask the system for it. */
    static HomeScreenActivity homeAskingForStorage() {
        // Denying first is what makes the home screen ask instead of going straight on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        for (String folder : FOLDERS) {
            // File.delete removes only files and empty directories; its result is not checked.
            new File(folder).delete();
        }
        HomeScreenActivity home = start(HomeScreenActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 100 must match the request code the answers below pass back.
        assertEquals(100, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertFalse(new File(CommonValues.CUSTOM_PDF_PATH).exists());
        return home;
    }

    @Test
    public void grantedRequestRunsTheSuccessMethod() {
        HomeScreenActivity home = homeAskingForStorage();
        // The shadow grant comes before the callback, so any permission check made inside it also
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        for (String folder : FOLDERS) {
            assertTrue(folder, new File(folder).isDirectory());
        }
        assertNull(toast());
    }

    @Test
    public void refusedRequestRunsTheFailMethodWhichOpensTheAppSettings() {
        HomeScreenActivity home = homeAskingForStorage();
        // No shadow grant here: the permission stays denied as well as the result saying so.
        home.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("External Storage permission is necessary to continue further.", toast());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through a package: URI.
        assertEquals(Uri.fromParts("package", "com.bradetro.pdfwriter", null), settings.getData());
        assertFalse(new File(CommonValues.CUSTOM_PDF_PATH).exists());
    }
}
