// SKELETON: to be written.
package widgets;

import android.content.Context;
import android.widget.ImageView;

public class StickerImageView extends ImageView {
    public interface StickerOperationListener {
        void onSelected(StickerImageView stickerImageView);

        void onRemove();

        void onBringToFront(StickerImageView stickerImageView);
    }

    public StickerImageView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(StickerOperationListener listener) {
    }
}
