/*
 * Runs one live-wallpaper surface. Becoming visible reloads the saved background and starts a draw
 * loop on the service's handler, with a frame every 40 ms. Hiding the wallpaper, losing the
 * surface or destroying the engine cancels the loop. Particles, the flower mask, the handler and
 * the scroll offsets live in the service, so the engine keeps only the background and the visible
 * flag and forwards events to the service.
 */
package dordador.diwali.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Draws the background and the flowers frame after frame on the service's handler while the
 * wallpaper is visible.
 */
class WallpaperEngine extends WallpaperService.Engine {
	final MyWallpaper service;
	Bitmap background;
	boolean visible = false;
	/**
	 * A single instance is needed so that removeCallbacks can find and cancel the frame that draw
	 * posted.
	 */
	final Runnable drawRunner = new Runnable() {
		public void run() {
			draw();
		}
	};

	WallpaperEngine(MyWallpaper service) {
		// A qualified super call is required because Engine is an inner class of WallpaperService.
		service.super();
		this.service = service;
		// An alpha mask, so the paint's colour tints each flower.
		service.flowerBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.flower).extractAlpha();
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		setTouchEventsEnabled(true);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		if (visible) {
			background = service.loadBackground();
			draw();
		} else {
			service.handler.removeCallbacks(drawRunner);
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		service.scrollOffset = width;
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		onVisibilityChanged(false);
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onDestroy() {
		onVisibilityChanged(false);
		super.onDestroy();
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
		service.offsetX = xPixels;
		service.offsetY = yPixels;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Touch coordinates are screen positions, so subtracting the pixel offsets turns them
			// into scrolled space, passed y first. For example, with offsetX at -width, a tap at
			// x=100 is stored at 100+width.
			service.spawnParticleAt((int) event.getY() - service.offsetY, (int) event.getX() - service.offsetX);
		}
	}

	/**
	 * Draws one frame when the surface gives a canvas, and schedules the next while visible.
	 */
	void draw() {
		SurfaceHolder holder = getSurfaceHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			try {
				drawFrame(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
		// Removing before posting keeps at most one pending frame, even when draw is also called
		// directly from onVisibilityChanged.
		service.handler.removeCallbacks(drawRunner);
		if (visible) {
			service.handler.postDelayed(drawRunner, 40);
		}
	}

	void drawFrame(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (background != null) {
			canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		}
		service.drawParticles(canvas);
		// Flowers age only after they are drawn, so a newly spawned flower is shown once at alpha
		// 255 before it starts to fade.
		service.updateParticles();
	}
}
