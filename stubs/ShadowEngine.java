// Stand-in for the system's side of a wallpaper engine under Robolectric, which attaches none: isPreview()
// answers the host's flag, and the surface holder draws into a bitmap of the size that the host sets.
package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(WallpaperService.Engine.class)
public class ShadowEngine
{
	boolean preview;
	Surface holder = new Surface();

	@Implementation
	protected boolean isPreview()
	{
		return preview;
	}

	@Implementation
	protected SurfaceHolder getSurfaceHolder()
	{
		return holder;
	}

	static class Surface extends ShadowSurfaceView.FakeSurfaceHolder
	{
		Bitmap bitmap;

		@Override
		public void setFixedSize(int width, int height)
		{
			// Makes a new blank bitmap on each call, whereas a real holder only requests a buffer
			// size.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas()
		{
			return new Canvas(bitmap);
		}
	}
}
