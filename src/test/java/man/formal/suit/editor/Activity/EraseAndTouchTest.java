/*
 * Checks the editor's photo gestures and the erase screen under Robolectric, using a 100 by 100
 * red photo. One test drags and then pinches the editor's image and reads its matrix. The other
 * erases a horizontal stroke twice, once leaving by Back and once by Done, and checks the shared
 * bitmap and the image the editor shows.
 */
package man.formal.suit.editor.Activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class EraseAndTouchTest {
    @Test
    public void dragAndPinch() {
        ImageView image = editor().findViewById(R.id.image);
        // fitCenter scales the 100-pixel photo by 3.2, so the view's shorter side is 320 pixels.
        assertEquals(3.2, image.getImageMatrix().mapRadius(1), 0.01); // fitCenter
        image.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, 80, 50, 0));
        float[] o = new float[2];
        image.getImageMatrix().mapPoints(o);
        // The bitmap origin lands at 30: the 30-pixel drag added to a zero horizontal centring
        // offset.
        assertEquals(30, o[0], 0.01);
        int[] ids = {0, 1};
        PointerCoords[] c = {new PointerCoords(), new PointerCoords()};
        c[1].x = 20;
        // The second pointer goes down at x 20 while the first is at 0, so the pinch starts at
        // distance 20.
        image.dispatchTouchEvent(obtain(0, 0, ACTION_POINTER_DOWN, 2, ids, c, 0, 1, 1, 0, 0, 0, 0));
        c[1].x = 60;
        image.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, 2, ids, c, 0, 1, 1, 0, 0, 0, 0));
        // Spreading the fingers to 60 triples the distance, so the scale goes from 3.2 to 9.6.
        assertEquals(9.6, image.getImageMatrix().mapRadius(1), 0.01);
    }

    @Test
    public void eraseThenBackOrDone() {
        ManMotoActivity editor = editor();
        drag(editor).findViewById(R.id.erase_back).performClick();
        // Back leaves the shared bitmap as it was, still red where the stroke ran.
        assertEquals(Color.RED, ManMotoActivity.originalBitmap.getPixel(50, 50));

        EraseActivity erase = drag(editor);
        erase.findViewById(R.id.erase_done).performClick();
        assertTrue(erase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        // Hands the erase result to the editor, as the platform would when the erase screen
        // returns.
        shadowOf(editor).receiveResult(erase.getIntent(), Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) editor.<ImageView>findViewById(R.id.image).getDrawable()).getBitmap();
        // The OR of the three pixels is 0 only if every pixel along the stroke is fully
        // transparent.
        assertEquals(0, shown.getPixel(10, 50) | shown.getPixel(50, 50) | shown.getPixel(90, 50));
        // Ten pixels above the stroke stays red, because the brush, 10dp on screen, covers fewer
        // bitmap pixels at this scale.
        assertEquals(Color.RED, shown.getPixel(50, 40));
    }

    static ManMotoActivity editor() {
        SharedImages.originalImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        SharedImages.originalImage.eraseColor(Color.RED);
        return Robolectric.buildActivity(ManMotoActivity.class).setup().get();
    }

    static EraseActivity drag(ManMotoActivity editor) {
        editor.findViewById(R.id.eraser).performClick();
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ImageView image = erase.findViewById(R.id.erase_image);
        float[] p = {10, 50, 90, 50};
        // Bitmap points (10, 50) and (90, 50) converted to view coordinates, since the erase
        // screen maps touches back through the inverse matrix.
        image.getImageMatrix().mapPoints(p);
        image.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, p[0], p[1], 0));
        image.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, p[2], p[3], 0));
        return erase;
    }
}
