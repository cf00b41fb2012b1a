// Stand-in for an SDK 36 class that Robolectric's ShadowWallpaperManager names and android-all 15 lacks.
package android.app.wallpaper

class WallpaperDescription
