package info.dradanex.dunkshot;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
