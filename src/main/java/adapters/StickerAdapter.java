// SKELETON: to be written.
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class StickerAdapter extends ArrayAdapter<Integer> {
    public StickerAdapter(Context context, ArrayList<Integer> ids) {
        super(context, 0, ids);
    }
}
