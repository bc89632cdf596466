/*
 * Drives the main activity and its tabs under Robolectric: start and notice, the back key, the two
 * discussion web pages, the registration sub-tabs, the system tab rows, locking, the stored lock
 * and registration rules, the device code, and the checks made against the server object that
 * TestApp.prepare returns. Most tests call TestApp.prepare and then TestApp.startMain, and then
 * reach fragment views through static fields such as ExamFragment.examFragment and
 * SysinfoFragment.mineFragment, so these give the most recently created fragment. Started
 * activities are taken from the shadow application's queue; drainStarted empties it before a click
 * whose intent is checked, and nextStarted fails when nothing was queued. Results that come from
 * worker threads (toasts, dialogs, lock records, downloads) are polled with TestApp.waitFor.
 */
package com.belrivel.jianyan2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.DBConfig;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.LockinfoDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalRegInfo;
import com.belrivel.jianyan2c.entities.Lockinfo;
import com.belrivel.jianyan2c.fragment.AFragment;
import com.belrivel.jianyan2c.fragment.BFragment;
import com.belrivel.jianyan2c.fragment.CFragment;
import com.belrivel.jianyan2c.fragment.DFragment;
import com.belrivel.jianyan2c.fragment.ExamFragment;
import com.belrivel.jianyan2c.fragment.SysinfoFragment;
import com.belrivel.jianyan2c.fragment.ZhuceFragment;
import com.belrivel.jianyan2c.standin.AppServerStandIn;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.ScreenShot;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** Start, leave, discussion pages, registration tab, system tab, lock, server checks. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	/**
	 * The same application object serves as context for the db calls and as the queue of started
	 * activities and the clipboard.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startShowsTabsAndNotice() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		RadioGroup bar = (RadioGroup) main.findViewById(R.id.bottom_bar);
		ViewPager pager = (ViewPager) main.findViewById(R.id.myviewpager);
		// Three bottom-bar buttons; only the first is checked and orange at start, and the pager
		// is on page 0.
		assertEquals(3, bar.getChildCount());
		assertTabs(bar, 0);
		assertEquals(0, pager.getCurrentItem());
		// Starting main leaves the content database file in DBConfig's directory under
		// AppConfig.db_name.
		assertTrue(new File(DBConfig.getDB_PATH(), AppConfig.db_name).isFile());
		// The registration tab stays visible because nothing has registered this device.
		assertEquals(View.VISIBLE, main.findViewById(R.id.rbt_reg).getVisibility());

		// The notice's total is the sum over all three question tables, so a count taken from only
		// one of them would not match.
		int total = new TikuDb().getSize(app) + new MoniPagerItemsDb().getSize(app) + new ZhentiPagerItemsDb().getSize(app);
		assertTrue(total > 0);
		String notice = TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The notice text is passed as the message so a failure shows what the dialog said.
		assertTrue(notice, notice.startsWith("您知道吗？\n总题量：" + total + "题"));

		// Clicking the third button moves the pager to page 2, which creates SysinfoFragment's
		// view read below.
		bar.getChildAt(2).performClick();
		assertTabs(bar, 2);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(TestApp.texts(SysinfoFragment.mineFragment.getView()).contains("版本号"));
		bar.getChildAt(1).performClick();
		assertTabs(bar, 1);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void firstBackPressWarnsAndStays() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		// On the first back press onKeyDown returns false, shows the toast with the app name and
		// leaves the activity running; a second press is not exercised here.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void discussionPagesOpenAndClose() throws Exception {
		TestApp.prepare();
		TestApp.startMain();
		View home = ExamFragment.examFragment.getView();
		// The device code is part of both page addresses built below.
		String code = Common.getWeiyiCode(app);
		int[] buttons = {R.id.btn_dongtai, R.id.btn_tongguan_beiti};
		String[] bases = {AppConfig.urlDongtaiComment, AppConfig.urlTongguanComment};
		// buttons[i] and bases[i] are paired by index, so the two arrays must stay in the same
		// order.
		for (int i = 0; i < 2; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
			// The expected address is the base, then "/appcode/" with AppConfig.pre, then
			// "/weiyima/" with the device code.
			String url = bases[i] + "/appcode/" + AppConfig.pre + "/weiyima/" + code;
			assertEquals(url, intent.getStringExtra("url"));
			// Robolectric does not launch queued intents, so the web activity is built from the
			// captured intent to check what its WebView loads.
			Activity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
			assertEquals(url, shadowOf((WebView) web.findViewById(R.id.mywebview1)).getLastLoadedUrl());
			web.findViewById(R.id.iv_headview_goback2).performClick();
			// The back arrow in the header finishes the web activity.
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void registrationPageRefusesWrongCode() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		main.findViewById(R.id.rbt_reg).performClick();
		// idle runs the posted work, so AFragment's view exists before it is read.
		TestApp.idle();
		String code = Common.getWeiyiCode(app);
		View page = AFragment.mineFragment.getView();
		assertEquals(code, ((TextView) page.findViewById(R.id.textView_weiyima)).getText().toString());
		page.findViewById(R.id.btn_copy).performClick();
		assertEquals(code, clipboard());
		// Copying puts the device code on the clipboard and shows MyString.getStr10.
		assertEquals(MyString.getStr10(), ShadowToast.getTextOfLatestToast());

		((EditText) page.findViewById(R.id.editText1)).setText(" " + code + " ");
		page.findViewById(R.id.btn_submit).performClick();
		// It is refused with getStr9, no registration record is written and the device stays
		// unregistered.
		assertEquals(MyString.getStr9(), ShadowToast.getTextOfLatestToast());
		assertEquals(0, regRecords());
		assertFalse(Common.AppIsReged(app));
	}

	@Test
	public void deviceContactAndPaymentPages() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		main.findViewById(R.id.rbt_reg).performClick();
		TestApp.idle();
		View zhuce = ZhuceFragment.mineFragment.getView();
		TabPageIndicator indicator = (TabPageIndicator) zhuce.findViewById(R.id.tabPageIndicator1);
		// TestApp.texts ends each text with a newline, hence the trailing "\n" after the fourth
		// tab title.
		assertEquals(main.getString(R.string.title_has_reg_code) + "\n" + main.getString(R.string.title_to_reg) + "\n"
				+ main.getString(R.string.title_link_kefu) + "\n" + main.getString(R.string.title_weixin_pay) + "\n",
				TestApp.texts(indicator));
		// The indicator's first child holds one view per tab; indexes 1 to 3 pick the B, C and D
		// pages.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		String code = Common.getWeiyiCode(app);
		String appName = main.getString(R.string.app_name);

		tabs.getChildAt(1).performClick();
		TestApp.idle();
		View b = BFragment.mineFragment.getView();
		// The B page shows the same device code and copies it like the A page.
		assertEquals(code, ((TextView) b.findViewById(R.id.textView_weiyima)).getText().toString());
		b.findViewById(R.id.btn_copy).performClick();
		assertEquals(code, clipboard());

		tabs.getChildAt(2).performClick();
		TestApp.idle();
		View c = CFragment.mineFragment.getView();
		String qq = ((TextView) c.findViewById(R.id.txt_qq)).getText().toString();
		// Tapping the txt_weixin and txt_qq text fields copies the shown text; the second also
		// shows that text followed by getStr11.
		c.findViewById(R.id.txt_weixin).performClick();
		assertEquals(((TextView) c.findViewById(R.id.txt_weixin)).getText().toString(), clipboard());
		c.findViewById(R.id.txt_qq).performClick();
		assertEquals(qq, clipboard());
		assertEquals(qq + MyString.getStr11(), ShadowToast.getTextOfLatestToast());
		// Emptied here so the three button intents below are read in click order.
		drainStarted();
		c.findViewById(R.id.btn_qq).performClick();
		// The chat button opens an address that ends with the number shown in txt_qq.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + qq, nextStarted().getDataString());
		c.findViewById(R.id.btn_email).performClick();
		Intent email = nextStarted();
		// Mail and text-message intents address the shown contact and carry the app name and
		// device code in their text.
		assertEquals("mailto:" + ((TextView) c.findViewById(R.id.txt_email)).getText(), email.getDataString());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(appName));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(code));
		c.findViewById(R.id.btn_tel).performClick();
		Intent sms = nextStarted();
		assertEquals("smsto:" + ((TextView) c.findViewById(R.id.txt_tel)).getText(), sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains(appName));
		assertTrue(sms.getStringExtra("sms_body").contains(code));
		// a device with no app for the chat address, mail or text messages: the buttons open nothing
		shadowOf(app).checkActivities(true);
		// With checkActivities on, starting an activity that nothing resolves throws; any
		// exception escaping these clicks would fail the test.
		c.findViewById(R.id.btn_qq).performClick();
		c.findViewById(R.id.btn_email).performClick();
		c.findViewById(R.id.btn_tel).performClick();
		// Switched back off so later intents are queued normally again.
		shadowOf(app).checkActivities(false);
		assertTrue(c.isShown());

		tabs.getChildAt(3).performClick();
		TestApp.idle();
		View d = DFragment.mineFragment.getView();
		d.findViewById(R.id.img_weixin_pay).performClick();
		// getDIR's value is joined directly to the file name, so it must already end with a
		// separator.
		File image = new File(ScreenShot.getDIR() + "IMG_PAY_50.jpg");
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(image)) {
			assertEquals(2, in.read(head));
		}
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is JPEG data and not just
		// any bytes.
		assertTrue("JPEG data", head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
		String dialog = TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The dialog tells the user where the image was saved by including its full path.
		assertTrue(dialog, dialog.contains(image.getPath()));
	}

	@Test
	public void systemTabRows() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		main.findViewById(R.id.rbt_sys).performClick();
		TestApp.idle();
		View sys = SysinfoFragment.mineFragment.getView();
		int[] rows = {R.id.line_site, R.id.line_apps, R.id.line_koubei};
		String[] urls = {AppConfig.mySite, AppConfig.myAppsDownloads, AppConfig.myAppsKoubeiwaterfall};
		// Emptied so each row's click can be matched to its own intent.
		drainStarted();
		// rows[i] and urls[i] are paired by index; each row opens its address with ACTION_VIEW.
		for (int i = 0; i < rows.length; i++) {
			sys.findViewById(rows[i]).performClick();
			Intent view = nextStarted();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(urls[i], view.getDataString());
		}
		// The version row shows the versionCode from the package manager, not the version name.
		assertEquals(String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode),
				((TextView) sys.findViewById(R.id.text_ver)).getText().toString());
		sys.findViewById(R.id.line_ver).performClick();
		// The version check finishes on another thread, so the toast is polled until it shows this
		// text.
		assertTrue(TestApp.waitFor(toastIs("当前已是最新版本")));
	}

	@Test
	public void lockAndWrongUnlockCode() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		main.findViewById(R.id.rbt_sys).performClick();
		TestApp.idle();
		View sys = SysinfoFragment.mineFragment.getView();
		sys.findViewById(R.id.line_open).performClick();
		// The lock dialog needs the confirming button; without this click nothing would be locked.
		clickText(ShadowDialog.getLatestDialog(), "仍然继续禁止");
		assertTrue(Common.AppisLock(app));
		// Once locked, the row that locks is hidden and the lock row is shown.
		assertEquals(View.GONE, sys.findViewById(R.id.line_open).getVisibility());
		assertEquals(View.VISIBLE, sys.findViewById(R.id.line_lock).getVisibility());

		// the next start of the app: its home tab opens the lock screen and hides the menu
		drainStarted();
		// The lock survives this second prepare, since the new start still opens LockinfoActivity.
		TestApp.prepare();
		TestApp.startMain();
		Intent lock = nextStarted();
		assertEquals(LockinfoActivity.class.getName(), lock.getComponent().getClassName());
		// The home tab's menu area is INVISIBLE, which keeps its space in the layout, not GONE.
		assertEquals(View.INVISIBLE, ExamFragment.examFragment.getView().findViewById(R.id.out_line_view).getVisibility());

		Activity lockinfo = Robolectric.buildActivity(LockinfoActivity.class, lock).setup().get();
		// The lock screen shows the device code the user must quote to get an unlock code.
		assertEquals(Common.getWeiyiCode(app), ((TextView) lockinfo.findViewById(R.id.txt_weiyicode)).getText().toString());
		((EditText) lockinfo.findViewById(R.id.edit_opencode)).setText("123456");
		lockinfo.findViewById(R.id.btn_opencode).performClick();
		// A wrong unlock code shows this toast and leaves the lock in place.
		assertEquals("无法为您开启！请您联系客服索取解锁码!", ShadowToast.getTextOfLatestToast());
		assertTrue(Common.AppisLock(app));
	}

	@Test
	public void serverChecksOnHomeTabCreation() throws Exception {
		// prepare returns the server object; what is set on it here is what the home tab's checks
		// read at start.
		AppServerStandIn server = TestApp.prepare();
		final String code = Common.getWeiyiCode(app);
		// The server is told to lock this device's code, to send a site message and to offer
		// version 99 whose package is three bytes.
		server.lockDevice(code);
		server.setMessage("站点消息");
		server.setVersion(99, new byte[] {1, 2, 3});
		TestApp.startMain();
		// All three results arrive from worker threads, so they are polled together.
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Common.AppisLock(app) && TestApp.dialogWith("站点消息") != null && TestApp.dialogWith("发现新版本 99") != null;
			}
		}));
		// The server saw this device's code among the usage reports.
		assertTrue(server.usages().contains(code));
		drainStarted();
		clickText(TestApp.dialogWith("发现新版本 99"), "立即下载");
		// The install intent is started after the download finishes, so it is polled for.
		Intent install = waitForStarted();
		assertEquals(1, server.apkDownloads());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is exactly the three bytes the server offered.
		assertEquals(3, new File(install.getData().getPath()).length());
		// None of the server checks writes a registration record.
		assertEquals(0, regRecords());
		assertFalse(Common.AppIsReged(app));
	}

	/** Lock state: only a lock record with this device's code locks, and removing it unlocks. */
	@Test
	public void lockStateFollowsThisDevicesRecord() throws Exception {
		TestApp.prepare();
		LockinfoDb db = new LockinfoDb();
		String code = Common.getWeiyiCode(app);
		assertFalse(Common.AppisLock(app));
		// A record whose code only starts with this device's code does not lock; the match is on
		// the whole code.
		db.Add(app, lockinfo(code + "X"));
		assertFalse(Common.AppisLock(app));
		db.Add(app, lockinfo(code));
		assertTrue(Common.AppisLock(app));
		// Del removes only the record with this exact code; the one with the extra "X" stays,
		// hence size 1.
		db.Del(app, code);
		assertFalse(Common.AppisLock(app));
		assertEquals(1, db.getModelList(app).size());
	}

	/** Registration: records that are not this device's code do not register; the tab stays shown. */
	@Test
	public void storedWrongCodesDoNotRegister() throws Exception {
		TestApp.prepare();
		String code = Common.getWeiyiCode(app);
		// Neither a "0" record nor a record holding the plain device code counts as registered.
		for (String wrong : new String[] {"0", code}) {
			LocalRegInfo info = new LocalRegInfo();
			info.setEncode_string_info(wrong);
			new LocalRegInfoDb().Add(app, info);
		}
		assertEquals(2, regRecords());
		assertFalse(Common.AppIsReged(app));
		// With two stored records and no registration, the registration tab is still shown.
		assertEquals(View.VISIBLE, TestApp.startMain().findViewById(R.id.rbt_reg).getVisibility());
	}

	/** Device code: the same on every call and context; IMEI when readable, a build code for zeros, else a stable UUID. */
	@Test
	public void deviceCodeIsStable() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		String code = Common.getWeiyiCode(app);
		// Without phone-state permission the code is the build code, which starts with "AA" here.
		assertTrue(code.startsWith("AA"));
		// The result does not depend on which context is passed.
		assertEquals(code, Common.getWeiyiCode(main));
		assertEquals(code, Common.getWeiyiCode(app));

		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With permission granted and a readable device id, the id is returned as the code.
		shadowOf(tm).setDeviceId("356938035643809");
		assertEquals("356938035643809", Common.getWeiyiCode(app));
		// An all-zero device id is not used; the earlier build code comes back instead.
		shadowOf(tm).setDeviceId("000000000000000");
		assertEquals(code, Common.getWeiyiCode(app));

		// With no phone type, the code becomes a 36-character UUID string, and the activity
		// context gets the same value on a second call, so it is kept and not regenerated.
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		String uuid = Common.getWeiyiCode(app);
		assertNotEquals(code, uuid);
		assertEquals(36, uuid.length());
		assertEquals(uuid, Common.getWeiyiCode(main));
	}

	/**
	 * Builds an unsaved lock record that carries only a device code.
	 */
	private static Lockinfo lockinfo(String code) {
		Lockinfo l = new Lockinfo();
		l.setWeiyicode(code);
		return l;
	}

	/**
	 * getModelList may give null when the table is empty; that counts as zero records.
	 */
	private int regRecords() {
		List<LocalRegInfo> list = new LocalRegInfoDb().getModelList(app);
		return list == null ? 0 : list.size();
	}

	/**
	 * The checked button's text must be rgb(240, 88, 38) and every other button black; the checked
	 * state is checked as well.
	 */
	private void assertTabs(RadioGroup bar, int checked) {
		for (int i = 0; i < bar.getChildCount(); i++) {
			int colour = ((RadioButton) bar.getChildAt(i)).getCurrentTextColor();
			assertEquals(i == checked ? Color.rgb(240, 88, 38) : Color.rgb(0, 0, 0), colour);
		}
		assertTrue(((RadioButton) bar.getChildAt(checked)).isChecked());
	}

	/**
	 * Reads the first item of the primary clip; if nothing was copied, getPrimaryClip is null and
	 * this throws.
	 */
	private String clipboard() {
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/**
	 * Removes and returns the oldest started intent, or null when the queue is empty.
	 */
	private Intent nextStartedOrNull() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void drainStarted() {
		while (nextStartedOrNull() != null) {
		}
	}

	/**
	 * Fails with "no activity started" instead of returning null.
	 */
	private Intent nextStarted() {
		Intent intent = nextStartedOrNull();
		assertNotNull("no activity started", intent);
		return intent;
	}

	private Intent waitForStarted() throws Exception {
		// A one-element array lets the anonymous Callable hand back the intent it found.
		final Intent[] found = new Intent[1];
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = nextStartedOrNull();
				return found[0] != null;
			}
		}));
		return found[0];
	}

	/**
	 * Compares against the latest toast only, so an older toast with the same text does not count.
	 */
	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/**
	 * Fails when the dialog is null or has no view whose text equals the given text exactly.
	 */
	private static void clickText(Dialog dialog, String text) {
		assertNotNull(dialog);
		View button = find(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, button);
		button.performClick();
	}

	/**
	 * Depth-first search in child order: it returns the first TextView whose whole text equals the
	 * given text (buttons included, since Button extends TextView), or null.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
