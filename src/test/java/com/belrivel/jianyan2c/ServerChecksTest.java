package com.belrivel.jianyan2c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import com.belrivel.jianyan2c.standin.AppServerStandIn;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Version;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The server checks that the home tab starts and the system tab's version row, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerChecksTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	/** Lock check, usage report and registration check, as the home tab's creation runs them. */
	@Test
	public void homeTabChecksLockReportUseAndStayUnregistered() throws Exception {
		AppServerStandIn server = TestApp.prepare();
		server.lockDevice(Common.getWeiyiCode(app));
		server.setMessage("考前请复习错题");
		Activity main = TestApp.startMain();
		String code = Common.getWeiyiCode(main);

		assertTrue("device listed as locked becomes locked", TestApp.waitFor(() -> Common.AppisLock(main)));
		assertTrue("the usage message is shown", TestApp.waitFor(() -> TestApp.dialogWith("考前请复习错题") != null));
		assertTrue(server.usages().contains(code));
		assertFalse("the licence server refuses: still unregistered", Common.AppIsReged(main));
	}

	/** A higher version: offer, download, install intent. An equal one: the manual check says current. */
	@Test
	public void updateOfferedOnlyForHigherVersion() throws Exception {
		AppServerStandIn server = TestApp.prepare();
		byte[] apk = "stand-in apk".getBytes("UTF-8");
		server.setVersion(Version.getversionCode(app) + 1, apk);
		TestApp.startMain();
		assertTrue(TestApp.waitFor(() -> TestApp.dialogWith("发现新版本") != null));
		TestApp.dialogWith("发现新版本").findViewById(R.id.dialog_positive).performClick();
		final Intent[] install = new Intent[1];
		assertTrue(TestApp.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(1, server.apkDownloads());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

		server = TestApp.prepare();
		server.setVersion(Version.getversionCode(app), apk);
		Activity main = TestApp.startMain();
		ShadowToast.reset();
		clickVersionRow(main);
		assertTrue(TestApp.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(TestApp.dialogWith("发现新版本"));
		assertEquals(0, server.apkDownloads());
		assertFalse("a device not listed stays unlocked", Common.AppisLock(main));
	}

	/** With the server away nothing changes and nothing crashes; the manual check says it cannot connect. */
	@Test
	public void serverAwayChangesNothing() throws Exception {
		TestApp.prepare().stop();
		Activity main = TestApp.startMain();
		ShadowToast.reset();
		clickVersionRow(main);
		assertTrue(TestApp.waitFor(() -> "无法连接更新服务器，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(Common.AppisLock(main));
		assertFalse(Common.AppIsReged(main));
		assertFalse(main.isFinishing());
		assertNull(TestApp.dialogWith("发现新版本"));
	}

	/** The system tab's version row (Upgrader.doUpgrade). */
	private static void clickVersionRow(Activity main) throws Exception {
		RadioGroup bar = (RadioGroup) main.findViewById(R.id.bottom_bar);
		bar.getChildAt(2).performClick();
		TestApp.idle();
		main.findViewById(R.id.line_ver).performClick();
	}
}
