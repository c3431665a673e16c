package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
