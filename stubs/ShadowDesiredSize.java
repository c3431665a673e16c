// Stand-in for the system's WallpaperManager under Robolectric: keeps the size that the launcher suggests
// and answers it as the desired minimum (Robolectric's own shadow drops it, and names an SDK 36 class).
package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowDesiredSize
{
	int width;
	int height;

	@Implementation
	protected void suggestDesiredDimensions(int width, int height)
	{
		// Kept here only, whereas the real WallpaperManager sends the size to the wallpaper
		// service.
		this.width = width;
		this.height = height;
	}

	@Implementation
	protected int getDesiredMinimumWidth()
	{
		return width;
	}

	@Implementation
	protected int getDesiredMinimumHeight()
	{
		return height;
	}
}
