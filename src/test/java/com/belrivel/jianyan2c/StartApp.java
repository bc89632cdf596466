package com.belrivel.jianyan2c;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app (MainActivity, the launcher entry) under Robolectric on the shipped
 * database, with storage mounted and the stand-in server running, prints the texts on the screen and saves
 * screenshots under target/screenshots/. -Dstart.back=N presses the back key N times (2 within 2 s ends the app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		System.out.println("== " + main.getClass().getSimpleName() + " ==");
		System.out.print(TestApp.texts(main.getWindow().getDecorView()));
		shoot(main.getWindow().getDecorView(), "start.png");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog ==");
			System.out.print(TestApp.texts(dialog.getWindow().getDecorView()));
			shoot(dialog.getWindow().getDecorView(), "start-dialog.png");
		}
		int presses = Integer.getInteger("start.back", 0);
		for (int i = 1; i <= presses; i++) {
			System.out.println("== back key " + i + " ==");
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			TestApp.idle();
			System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}

	private static void shoot(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screenshots");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + new File(dir, name).getAbsolutePath());
	}
}
