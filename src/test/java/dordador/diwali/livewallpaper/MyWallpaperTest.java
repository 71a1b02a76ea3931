/*
 * Exercises the wallpaper engine and its service under Robolectric with native graphics. Frames
 * are drawn onto an offscreen bitmap sized by MyWallpaper's screen constants, not onto the
 * surface. The tests cover the scheduling of the draw loop, how flowers fade and take their
 * colour, touch and scroll handling, and loading a saved background. assertNear, which the picker
 * tests also use, compares colours loosely because JPEG and scaling shift pixel values.
 */
package dordador.diwali.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperTest {
	final MyWallpaper service = Robolectric.setupService(MyWallpaper.class);
	/**
	 * JUnit builds a new instance for each test, so each test gets its own service and engine with
	 * no particles carried over.
	 */
	final WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
	final int width = MyWallpaper.screenWidth;
	final int height = MyWallpaper.screenHeight;
	final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	final Canvas canvas = new Canvas(frame);

	static void assertNear(int expected, int actual) {
		// Sums the absolute red, green and blue differences, ignores alpha, and requires the sum
		// to be under 24. For example, (200,30,30) against (210,25,30) differs by 15 and passes.
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	@Test
	public void drawsFramesWhileVisibleWithBuiltInBackgroundAndNewFlowers() {
		engine.onVisibilityChanged(true);
		// Idling 200 ms runs several 40 ms frames, and a task that is still pending shows the loop
		// keeps rescheduling itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		engine.drawFrame(canvas);
		// With no saved file present, the frame shows the built-in background, checked at its
		// corner.
		assertNear(Color.rgb(0x1E, 0x88, 0xE5), frame.getPixel(0, 0));
		for (int i = 1; i < 4; i++) {
			engine.drawFrame(canvas);
		}
		assertEquals(2, service.particles.size());
		engine.onVisibilityChanged(false);
		// Hiding the wallpaper removes the pending frame and leaves nothing scheduled.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void flowersFadeOutAndTakeTheColourOfTheirPlace() {
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		// Arguments are y then x: one flower near the left edge at y 100 and one at mid-width at y
		// 300.
		service.spawnParticleAt(100, 0);
		service.spawnParticleAt(300, width / 2);
		canvas.drawColor(Color.BLACK);
		service.drawParticles(canvas);
		int left = frame.getPixel(24, 124);
		int middle = frame.getPixel(width / 2 + 24, 324);
		// Each flower is sampled 24 pixels in. Red dominates on the left and blue in the middle,
		// so a flower's colour follows where it is placed.
		assertTrue(Color.red(left) > Color.blue(left) && Color.blue(middle) > Color.red(middle));
		Particle p = service.particles.iterator().next();
		for (int i = 0; i < 30; i++) {
			service.updateParticles();
		}
		assertTrue(p.alpha > 0 && p.alpha < 255);
		for (int i = 0; i < 30; i++) {
			service.updateParticles();
		}
		assertFalse(service.particles.contains(p));
	}

	@Test
	public void touchAddsFlowerAndScrollingMovesFlowers() {
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		service.drawParticles(canvas);
		// With zero offsets, a touch at (100, 200) adds a flower whose pixels reach (124, 224).
		assertNotEquals(0, frame.getPixel(124, 224));
		// An xPixels of -width scrolls one screen to the left. The old flower now falls off the
		// canvas, so the sampled pixel stays clear.
		engine.onOffsetsChanged(1, 0, 1, 0, -width, 0);
		frame.eraseColor(0);
		service.drawParticles(canvas);
		assertEquals(0, frame.getPixel(124, 224));
		// The same screen tap is now stored at x 100+width, which draws back at screen x 100.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		service.drawParticles(canvas);
		assertNotEquals(0, frame.getPixel(124, 224));
	}

	@Test
	public void showsSavedBackgroundWhenNextVisible() throws Exception {
		// Puts backimage.JPEG in the package folder on external storage, the place where the
		// picker's Done test saves it.
		File folder = new File(Environment.getExternalStorageDirectory(), service.getPackageName());
		folder.mkdirs();
		Bitmap saved = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		saved.eraseColor(Color.rgb(200, 30, 30));
		FileOutputStream out = new FileOutputStream(new File(folder, "backimage.JPEG"));
		saved.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// Becoming visible reloads the file, which is stretched over the whole frame, so its
		// middle shows the saved colour.
		engine.onVisibilityChanged(true);
		engine.drawFrame(canvas);
		assertNear(Color.rgb(200, 30, 30), frame.getPixel(width / 2, height / 2));
	}
}
