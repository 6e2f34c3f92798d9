// SKELETON: to be written.
package man.formal.suit.editor.Activity;

import android.app.Activity;

public class ShareActivity extends Activity {
}
