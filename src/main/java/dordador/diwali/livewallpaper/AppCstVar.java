/*
 * Holds process-wide state shared between screens: the bitmap being edited, the path of a captured
 * image file, and rating, ads and fullscreen flags. Each field has a plain setter, and most have a
 * getter.
 */
package dordador.diwali.livewallpaper;

import android.app.Application;
import android.graphics.Bitmap;

public class AppCstVar extends Application
{
	/**
	 * FgWallpaperPhoto sets this before starting FgCropActivity, which reads it. After cropping,
	 * FgWallpaperPhoto reads it again for its preview.
	 */
	private Bitmap bitmap;
	private String path;
	private boolean rated = false;
	private boolean adsLoaded = false;
	private boolean fullscreen = false;

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
	}

	public boolean getFullscreen()
	{
		return fullscreen;
	}

	public void setRated(boolean rated)
	{
		this.rated = rated;
	}

	public boolean getRated()
	{
		return rated;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setAdsLoaded(boolean adsLoaded)
	{
		this.adsLoaded = adsLoaded;
	}

	public String getPath()
	{
		return path;
	}
}
