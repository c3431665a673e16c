/*
 * Runs a live wallpaper that draws three stacked bitmap layers (back, middle, front) of one scene
 * theme and slides them by different amounts as the launcher's horizontal page offset changes,
 * giving a parallax effect. The engine builds a list of theme names, loads one theme's three
 * layers at a time scaled to cover the desired minimum wallpaper size, and moves on to the next
 * theme when it becomes visible in a new hour. Surface, visibility and offset callbacks update the
 * shared size and offset fields and then redraw synchronously.
 */
package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Calendar;

public class GameWallpaper extends WallpaperService
{
	// build for free version
	static boolean isFree = false;
	
	@Override
	public WallpaperService.Engine onCreateEngine()
	{
		return new WallpaperEngine();
	}

	class WallpaperEngine extends Engine
	{
		int width;
		int height;
		float offsetX;
		
		Bitmap backImage = null;
		Bitmap mgImage = null;
		Bitmap fgImage = null;
		
		int minimumWidth;
		int minimumHeight;
		int minimumCenterX = 0;
		
		int screenCenterY = 0;
		
		float backScale = 0.15f;
		float mgScale = 0.4f;
		float fgScale = 1.0f;
		
		int currentThemeIndex = 0;
		
		int lastHour = 0;
		
		Paint paint = new Paint();
		
		ArrayList<String> themeNames = new ArrayList<String>();
		
		WallpaperEngine()
		{
			themeNames.add("westcoast");
			// With isFree true only two themes, westcoast and icon, are listed; otherwise there
			// are six, and loadImageSet cycles through them in this order.
			if (isFree == false)
			{
				themeNames.add("desert");
				themeNames.add("dirtjumps");
				themeNames.add("fall");
				themeNames.add("spring");
			}
			themeNames.add("icon");
			
			minimumWidth = WallpaperManager.getInstance(GameWallpaper.this.getApplicationContext()).getDesiredMinimumWidth();
			minimumHeight = WallpaperManager.getInstance(GameWallpaper.this.getApplicationContext()).getDesiredMinimumHeight();
			minimumCenterX = minimumWidth/2;
			
			lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			
			// Loads the first theme here, so the layer bitmaps are non-null before any callback
			// can call draw.
			loadImageSet();
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			
			this.height = height;
			
			// Outside preview the width used by draw is twice the surface width, which narrows the
			// scroll range computed there.
			if (this.isPreview())
				this.width = width;
			else
				this.width = width*2;
			
			screenCenterY = height/2;
			
			drawFrame();
		}
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);			
			
			// if we have just gone visible 
			// change the image combination if its a new hour
			
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			if (visible)
			{
				if (currentHour != lastHour)
				{
					// Only a change of hour number matters, e.g. last shown at 14 and now 15
					// switches theme, while 14 again does not.
					lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					loadImageSet();
				}
			}
			if (visible)
				drawFrame();
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			offsetX = xOffset;
			drawFrame();
		}
		

		protected void drawFrame()
		{
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try
			{
				// lockCanvas can return null when the surface is not ready, so drawing is skipped
				// then, and the unlock in finally runs only for a canvas that was actually locked,
				// even if draw throws.
				c = holder.lockCanvas();
				if (c != null)
				{
					draw(c);
				}
			}
			finally
			{
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
		}
		
		void draw(Canvas c)
		{
			c.drawColor(Color.BLACK);
			
			// Centres the minimum-height area vertically on the surface.
			int y = screenCenterY - minimumHeight/2;
			
			// each layer scrolls by its own share of the page offset (parallax)
			int widthOverMinimum = width - minimumWidth;
			// With minimumWidth 960 and width 1080, widthOverMinimum is 120, scrollWidth 420 and
			// halfScrollWidth 210, so the foreground moves between 0 and 420.
			int twiceScrollWidth = minimumWidth-widthOverMinimum;
			int scrollWidth = twiceScrollWidth/2;
			int halfScrollWidth = scrollWidth/2;
			// Example with minimumWidth 960 and width 960: scrollWidth is 480 and
			// halfScrollWidth 240, so offsetX 0..1 moves the foreground from 0 to 480 and the
			// back layer only 240±36.
			float fullScreenCenteredOffset = (offsetX - 0.5f) * scrollWidth;
			float backOffsetX = halfScrollWidth + (fullScreenCenteredOffset * backScale);
			float mgOffsetX = halfScrollWidth + (fullScreenCenteredOffset * mgScale);
			float fgOffsetX = halfScrollWidth + (fullScreenCenteredOffset * fgScale);

			// Layers are drawn back to front, so each later bitmap covers the earlier one.
			c.drawBitmap(backImage, 0 - backOffsetX, y, null);
			c.drawBitmap(mgImage, 0 - mgOffsetX, y, null);
			c.drawBitmap(fgImage, 0 - fgOffsetX, y, null);
		}
		
		int getResourceID(String prefix, String name)
		{
			// Builds names such as westcoast_back and resolves them as drawables in this app's
			// package.
			return getResources().getIdentifier(prefix+"_"+name, "drawable", GameWallpaper.this.getApplicationContext().getPackageName());
		}
		
		void loadImageSet()
		{
			if (backImage != null)
			{
				// Recycles the old layers to free their pixel memory before decoding the next set.
				backImage.recycle();
				backImage = null;
			}
			
			if (mgImage != null)
			{
				mgImage.recycle();
				mgImage = null;
			}
			
			if (fgImage != null)
			{
				fgImage.recycle();
				fgImage = null;
			}
			
			backImage = loadAtMinResolution(getResources(), getResourceID(themeNames.get(currentThemeIndex), "back"));
			mgImage = loadAtMinResolution(getResources(), getResourceID(themeNames.get(currentThemeIndex), "mg"));
			fgImage = loadAtMinResolution(getResources(), getResourceID(themeNames.get(currentThemeIndex), "fg"));
			// The index is advanced after loading, so it names the theme for the next call,
			// wrapping to 0 after the last.
			currentThemeIndex++;
			if (currentThemeIndex >= themeNames.size())
				currentThemeIndex=0;
		}
		
		Bitmap loadAtMinResolution(Resources res, int resID)
		{		
			float xScale;
			float yScale;
			float scale;
			
			Bitmap image;
	
			image = BitmapFactory.decodeResource(res, resID);
			
			// scale so the image covers the desired minimum size
			
			xScale = minimumWidth / (float)image.getWidth();
			yScale = minimumHeight / (float)image.getHeight();
			// Taking the larger factor fills both dimensions, e.g. a 480x800 image with a 960x800
			// minimum gets scale 2 and becomes 960x1600.
			scale = Math.max(xScale, yScale);
			float scaledWidth = scale * image.getWidth();	
			float scaledHeight = scale * image.getHeight();
			
			return Bitmap.createScaledBitmap(image, Math.round(scaledWidth), Math.round(scaledHeight), true);
		}
	}
}
