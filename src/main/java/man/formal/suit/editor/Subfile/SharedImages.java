package man.formal.suit.editor.Subfile;

import android.graphics.Bitmap;

/**
 * The images handed between the screens: the picked photo, the saved edit and its file.
 */
public class SharedImages {
    public static Bitmap originalImage;
    public static Bitmap editedImage;
    public static String savedImagePath;
}
