package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's wallpaper shadow names this newer class, which SDK 35 lacks,
 * so WallpaperManager can't be loaded without it.
 */
public final class WallpaperDescription {
}
