/*
 * Checks GameWallpaper under Robolectric, using WallpaperHost to start an engine at a desired size
 * and read the 480x800 bitmap it drew. Each test drives offsets, visibility or lastHour, then
 * compares exact pixels against the shades below, so changing those shades or the surface size
 * breaks them.
 */
package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

import static mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper.WallpaperHost.frame;
import static mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper.WallpaperHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameWallpaperTest
{
	// the back shade of each theme's placeholders, in list order; then westcoast's middle and front shades
	static final int[] BACKS = {0xff203060, 0xff604010, 0xff402818, 0xff601010, 0xff105010, 0xff402060};
	static final int MG = 0xff4060c0;
	static final int FG = 0xff90b0ff;

	// first and last x of a colour in row y
	static int[] span(Bitmap frame, int y, int color)
	{
		// Stays {-1, -1} when the colour never appears in the row.
		int[] span = {-1, -1};
		for (int x = 0; x < frame.getWidth(); x++)
			if (frame.getPixel(x, y) == color)
			{
				// The first match fixes the left edge and every match moves the right one, so gaps
				// inside the run are spanned.
				if (span[0] < 0)
					span[0] = x;
				span[1] = x;
			}
		return span;
	}

	@Test
	public void listedInThePicker() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Assumes GameWallpaper is the first wallpaper service declared.
		WallpaperInfo wallpaper = WallpaperHost.picker().get(0);
		assertEquals(GameWallpaper.class.getName(), wallpaper.getServiceName());
		assertEquals(context.getString(R.string.app_desc), wallpaper.loadDescription(context.getPackageManager()));
		assertNotNull(wallpaper.loadThumbnail(context.getPackageManager()));
	}

	@Test
	public void drawsTheLayersInOrder()
	{
		// preview at offset 0: the front layer at 0, the middle at 216, the back at 306
		Bitmap frame = frame(start(960, 800, true));
		// x=100 shows only the back; x=250 shows the middle at both heights; x=400 shows the back
		// above but the front below, drawn over the back.
		assertEquals(BACKS[0], frame.getPixel(100, 300));
		assertEquals(MG, frame.getPixel(250, 300));
		assertEquals(BACKS[0], frame.getPixel(400, 300));
		assertEquals(MG, frame.getPixel(250, 600));
		assertEquals(FG, frame.getPixel(400, 600));
	}

	@Test
	public void layersScrollByTheirShare()
	{
		GameWallpaper.WallpaperEngine home = start(960, 800, false);
		int[][] fg = new int[3][], mg = new int[3][];
		for (int i = 0; i < 3; i++)
		{
			// Offsets 0, 0.5 and 1 at a 0.5 step are the three home pages.
			home.onOffsetsChanged(i / 2f, 0, 0.5f, 0, 0, 0);
			fg[i] = span(frame(home), 600, FG);
			mg[i] = span(frame(home), 300, MG);
		}
		// the front block's left edge leaves the screen half way, so its right edge gives the second half
		assertEquals(480, fg[0][0] - fg[1][0] + fg[1][1] - fg[2][1]);
		// The front moves 480 in all, the whole 960 - 480 overflow, while the middle moves 192,
		// which is 0.4 of it.
		assertEquals(192, mg[0][0] - mg[2][0]);

		GameWallpaper.WallpaperEngine preview = start(960, 800, true);
		preview.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		home.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		assertFalse(frame(preview).sameAs(frame(home)));
	}

	@Test
	public void showsTheNextThemeEachNewHour()
	{
		GameWallpaper.WallpaperEngine engine = start(960, 800, true);
		for (int theme = 1; theme <= BACKS.length; theme++)
		{
			engine.lastHour = (engine.lastHour + 1) % 24;
			engine.onVisibilityChanged(true);
			// The second call must not advance again, since each loop expects exactly one step.
			engine.onVisibilityChanged(true);
			// Theme 6 wraps to BACKS[0].
			assertEquals(BACKS[theme % BACKS.length], frame(engine).getPixel(100, 300));
		}
		GameWallpaper.isFree = true;
		try
		{
			engine = start(960, 800, true);
			// In free mode the themes alternate between the last and the first, and finally resets
			// the static flag so later tests are unaffected.
			for (int theme : new int[] {5, 0, 5})
			{
				engine.lastHour = (engine.lastHour + 1) % 24;
				engine.onVisibilityChanged(true);
				assertEquals(BACKS[theme], frame(engine).getPixel(100, 300));
			}
		}
		finally
		{
			GameWallpaper.isFree = false;
		}
	}

	@Test
	public void layersCoverTheDesiredSize()
	{
		// 240x200 placeholders scaled for 480x811 come to 973x810.9: truncated, one pixel short
		GameWallpaper.WallpaperEngine engine = start(480, 811, false);
		// Checks the layer bitmaps themselves, since the 480x800 frame could not show a one-pixel
		// shortfall at 811.
		for (Bitmap layer : new Bitmap[] {engine.backImage, engine.mgImage, engine.fgImage})
			assertTrue(layer.getWidth() >= 480 && layer.getHeight() >= 811);
	}
}
