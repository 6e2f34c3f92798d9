/*
 * Shows SharedImages.editedImage and shares the file named by SharedImages.savedImagePath, so an
 * earlier screen has to set both before this one starts. Back finishes; any other clicked view
 * sends the file.
 */
package man.formal.suit.editor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.SharedImages;

/**
 * Shows the saved edit. Share sends its JPEG file through a chooser, and Back closes the screen.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(SharedImages.editedImage);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only two views get this listener, so anything that is not back is the share button.
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        // A file URI built from the saved path, attached as the shared stream with a JPEG type.
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SharedImages.savedImagePath)));
        startActivity(Intent.createChooser(send, "Share image"));
    }
}
