/*
 * Runs the app under Robolectric as a single JUnit method instead of on a device. KeptDataApp
 * copies target/app-data into the app's data directory before the app starts. start() opens the
 * start screen, prints its visible texts and writes PNG screenshots of the screen and of any
 * dialog showing. It then copies the data directory back, so the next run continues from the same
 * data.
 */
package com.dormevo.customerpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric, its host here (README: mvn -q test -Dtest=StartApp). Not a test: the normal
 * test run does not pick up this name. The app's data is kept in target/app-data between starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.KeptDataApp.class)
public class StartApp {
	/**
	 * A relative path, resolved against the working directory of the run.
	 */
	static final File KEPT = new File("target/app-data");

	public static class KeptDataApp extends POSApp {
		@Override
		public void onCreate() {
			// The copy runs before super.onCreate so the app starts on the kept data. On the first
			// run the folder does not exist and nothing is copied.
			copy(KEPT, getDataDir());
			super.onCreate();
		}
	}

	@Test
	public void start() throws IOException {
		Activity activity = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		// NATIVE graphics mode makes view drawing produce real pixels, so the PNG shows the
		// screen.
		screenshot(activity.getWindow().getDecorView(), new File("target/start.png"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
			screenshot(dialog.getWindow().getDecorView(), new File("target/start-dialog.png"));
		}
		// The data directory is copied back after the activity is finished.
		activity.finish();
		copy(activity.getDataDir(), KEPT);
	}

	/**
	 * Walks the views depth first. A view that is not VISIBLE is skipped with its whole subtree;
	 * any TextView, including buttons and text fields, prints its text when that text is not
	 * empty.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}

	private static void screenshot(View view, File file) throws IOException {
		// Bitmap.createBitmap rejects a zero width or height, so an unmeasured view still gets a 1
		// x 1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	/**
	 * Copies recursively and overwrites files of the same name; files that exist only in the
	 * target are left as they are. listFiles is null when the source is missing or not a
	 * directory, and then nothing is created.
	 */
	static void copy(File from, File to) {
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File f : files) {
			File target = new File(to, f.getName());
			if (f.isDirectory()) {
				copy(f, target);
				continue;
			}
			try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				// The IOException is wrapped as unchecked because onCreate cannot throw a checked
				// exception.
				throw new RuntimeException(e);
			}
		}
	}
}
