/*
 * Robolectric tests for the app's entry flow and its ad banner. StartActivity asks for an image as
 * soon as it is set up. A successful pick starts ManMotoActivity and finishes StartActivity, while
 * a cancelled pick only finishes it. The test then builds the editor from the intent StartActivity
 * sent, sets no image itself, and expects the picked 40x30 picture on screen.
 */
package man.formal.suit.editor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void pickedPhotoOpensEditorAndBackFinishesIt() throws Exception {
        // The photo is written as a real PNG file in the app cache so the pick result can point at
        // it with a file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Returning RESULT_OK with the file URI as data acts as the user choosing the photo.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ManMotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        ManMotoActivity editor = Robolectric.buildActivity(ManMotoActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // A fresh editor shows a bitmap with the photo's 40x30 size and bg_1 as its background.
        assertEquals(R.drawable.bg_1, shadowOf(editor.findViewById(R.id.iv_background).getBackground()).getCreatedFromResId());

        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void adsFallBackToAdMobBannerAndAreReleased() {
        SharedImages.originalImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ActivityController<ManMotoActivity> controller = Robolectric.buildActivity(ManMotoActivity.class).setup();
        // The ad classes post their load callbacks to the main looper, so it is idled before the
        // banner container is inspected. Afterwards the container must hold exactly one Google
        // Mobile Ads AdView.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = controller.get().findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Destroying the controller takes the activity through onDestroy. The test only checks
        // that this completes without error.
        controller.destroy();
    }

    @Test
    public void cancelledPickEndsStart() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A cancelled result carries no data Intent. After it, StartActivity finishes without
        // starting anything else.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
