package android.app.wallpaper;

/**
 * Test-only placeholder for a host gap: Robolectric 4.18.1's WallpaperManager shadow names this
 * class, which android-all 15 lacks, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
