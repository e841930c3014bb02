// Stand-in for androidx.emoji (not served here): holds the configuration the app starts with.
// Emoji are drawn by the platform's own font, so no text is rewritten.
package androidx.emoji.text;

public class EmojiCompat {

    public abstract static class Config {
    }

    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    instance = new EmojiCompat(config);
                }
            }
        }
        return instance;
    }

    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized");
        }
        return instance;
    }
}
