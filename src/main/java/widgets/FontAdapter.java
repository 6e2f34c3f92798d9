// SKELETON: to be written.
package widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class FontAdapter extends ArrayAdapter<Typeface> {
    public FontAdapter(Context context, ArrayList<Typeface> fonts, String word) {
        super(context, 0, fonts);
    }
}
