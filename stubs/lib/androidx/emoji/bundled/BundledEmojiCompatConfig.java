// Stand-in for androidx.emoji-bundled (not served here): the configuration that names the bundled emoji set.
package androidx.emoji.bundled;

import android.content.Context;
import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
    }
}
