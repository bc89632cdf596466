/*
 * Robolectric tests that drive the app from its main screen through search, the chapter bank, the
 * category tree and the limits for unregistered users, and also test the answer helpers in Common.
 * Each screen test starts with TestApp.prepare and TestApp.startMain, clicks views directly, runs
 * queued main-thread work with ui, and waits for worker-thread results through TestApp.waitFor.
 * Tests that change static settings on AppApplication or AppConfig restore them in finally blocks,
 * because statics carry over into later tests.
 */
package com.belrivel.jianyan2c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.TikuDisplayActivityListViewAdapter;
import com.belrivel.jianyan2c.adapter.TreeTikuDetailActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.LocalTikuTagDb;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerTagDb;
import com.belrivel.jianyan2c.db.TreetikuDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.SearchItem;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.MD5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Search, chapter bank and category tree, unregistered, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BankJobsTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	/**
	 * Option view ids in display order, so index k is option k+1; for example, RADIO[2] is option
	 * C.
	 */
	private static final int[] RADIO = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5};
	private static final int[] CHECK = {R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5};

	/**
	 * The application context gives access to the app's databases and system services, so database
	 * reads see what the screens wrote.
	 */
	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** The next screen of the app that was started (the permission request at start is passed over). */
	private static Intent nextStarted() {
		Intent i;
		// Returns null once no started intents are left, so a null result shows that no screen was
		// started.
		do {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (i != null && i.getComponent() == null);
		return i;
	}

	/** Runs what the main thread has posted (layout, list rebinds, toasts). */
	private static void ui() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity a, int id) throws Exception {
		final ListView lv = a.findViewById(id);
		// Waits for both an adapter and at least one laid-out row, because callers read rows by
		// index straight away.
		assertTrue(TestApp.waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0));
		return lv;
	}

	private static void press(int dialogButton) throws Exception {
		// Clicks only on the newest dialog, then runs whatever that click posted to the main
		// thread.
		ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
		ui();
	}

	private static String clip() {
		// Expects a primary clip to exist; with no clip, this chain of calls throws.
		return ((ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	private static Activity search(Activity main, String key) throws Exception {
		((EditText) main.findViewById(R.id.edit_key)).setText(key);
		main.findViewById(R.id.image_search).performClick();
		return TestApp.started();
	}

	/** Opens the chapter bank and the topic in row n (0-based). */
	private static ListView openTopic(Activity main, int n) throws Exception {
		main.findViewById(R.id.tiku_layout).performClick();
		// Clicking row n of the topic list opens that topic's questions; the list is returned once
		// it has rows.
		TestApp.row(list(TestApp.started(), R.id.listview1), n).findViewById(R.id.linear_item).performClick();
		return list(TestApp.started(), R.id.listview1);
	}

	private static TikuDisplayActivityListViewAdapter bank(ListView lv) {
		// The question list has header views, so its adapter is a HeaderViewListAdapter that wraps
		// the bank adapter.
		return (TikuDisplayActivityListViewAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static String check(View row) {
		return ((TextView) row.findViewById(R.id.text_check_info)).getText().toString();
	}

	@Test
	public void searchAllSourcesAnswerSubmitNoteMark() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		((EditText) main.findViewById(R.id.edit_key)).setText("  ");
		main.findViewById(R.id.image_search).performClick();
		ui();
		assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		Activity s = search(main, "红细胞");
		ListView lv = list(s, R.id.listview_fenlei);
		// The hint view stays hidden for a single-word search; the split-word and no-match
		// searches below show it.
		assertEquals(View.GONE, s.findViewById(R.id.textview_key).getVisibility());
		Set<String> sources = new HashSet<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			sources.add(((SearchItem) lv.getAdapter().getItem(i)).getT_from_tag());
		}
		assertEquals(25, lv.getAdapter().getCount()); // 9 bank, 9 mock and 7 real-paper items hold the word
		// Every result carries one of three source tags, and all three occur.
		assertEquals(new HashSet<>(Arrays.asList("zhenti", "moni", "tiku")), sources);
		TestApp.positionWithoutNumberIsIgnored(s, lv);

		SearchItem first = (SearchItem) lv.getAdapter().getItem(0);
		assertEquals("zhenti", first.getT_from_tag());
		// The standard answer is a 1-based option number, so subtracting one indexes RADIO; for
		// example, "3" clicks radio3.
		lv.getChildAt(0).findViewById(RADIO[Integer.parseInt(first.getBiaozhun_xuanxiang_str()) - 1]).performClick();
		ui();
		assertTrue(check(lv.getChildAt(0)), check(lv.getChildAt(0)).startsWith("您选择了正确的答案"));
		s.findViewById(R.id.btn_submit).performClick();
		ui();
		// Only this one question was answered, and it was answered correctly, so the score is 100.
		assertTrue(TestApp.dialogText(), TestApp.dialogText().contains("你本次得分为：100 分") && TestApp.dialogText().contains("题号：1 "));
		press(R.id.dialog_negative);

		lv.getChildAt(0).findViewById(R.id.btn_mynote).performClick();
		ui();
		Dialog note = ShadowDialog.getLatestDialog();
		((Spinner) note.findViewById(R.id.dialog_topic)).setSelection(3);
		ui();
		press(R.id.dialog_positive);
		assertFalse(note.isShowing());
		// The note is written by a worker thread, so the test polls until it appears.
		assertTrue(TestApp.waitFor(() -> new LocalMynoteDb().getAllList(ctx()) != null && new LocalMynoteDb().getAllList(ctx()).size() == 1));
		LocalMynote saved = new LocalMynoteDb().getAllList(ctx()).get(0);
		assertEquals(3, saved.getTopic_id());
		assertTrue(saved.getContent().contains("红细胞"));

		lv.getChildAt(0).findViewById(R.id.btn_tag).performClick();
		assertEquals("做个标记好！小智也喜欢做标记", ShadowToast.getTextOfLatestToast());
		// The first mark press writes a row to the real-paper mark table; the second press only
		// shows a toast.
		assertTrue(new LocalZhentipagerTagDb().getID(ctx(), first.getT_id()) > 0);
		lv.getChildAt(0).findViewById(R.id.btn_tag).performClick();
		assertEquals("已经做过标记了！您到真题标记中找找！", ShadowToast.getTextOfLatestToast());
		// the row is reused (as the list recycles rows) for the last result, a bank question: its mark marks nothing
		ShadowToast.reset();
		lv.getAdapter().getView(24, lv.getChildAt(0), lv).findViewById(R.id.btn_tag).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, new LocalZhentipagerTagDb().getList(ctx()).size());
	}

	@Test
	public void splitWordSearchAndNoMatch() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		// The space splits the key into two words that are searched separately. Each result holds
		// at least one of them, and the hint lists both.
		Activity s = search(main, "中性粒细胞 碱性磷酸酶");
		ListView lv = list(s, R.id.listview_fenlei);
		TextView tip = s.findViewById(R.id.textview_key);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertTrue(tip.getText().toString(), tip.getText().toString().endsWith("中性粒细胞  碱性磷酸酶  "));
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			SearchItem item = (SearchItem) lv.getAdapter().getItem(i);
			assertTrue(item.getTimu(), item.getTimu().contains("中性粒细胞") || item.getTimu().contains("碱性磷酸酶"));
			// The key combines the source tag and the question id, so an item matching both words
			// must still appear only once.
			assertTrue("no duplicates", seen.add(item.getT_from_tag() + item.getT_id()));
		}
		assertTrue(seen.contains("tiku4")); // the bank question holding both words apart

		Activity none = search(main, "量子力学");
		final TextView tip2 = none.findViewById(R.id.textview_key);
		assertTrue(TestApp.waitFor(() -> tip2.getVisibility() == View.VISIBLE));
		// With no match the list never gets an adapter, which is why the test waits on the hint
		// view rather than on rows.
		assertNull(((ListView) none.findViewById(R.id.listview_fenlei)).getAdapter());
		// the earlier screen's answers are not scored here
		none.findViewById(R.id.btn_submit).performClick();
		ui();
		// No question is listed on this screen, so nothing can score.
		assertTrue(TestApp.dialogText(), TestApp.dialogText().contains("你本次得分为：0 分"));
	}

	@Test
	public void twoSearchScreensEachGetTheirResults() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		Activity first;
		Activity second;
		// the stand-in's DbUtils.create is synchronized on its class: holding it keeps the first search's
		// worker from finishing until the second screen has started
		synchronized (com.lidroid.xutils.DbUtils.class) {
			first = search(main, "红细胞");
			second = search(main, "血沉");
		}
		// Each screen must show the results for its own key, even though the second search started
		// before the first one's worker finished.
		assertEquals(25, list(first, R.id.listview_fenlei).getAdapter().getCount());
		ListView lv = list(second, R.id.listview_fenlei);
		assertTrue(((SearchItem) lv.getAdapter().getItem(0)).getTimu().contains("血沉"));
	}

	@Test
	public void chapterBank() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		main.findViewById(R.id.tiku_layout).performClick();
		Activity topics = TestApp.started();
		ListView tl = list(topics, R.id.listview1);
		// The row shows the topic's name and its question count, and the unregistered notice
		// dialog opens together with the topic list.
		assertEquals("临床血液学检验 (9)", ((TextView) tl.getChildAt(0).findViewById(R.id.textview_name)).getText().toString());
		assertTrue(TestApp.dialogText().contains(MyString.getStr1()));
		tl.getChildAt(0).findViewById(R.id.linear_item).performClick();
		Activity a = TestApp.started();
		ListView lv = list(a, R.id.listview1);
		// Counting through the wrapped adapter leaves the header views out of the count of 9.
		assertEquals(9, bank(lv).getCount());
		EditText pos = a.findViewById(R.id.text_position);

		// Q1 single choice, answer C: right, with the explanation
		TestApp.row(lv, 0).findViewById(RADIO[2]).performClick();
		ui();
		assertEquals("您选择了正确的答案：C√", check(TestApp.row(lv, 0)));
		assertTrue(TestApp.texts(TestApp.row(lv, 0)).contains("红细胞在外周血中平均存活约120天"));
		// next: Q2 (answer B), choose A: wrong
		a.findViewById(R.id.btn_next).performClick();
		ui();
		// The position box is 1-based, so next moves it from 1 to 2.
		assertEquals("2", pos.getText().toString());
		TestApp.row(lv, 1).findViewById(RADIO[0]).performClick();
		ui();
		assertEquals("您选择了错误的答案：A×", check(TestApp.row(lv, 1)));
		// go to Q6, multiple choice A,C,E by check boxes
		pos.setText("6");
		a.findViewById(R.id.btn_go).performClick();
		ui();
		assertEquals(5, lv.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.layout_check).getVisibility());
		// The boxes are clicked in the order E, A, C, and the result text still lists them sorted
		// as A,C,E.
		for (int c : new int[]{4, 0, 2}) {
			TestApp.row(lv, 5).findViewById(CHECK[c]).performClick();
			ui();
		}
		assertEquals("您选择了正确的答案：A,C,E,√", check(TestApp.row(lv, 5)));
		a.findViewById(R.id.btn_pre).performClick();
		ui();
		assertEquals(4, lv.getFirstVisiblePosition());
		assertEquals("5", pos.getText().toString());
		TestApp.positionWithoutNumberIsIgnored(a, lv);

		// submit: 2 of 3 right; "生成错题" twice raises the error count of Q2
		for (int n = 1; n <= 2; n++) {
			a.findViewById(R.id.btn_submit).performClick();
			ui();
			// Q1 and Q6 are right and Q2 is wrong; 2 of 3 shows as 66, not 67.
			assertTrue(TestApp.dialogText(), TestApp.dialogText().contains("你本次得分为：66 分") && TestApp.dialogText().contains("题号：2 您的选择:A,  标准答案:B=>错×"));
			// The positive button records the wrong answers, so each pass raises Q2's error count
			// by one and pass n expects n.
			press(R.id.dialog_positive);
			final int times = n;
			assertTrue(TestApp.waitFor(() -> new LocalUserTestDb().getModel(ctx(), 2) != null
					&& new LocalUserTestDb().getModel(ctx(), 2).getError_count() == times));
		}
		// Each of the two submits counts Q1 as right again.
		assertEquals(2, new LocalUserTestDb().getModel(ctx(), 1).getRight_count());
		assertEquals(0, new LocalUserTestDb().getModel(ctx(), 1).getError_count());

		// the row's buttons, shown by a long press: mark, note with a topic, copy
		View r = lv.getChildAt(0);
		// The long press is given position 4, and r, the first visible row, is Q5; that is why the
		// mark is checked under id 5.
		lv.getOnItemLongClickListener().onItemLongClick(lv, r, 4, 4);
		assertEquals(View.VISIBLE, r.findViewById(R.id.line_btns).getVisibility());
		r.findViewById(R.id.btn_tag).performClick();
		assertEquals("做个标记好！笨神也喜欢做标记", ShadowToast.getTextOfLatestToast());
		assertTrue(new LocalTikuTagDb().getID(ctx(), 5) > 0);
		r.findViewById(R.id.btn_mynote).performClick();
		ui();
		Dialog note = ShadowDialog.getLatestDialog();
		((EditText) note.findViewById(R.id.dialog_message)).setText(" ");
		press(R.id.dialog_positive);
		assertEquals("您总要写点东西才叫笔记啦", ShadowToast.getTextOfLatestToast());
		assertTrue(note.isShowing());
		((EditText) note.findViewById(R.id.dialog_message)).setText("血小板参考区间");
		((Spinner) note.findViewById(R.id.dialog_topic)).setSelection(1);
		ui();
		press(R.id.dialog_positive);
		assertTrue(TestApp.waitFor(() -> new LocalMynoteDb().getSize(ctx()) == 1));
		assertEquals(1, new LocalMynoteDb().getAllList(ctx()).get(0).getTopic_id());
		r.findViewById(R.id.btn_copy).performClick();
		// btn_copy copies the question text, and btn_copy_a copies an option with its letter in
		// front.
		assertTrue(clip().contains("成人血小板计数的参考区间"));
		r.findViewById(R.id.btn_copy_a).performClick();
		assertTrue(clip().startsWith("B:我国成人血小板计数参考区间"));

		// the position is remembered when the topic opens again
		a.finish();
		// Reopening the topic must bring back the remembered position, row 4.
		TestApp.row(tl, 0).findViewById(R.id.linear_item).performClick();
		ListView again = list(TestApp.started(), R.id.listview1);
		assertEquals(4, again.getFirstVisiblePosition());
	}

	@Test
	public void categoryTree() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		main.findViewById(R.id.tree_layout).performClick();
		Activity a = TestApp.started();
		ListView lv = list(a, R.id.listView1);
		// TestApp.texts joins the text of each row with newlines; only the three top categories,
		// with their question counts, show before anything is expanded.
		assertEquals("1.临床检验基础 (18)\n2.临床化学 (8)\n3.临床微生物学与免疫学 (11)\n", TestApp.texts(lv));
		// Clicking a top node inserts its children directly below it, numbered from 1 within that
		// parent.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		ui();
		assertEquals("1.临床检验基础 (18)\n1.血液一般检验 (9)\n2.尿液与体液检验 (5)\n3.寄生虫学检验 (2)\n4.实验室质量控制 (2)\n"
				+ "2.临床化学 (8)\n3.临床微生物学与免疫学 (11)\n", TestApp.texts(lv));
		// a leaf: the unregistered notice, no detail screen
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		ui();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(TestApp.dialogText().contains(MyString.getStr4()));
		assertNull(nextStarted());
		press(R.id.dialog_negative);
		// Clicking the expanded parent again collapses it back to the three top rows.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		ui();
		assertEquals(3, lv.getAdapter().getCount());
	}

	@Test
	public void answerComparison() {
		// single choice: the standard "3" against the user's choice, plain or comma-ended as the screens build it
		assertTrue(Common.isRight("3", "3"));
		assertFalse(Common.isRight("3", "2"));
		assertTrue(Common.isRight("3,", Common.toString(new ArrayList<>(Arrays.asList(3)))));
		assertTrue(Common.isRight("3", Common.toString2(new ArrayList<>(Arrays.asList(3)))));
		// multiple choice: order of clicking does not matter, a subset or nothing is wrong
		assertTrue(Common.isRight("1,3,5,", Common.toString(new ArrayList<>(Arrays.asList(5, 1, 3)))));
		assertTrue(Common.isRight("1,3,5,", Common.toString2(new ArrayList<>(Arrays.asList(3, 5, 1)))));
		assertFalse(Common.isRight("1,3,5,", Common.toString(new ArrayList<>(Arrays.asList(1, 3)))));
		assertFalse(Common.isRight("1,3,5,", Common.toString(new ArrayList<Integer>())));
		// getABCDE turns 1-based option numbers into letters and keeps the trailing commas.
		assertEquals("A,C,E,", Common.getABCDE("1,3,5,"));
	}

	@Test
	public void unregisteredCuts() throws Exception {
		TestApp.prepare();
		int old = AppApplication.UnRegCount;
		// The question limit for unregistered users is lowered to 4, so both the chapter list and
		// the category tree's detail list show only 4 questions.
		AppApplication.UnRegCount = 4;
		try {
			Activity main = TestApp.startMain();
			ListView lv = openTopic(main, 0);
			assertEquals(4, bank(lv).getCount());
			TreetikuDb tree = new TreetikuDb();
			// The detail adapter is built directly for category 11, without opening its screen.
			assertEquals(4, new TreeTikuDetailActivityListViewAdapter(ctx(), tree.getTreetikuItem(ctx(), 11),
					tree.getSize(ctx(), 11), 11).getCount());
		} finally {
			AppApplication.UnRegCount = old;
		}
	}

	@Test
	public void unregisteredSearchQuota() throws Exception {
		TestApp.prepare();
		int old = AppConfig.MaxSearchN;
		try {
			Activity main = TestApp.startMain();
			// The quota counter is stored under an MD5-derived key, and its stored value is that
			// key followed by the count of earlier searches.
			String key = MD5.getMD5Code2(AppConfig.pre_search_limit_n);
			list(search(main, "血沉"), R.id.listview_fenlei);
			assertEquals(key + "0", new LocalRegInfoDb().selectModel(ctx(), key).getEncode_string_info());
			list(search(main, "血沉"), R.id.listview_fenlei);
			assertEquals(key + "1", new LocalRegInfoDb().selectModel(ctx(), key).getEncode_string_info());
			// With the limit set to 2, the third search still passes and records 2; the fourth is
			// refused and the count stays at 2.
			AppConfig.MaxSearchN = 2;
			list(search(main, "血沉"), R.id.listview_fenlei);
			Activity refused = search(main, "血沉");
			assertEquals("未注册用户搜索功能受限，注册版本无功能限制", ShadowToast.getTextOfLatestToast());
			assertNull(((ListView) refused.findViewById(R.id.listview_fenlei)).getAdapter());
			assertEquals(key + "2", new LocalRegInfoDb().selectModel(ctx(), key).getEncode_string_info());
		} finally {
			AppConfig.MaxSearchN = old;
		}
	}

	@Test
	public void bankAnswersAreNotTakenFromRealPapers() throws Exception {
		TestApp.prepare();
		// Both static answer stores are cleared, so the only stored answers are the ones planted
		// below.
		AppApplication.ZhentiPagerXuanxiangArr.clear();
		AppApplication.TikuXuanxiangArr.clear();
		// real paper 5 (4 items) answered A throughout, as its screen stores it
		HashMap<Integer, ArrayList<Integer>> paper = new HashMap<>();
		for (int i = 0; i < 4; i++) {
			paper.put(i, new ArrayList<>(Arrays.asList(1)));
		}
		// The answers are planted under paper 5, the same number as topic 5, so a shared key
		// between the stores would show up in the bank.
		AppApplication.ZhentiPagerXuanxiangArr.put(5, paper);
		try {
			Activity main = TestApp.startMain();
			ListView lv = openTopic(main, 4); // topic 5, 9 questions
			// Even though paper 5 is answered A throughout, no bank question shows option A
			// checked or any check text.
			assertFalse(((RadioButton) TestApp.row(lv, 0).findViewById(R.id.radio1)).isChecked());
			assertEquals("", check(TestApp.row(lv, 8)));
			for (int i = 0; i < 9; i++) {
				assertEquals(new ArrayList<Integer>(), bank(lv).XuanXiangHashMap.get(i));
			}
			// the category tree's detail list (category 5, 5 questions) reads the same bank store
			TreetikuDb tree = new TreetikuDb();
			TreeTikuDetailActivityListViewAdapter detail = new TreeTikuDetailActivityListViewAdapter(ctx(),
					tree.getTreetikuItem(ctx(), 5), tree.getSize(ctx(), 5), 5);
			// A bare ListView serves as the parent for getView calls made outside any screen.
			ListView parent = new ListView(ctx());
			assertFalse(((RadioButton) detail.getView(0, null, parent).findViewById(R.id.radio1)).isChecked());
			detail.getView(4, null, parent);
			assertEquals(new ArrayList<Integer>(), detail.XuanXiangHashMap.get(4));
		} finally {
			// Cleared again, because the planted answers would otherwise carry over into later
			// tests.
			AppApplication.ZhentiPagerXuanxiangArr.clear();
		}
	}
}
