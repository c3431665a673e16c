/*
 * Plays the system's part under Robolectric with ShadowDesiredSize and ShadowEngine: picker()
 * lists the declared wallpaper services, start() sizes, creates, attaches and shows an engine, and
 * frame() hands back the bitmap it drew into. GameWallpaperTest reuses these static helpers, and
 * run() saves frames as PNGs. The order in start() matters: the holder has no bitmap until
 * setFixedSize, so that call must come before onSurfaceChanged and visibility.
 */
package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

// The start: does the host's part for GameWallpaper (picker, launcher and system) and writes each frame to
// target/frames. Run it with: mvn -B -q test -Dtest=WallpaperHost
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost
{
	// as the picker: the wallpaper services that the manifest declares
	static ArrayList<WallpaperInfo> picker() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<WallpaperInfo> wallpapers = new ArrayList<WallpaperInfo>();
		// WallpaperInfo reads the wallpaper XML named in the service's meta-data, which is only
		// filled in when GET_META_DATA is asked for.
		for (ResolveInfo info : context.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA))
			wallpapers.add(new WallpaperInfo(context, info));
		return wallpapers;
	}

	// as the launcher, then the system: shows the wallpaper on a 480x800 surface
	static GameWallpaper.WallpaperEngine start(int desiredWidth, int desiredHeight, boolean preview)
	{
		// ShadowDesiredSize keeps this size for the engine to read back as its desired minimum.
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).suggestDesiredDimensions(desiredWidth, desiredHeight);
		GameWallpaper.WallpaperEngine engine = (GameWallpaper.WallpaperEngine) Robolectric.setupService(GameWallpaper.class).onCreateEngine();
		ShadowEngine system = Shadow.extract(engine);
		system.preview = preview;
		engine.onCreate(system.holder);
		// The surface stays 480x800 whatever the desired size, so a desired width of 960 leaves
		// 480 to scroll.
		system.holder.setFixedSize(480, 800);
		engine.onSurfaceChanged(system.holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static Bitmap frame(GameWallpaper.WallpaperEngine engine)
	{
		// Each draw lands in this same bitmap, so it holds only the latest frame.
		return ((ShadowEngine) Shadow.extract(engine)).holder.bitmap;
	}

	static void write(GameWallpaper.WallpaperEngine engine, String name) throws Exception
	{
		File file = new File("target/frames/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality of 100 is ignored.
			frame(engine).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frame: " + file);
	}

	@Test
	public void run() throws Exception
	{
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (WallpaperInfo wallpaper : picker())
			System.out.println("picker: " + wallpaper.loadLabel(pm) + " - " + wallpaper.loadDescription(pm));
		write(start(960, 800, true), "preview");
		GameWallpaper.WallpaperEngine engine = start(960, 800, false);
		for (float offset : new float[] {0, 0.5f, 1})
		{
			// The files come out as home-0.0, home-0.5 and home-1.0, from the float's text.
			engine.onOffsetsChanged(offset, 0, 0.5f, 0, 0, 0);
			write(engine, "home-" + offset);
		}
	}
}
