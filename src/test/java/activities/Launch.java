/*
 * Drives the app once from its launcher entry inside a Robolectric JVM and dumps what the first
 * screen shows. The launcher activity is resolved through the package manager and built through
 * its full lifecycle. Any pending permission request is then given a granted result. The decor
 * view is measured and laid out at a fixed 480x800 before it is walked for texts and drawn into a
 * bitmap, so both the walk and the picture see the sizes the views would have on such a screen.
 */
package activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: resolves the manifest's launcher activity, starts it as a device would, answers the
 * storage-permission request with "allow", prints the screen's visible texts and saves
 * target/screen.png. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this application, so no other launcher entry in the
        // environment can be picked; the same intent becomes the activity's start intent.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing declares MAIN/LAUNCHER, and the next line then
        // fails with a NullPointerException.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        System.out.println("launcher: " + ri.activityInfo.name);
        // asSubclass throws ClassCastException right here if the manifest entry is not an
        // Activity.
        Class<? extends Activity> c = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the activity is on
        // screen as after a real launch.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, main).setup();
        Activity a = controller.get();
        // Only the most recent request is answered.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request != null) {
            // Granting in the shadow application first means permission checks made from the
            // callback already see the permission as held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED per requested permission keeps both arrays the same length;
            // one permission gives {0}.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // Back to the screen, as after the system's permission dialog closes.
            controller.pause().resume();
        }
        View root = a.getWindow().getDecorView();
        // EXACTLY forces the root to 480x800 whatever it asks for; the bitmap below has the same
        // size, so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printTexts(root);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream throws FileNotFoundException.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen saved: target/screen.png");
    }

    /**
     * Depth-first in child order, so texts print in hierarchy order, not by screen position.
     */
    private static void printTexts(View v) {
        // A GONE or INVISIBLE view ends its whole branch.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and line breaks become spaces so each view prints on one line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
