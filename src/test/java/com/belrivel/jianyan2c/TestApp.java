package com.belrivel.jianyan2c;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.fragment.AFragment;
import com.belrivel.jianyan2c.fragment.BFragment;
import com.belrivel.jianyan2c.fragment.CFragment;
import com.belrivel.jianyan2c.fragment.DFragment;
import com.belrivel.jianyan2c.fragment.ExamFragment;
import com.belrivel.jianyan2c.fragment.SysinfoFragment;
import com.belrivel.jianyan2c.fragment.ZhuceFragment;
import com.belrivel.jianyan2c.standin.AppServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

/** Starts the app the way the README's start command does: storage mounted, the stand-in server, MainActivity. */
public final class TestApp {

	public static AppServerStandIn server;

	private TestApp() {
	}

	/** A fresh run: mounted storage (a new folder per test), the stand-in server, the tab fragments made anew. */
	public static AppServerStandIn prepare() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (server != null) {
			server.stop();
		}
		server = new AppServerStandIn();
		AppServerStandIn.pointAppAt(server.baseUrl());
		ExamFragment.examFragment = null;
		ZhuceFragment.mineFragment = null;
		SysinfoFragment.mineFragment = null;
		AFragment.mineFragment = null;
		BFragment.mineFragment = null;
		CFragment.mineFragment = null;
		DFragment.mineFragment = null;
		return server;
	}

	/** MainActivity, found as the manifest's launcher entry. */
	public static Activity startMain() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = build(launch);
		// MainActivity asks for its permissions first: that request is not a screen of the app
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return activity;
	}

	/** Builds the screen that the app started last (many are started from worker threads, so it waits for one). */
	public static Activity started() throws Exception {
		final Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		return build(next[0]);
	}

	private static Activity build(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** The row that a list shows for a position, after the list scrolled to it. */
	public static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A position box without a number: go, next and previous leave the list where it is. */
	public static void positionWithoutNumberIsIgnored(Activity screen, ListView list) throws Exception {
		int first = list.getFirstVisiblePosition();
		for (String text : new String[] {"", "abc"}) {
			((TextView) screen.findViewById(R.id.text_position)).setText(text);
			for (int id : new int[] {R.id.btn_go, R.id.btn_next, R.id.btn_pre}) {
				screen.findViewById(id).performClick();
			}
		}
		idle();
		assertEquals(first, list.getFirstVisiblePosition());
	}

	/** The texts of the dialog shown last. */
	public static String dialogText() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** The showing dialog whose texts hold text, or null. */
	public static Dialog dialogWith(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
				return dialog;
			}
		}
		return null;
	}

	/** Runs the main looper until the worker threads of the app (server checks, screen switches) are done. */
	public static void idle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Called after each test: lets the app's worker threads (plain new Thread(...)) finish and runs what they post,
	 * so that nothing of this test reaches the main looper of the next one.
	 */
	public static void settle() throws Exception {
		waitFor(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.isAlive() && thread.getName().matches("Thread-\\d+")) {
					return false;
				}
			}
			return true;
		});
		idle();
	}

	/** Idles until the condition holds (at most 10 s). */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The texts of the visible text views under a view, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
