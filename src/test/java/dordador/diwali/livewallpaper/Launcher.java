package dordador.diwali.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start on these machines, where Robolectric hosts the app: it does a phone's part and no more.
 * It starts the activity that the manifest names as the launcher, as a launcher does, and the live
 * wallpaper, as a wallpaper picker does, and saves a picture of each under target/. Not part of the
 * test run (README: mvn test -Dtest=Launcher); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	static void save(Bitmap bitmap, String name) throws Exception {
		// target/ is Maven's build folder, which exists once the build has run.
		File file = new File("target", name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + file.getAbsolutePath());
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Found through the manifest, as a phone's launcher does, not by naming a class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		View screen = Robolectric.buildActivity(activityClass, launch).setup().get().getWindow().getDecorView();
		// Sized from the decor view, which setup has already laid out.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		save(picture, "start-screen.png");

		// The first service that answers the live wallpaper interface.
		ResolveInfo wallpaper = context.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0);
		WallpaperService service = Robolectric.setupService(Class.forName(wallpaper.serviceInfo.name).asSubclass(WallpaperService.class));
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		int width = MyWallpaper.screenWidth;
		int height = MyWallpaper.screenHeight;
		// Called in the order the system uses: create, surface created, surface changed, then
		// visible.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		// A tap in the middle of the screen adds a flower to draw.
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, width / 2, height / 2, 0));
		// This host's surface gives no canvas, so each frame is drawn onto a picture instead.
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 40; i++) {
			// Each 40 ms step lets the frame posted with the engine's delay run.
			ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
			engine.drawFrame(new Canvas(frame));
		}
		save(frame, "wallpaper-frame.png");
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}
