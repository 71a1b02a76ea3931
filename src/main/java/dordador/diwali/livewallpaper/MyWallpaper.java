/*
 * Live wallpaper service that holds the particle state and drawing helpers for the WallpaperEngine
 * it creates. Particles live in a HashSet, and every access to it synchronizes on the set itself.
 * updateParticles steps the particles, removes faded ones and adds one every second frame, while
 * drawParticles paints each visible particle with flowerBitmap. Screen size is read in onCreate
 * into static fields. loadBackground prefers backimage.JPEG in a package-named folder on external
 * storage and falls back to a bundled drawable.
 */
package dordador.diwali.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MyWallpaper extends WallpaperService
{
	AppCstVar app;
	int scrollOffset;
	Bitmap flowerBitmap;
	float angle = 45;
	int color = Color.WHITE;
	private String backgroundPath = "";
	int initialOffset;
	int offsetY;
	int offsetX;
	Paint fillPaint = new Paint();
	Paint borderPaint;
	Set<Particle> particles = new HashSet<Particle>();
	int frameCount = 0;
	final Handler handler = new Handler();
	static int screenHeight;
	static int screenWidth;

	/**
	 * h runs from 0 to 1 and maps to a fully saturated, full-brightness HSV hue. For example, 0.5
	 * gives hue 180, which is cyan.
	 */
	int hueToColor(float h)
	{
		return Color.HSVToColor(new float[] { 360f * h, 1f, 1f });
	}

	void spawnParticle()
	{
		// The arguments are passed as (y, x), matching the parameter order of spawnParticleAt.
		spawnParticleAt((int) (screenHeight * Math.random()), (int) (screenWidth * Math.random()));
	}

	void spawnParticleAt(int y, int x)
	{

		Particle p;
		// The size runs from 40 up to, but not including, 60.
		float size = (float) (40 + 20 * Math.random());
		int duration;

		// The hue follows horizontal position with a jitter of ±0.05 and is wrapped into 0 to 1.
		// For example, x at the right edge gives about 0.95 to 1.05, and any value above 1 wraps
		// to just above 0.
		float hue = ((float) x / screenWidth) + 0.05f - (float) (0.1f * Math.random());
		if (hue < 0)
			hue += 1;
		hue = (hue > 1 ? hue - 1 : hue);
		int colour = hueToColor(hue);

		// The duration runs from 40 to 59 inclusive, because the cast floors 20*random to 0
		// through 19.
		duration = (int) (20 * Math.random()) + 40;

		p = new Particle(y, x, size, colour, duration);

		synchronized (particles)
		{
			particles.add(p);
		}
	}

	public void drawParticles(Canvas canvas)
	{
		synchronized (particles)
		{
			for (Iterator<Particle> it = particles.iterator(); it.hasNext();)
			{
				Particle p = it.next();
				// Particles with alpha 0 are invisible and skipped, as are those outside the
				// horizontal window set by the offsets.
				if (p.alpha == 0)
					continue;
				// For example, with offsetX −100, scrollOffset 720 and size 50, a particle is
				// drawn only when its x is between 50 and 870.
				if (p.x - p.size > -offsetX + scrollOffset)
					continue;
				if (p.x + p.size < -offsetX)
					continue;
				fillPaint.setAntiAlias(true);
				fillPaint.setColor(Color.argb(p.alpha, Color.red(p.colour), Color.green(p.colour), Color.blue(p.colour)));
				fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawBitmap(flowerBitmap, p.x + offsetX, p.y + offsetY, fillPaint);
				// The outline pass uses a lighter tint: each channel c becomes c*3/4+63, so 0
				// becomes 63 and 255 becomes 254.
				fillPaint.setColor(Color.argb(p.alpha, Color.red(p.colour) * 3 / 4 + 63, Color.green(p.colour) * 3 / 4 + 63, Color.blue(p.colour) * 3 / 4 + 63));
				fillPaint.setStyle(Paint.Style.STROKE);
				fillPaint.setStrokeWidth(3);
				canvas.drawBitmap(flowerBitmap, p.x + offsetX, p.y + offsetY, fillPaint);
			}
		}
	}

	protected void updateParticles()
	{
		synchronized (particles)
		{
			for (Iterator<Particle> it = particles.iterator(); it.hasNext();)
			{
				Particle p = it.next();
				p.step();
				if (p.isFaded())
				{
					it.remove();
				}
			}

			frameCount++;
			// spawnParticle takes the lock on the same set again, which Java's reentrant monitors
			// allow. A particle is added on every even frame, so spawning runs at half the update
			// rate.
			if (frameCount % 2 == 0)
				spawnParticle();
		}

	}

	public Bitmap loadBackground()
	{
		Bitmap result = null;
		String appFolderName = getPackageName();
		// The file name is fixed. If the file exists but cannot be decoded, decodeFile's null is
		// returned as it is, without falling back to the drawable.
		File imageFilePath = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName + "/backimage.JPEG");
		if (imageFilePath.exists())
		{
			result = BitmapLoader.decodeFile(imageFilePath, screenHeight, screenWidth);
		}
		else
		{
			result = BitmapLoader.decodeResource(this, R.drawable.i1, screenHeight, screenWidth);
		}
		return result;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		android.content.res.Resources resources = this.getApplicationContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// These are static, so every engine sees the values through the class.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		// initialOffset has not been assigned at this point, so scrollOffset starts at 0.
		scrollOffset = initialOffset;

	}

	@Override
	public Engine onCreateEngine()
	{
		return new WallpaperEngine(this);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
