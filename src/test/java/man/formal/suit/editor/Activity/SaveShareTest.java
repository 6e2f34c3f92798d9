/*
 * Robolectric tests for saving the edited picture and handing it to ShareActivity. The save tests
 * replace the AsyncTask executor with a PausedExecutorService, so background work waits until
 * runAll and the dialog can be checked before and after it runs. Images pass between the
 * activities through the static SharedImages fields, which the tests set or read directly.
 */
package man.formal.suit.editor.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.ImageView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;
import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    Bitmap o = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    @Test
    public void doneSavesJpeg() {
        PausedExecutorService ex = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(ex);
        SharedImages.originalImage = o;
        o.eraseColor(Color.RED);
        ManMotoActivity a = Robolectric.buildActivity(ManMotoActivity.class).setup().get();
        a.findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        // Before runAll the background save has not run, so the dialog shows its lin1 section;
        // after it runs and the looper is idled, lin2 is shown instead.
        assertTrue(d.findViewById(R.id.lin1).isShown());
        ex.runAll();
        ShadowLooper.idleMainLooper();
        assertTrue(d.findViewById(R.id.lin2).isShown());
        String p = SharedImages.savedImagePath;
        // The file name must be an 8-digit and a 6-digit group joined by an underscore, in a named
        // folder under external storage.
        assertTrue(p.matches(android.os.Environment.getExternalStorageDirectory() + "/Man Formal Suit Editor/\\d{8}_\\d{6}\\.jpeg"));
        // JPEG is lossy, so the red channel of a pixel from the all-red source only has to exceed
        // 240 rather than equal 255.
        assertTrue(Color.red(BitmapFactory.decodeFile(p).getPixel(9, 9)) > 240);
        // The first broadcast must be a media-scanner request for the saved file.
        assertTrue(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(p))).filterEquals(shadowOf(a).getBroadcastIntents().get(0)));
        d.findViewById(R.id.btnSave).performClick();
        assertTrue(new Intent(a, ShareActivity.class).filterEquals(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void emptyCaptureIsNotShared() {
        PausedExecutorService ex = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(ex);
        SharedImages.originalImage = o;
        ManMotoActivity a = Robolectric.buildActivity(ManMotoActivity.class).setup().get();
        a.findViewById(R.id.bg).performClick();
        ((android.widget.AdapterView<?>) a.findViewById(R.id.framelist)).performItemClick(null, 0, 0);
        a.findViewById(R.id.done).performClick();
        ex.runAll();
        ShadowLooper.idleMainLooper();
        // After background item 0 is picked, saving leaves no saved path, closes the dialog and
        // shows a toast.
        assertNull(SharedImages.savedImagePath);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareSendsJpeg() {
        // ShareActivity shows the bitmap from SharedImages, so both fields are set before it is
        // built.
        SharedImages.editedImage = o;
        SharedImages.savedImagePath = "/a.jpeg";
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertSame(o, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.image)).getDrawable()).getBitmap());
        s.findViewById(R.id.share).performClick();
        // The started intent carries the send intent in EXTRA_INTENT. That intent's stream must be
        // the file URI for the path /a.jpeg.
        Intent i = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new Intent(Intent.ACTION_SEND).setType("image/jpeg").filterEquals(i));
        assertEquals(Uri.parse("file:///a.jpeg"), i.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
