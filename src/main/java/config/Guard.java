package config;

public class Guard {

    public static final class Settings {
    }

    public Guard(Settings settings, GlView glView) {
        // Null settings throw NullPointerException; neither argument is stored.
        settings.getClass();
    }
}
