/*
 * Launches the app the way its launcher does and runs it until the home page has loaded its
 * images. It then saves a screenshot and prints every visible text. RealSleep replaces
 * SystemClock.sleep for this class only, through @Config, so the splash's waits take real time.
 * launch() starts the launcher activity and builds MainActivity from the intent the splash starts.
 * The test polls shown() on the banner, the first list row and one more home image, then lets the
 * looper run for a second before drawing the decor view. The qualifiers fix the screen size, and
 * so the size of the bitmap.
 */
package com.sytavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its launcher does, on the replacement server: the splash hands over to MainActivity, the home page
 * loads, then the screen is saved to target/screens/main.png and its texts are printed. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RealSleep.class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** SystemClock.sleep that waits on the real clock, as on a device (Robolectric's returns at once). */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class RealSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				// Sets the interrupt flag again, so later waits on this thread still see the
				// interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Launches the manifest's launcher activity and follows the splash to the screen it opens. */
	static MainActivity launch() throws Exception {
		Harness.start();
		// The launcher activity is looked up by the package's launch intent and built through
		// reflection, so the test follows whatever splash the manifest declares.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sytavan");
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Up to 5 s of real time: with RealSleep the splash's sleep now really takes that long
		// before it starts the next screen.
		Harness.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000);
		// MainActivity is built from whatever intent the splash started, without checking which
		// component it names.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	/** No image load in flight for this view (UIL forgets the view once it has shown its image). */
	static boolean shown(View v) {
		// The loading URI is also null for a view that never requested an image at all.
		return ImageLoader.getInstance().getLoadingUriForView((ImageView) v) == null;
	}

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		View home = main.findViewById(R.id.pf_scro);
		ViewPager banner = (ViewPager) home.findViewById(R.id.first_vp);
		ListView love = (ListView) home.findViewById(R.id.love_list);
		// Up to 20 s: the first banner page, the first row's logo and iv_jinzhuangfang4 must all
		// have finished loading.
		Harness.waitFor(() -> banner.getChildCount() > 0 && shown(banner.getChildAt(0)) && love.getChildCount() > 0
				&& shown(love.getChildAt(0).findViewById(R.id.iv_log)) && shown(home.findViewById(R.id.iv_jinzhuangfang4)), 20000);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lets the banner's page animation and the scroll bar settle
		View root = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which the w360dp-h760dp qualifiers set.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/screens/main.png");
		// The path is relative to the working directory. mkdirs creates target/screens when it is
		// missing.
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		System.out.println("Texts on screen:");
		print(root);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog that is still showing is reported, with its title and message.
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
	}

	private static void print(View v) {
		// Skips a view that is not visible, or lies wholly off-screen, together with all its
		// children.
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
		// Prints depth first in child order, and only TextViews with non-empty text.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
