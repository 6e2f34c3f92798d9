package man.formal.suit.editor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

import man.formal.suit.editor.Subfile.SharedImages;

/**
 * The launcher: asks for a photo, keeps it in SharedImages.originalImage and opens the editor.
 * A cancelled pick, or one that gives no image, ends it.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                SharedImages.originalImage = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (SharedImages.originalImage != null) {
                startActivity(new Intent(this, ManMotoActivity.class));
            }
        }
        finish();
    }
}
