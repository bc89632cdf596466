/*
 * Walks the paper screens opened from the home tab rows while the device is unregistered: the
 * ZhentiPager and MoniPager lists, a paper's items with answering, submitting, marking, copying,
 * notes and jumping, the marked and wrong-item lists, and then the rules for scores, the
 * unregistered cap and keeping the two kinds apart. start() prepares the environment, clears the
 * answer maps held in AppApplication's static fields, and starts main, so answers from an earlier
 * test never carry over. Paper lists load on a worker thread, so listOf waits for the adapter; the
 * records written after the report dialog's positive button are polled with TestApp.waitFor. row()
 * builds a fresh row view from the adapter each time, so a check on it reads the adapter's current
 * state.
 */
package com.belrivel.jianyan2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.db.LocalMonipagerErrorDb;
import com.belrivel.jianyan2c.db.LocalMonipagerTagDb;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerErrorDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerTagDb;
import com.belrivel.jianyan2c.entities.LocalMonipagerError;
import com.belrivel.jianyan2c.entities.LocalMonipagerTag;
import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.belrivel.jianyan2c.entities.LocalZhentipagerTag;
import com.belrivel.jianyan2c.entities.MoniPager;
import com.belrivel.jianyan2c.entities.PagerItems;
import com.belrivel.jianyan2c.entities.ZhentiPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Real and mock papers, their marks and wrong answers, started from the home tab rows, unregistered; then the rules
 * they rest on.
 * Items: real paper 5 = 37-40 (answers 4, 2, 5, "1,2,3,5,"), real paper 4 = 31-36 (35: "1,2,3,"), mock paper 1 =
 * 1-12 (1: 3, 8: "1,2,3,4,").
 */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	@Test
	public void realPapers() throws Exception {
		Activity main = start();
		Activity list = open(main, R.id.zhenti_layout);
		// The first dialog states the cap on papers for an unregistered device.
		assertTrue(TestApp.dialogText().contains("未注册版本，最多显示真题：4套"));
		ListView papers = listOf(list, R.id.listview1);
		// The paper list has header or footer views, so the count is read from the wrapped adapter
		// and equals UnRegZhentiCount.
		assertEquals(AppApplication.UnRegZhentiCount, wrapped(papers).getCount());
		TestApp.positionWithoutNumberIsIgnored(list, papers);
		View first = row(papers, 0);
		// Papers are listed with the highest id first: here 5, and paper 4 as the second entry in
		// unregisteredCut.
		assertEquals(5, ((ZhentiPager) wrapped(papers).getItem(0)).getId());
		assertTrue(TestApp.texts(first).contains("请打开本卷附图查看外周血涂片附图。..."));

		first.findViewById(R.id.textview_pager).performClick();
		// TestApp.started builds the activity whose intent the click queued.
		Activity paper = TestApp.started();
		assertTrue(text(paper, R.id.textview_title).startsWith("2020年"));
		ListView items = listOf(paper, R.id.listview_pager_items);
		// Paper 5's items come in t_num order 1 to 4.
		for (int i = 0; i < 4; i++) {
			assertEquals(i + 1, ((PagerItems) items.getAdapter().getItem(i)).getT_num());
		}
		TextView image = (TextView) paper.findViewById(R.id.textview_pager_img);
		// The image text starts hidden, and each press of btn_pager_img toggles it.
		assertEquals(View.GONE, image.getVisibility());
		assertTrue(image.getText().toString().startsWith("第1～2题附图"));
		paper.findViewById(R.id.btn_pager_img).performClick();
		assertEquals(View.VISIBLE, image.getVisibility());
		paper.findViewById(R.id.btn_pager_img).performClick();
		assertEquals(View.GONE, image.getVisibility());

		// Item 37's answer is 4, so radio4 (D) is right; item 38's answer is 2, so radio1 (A) is
		// wrong.
		click(items, 0, R.id.radio4);
		assertTrue(TestApp.texts(row(items, 0)).contains("您选择了正确的答案：D√\n中性分叶核粒细胞核分2～5叶"));
		click(items, 1, R.id.radio1);
		assertTrue(TestApp.texts(row(items, 1)).contains("您选择了错误的答案：A×"));
		// One right out of 4 gives 25; only the first line of the report, before "\r\n", is
		// compared.
		assertEquals("你本次得分为：25 分(100分制)", submit(paper).split("\r\n")[0]);
		clickDialog(R.id.dialog_positive);
		LocalZhentipagerErrorDb errors = new LocalZhentipagerErrorDb();
		// The positive button saves in the background; the unanswered item 39 gets no record at
		// all.
		assertTrue(TestApp.waitFor(() -> errors.getModel(paper, 38) != null && errors.getModel(paper, 37) != null));
		assertEquals(1, errors.getModel(paper, 37).getRight_count());
		assertEquals(1, errors.getModel(paper, 38).getError_count());
		assertNull(errors.getModel(paper, 39));

		row(items, 0).findViewById(R.id.btn_tag).performClick();
		assertEquals("做个标记好！阿福也喜欢做标记", ShadowToast.getTextOfLatestToast());
		assertTrue(new LocalZhentipagerTagDb().getID(paper, 37) > 0);
		// A second mark on the same item is refused with a different toast.
		row(items, 0).findViewById(R.id.btn_tag).performClick();
		assertEquals("已经做过标记了！您到真题标记中找找！", ShadowToast.getTextOfLatestToast());

		row(items, 0).findViewById(R.id.btn_copy).performClick();
		String copied = ((ClipboardManager) paper.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString();
		// The copied text includes the kind's name and the question text.
		assertTrue(copied.contains("往年真题") && copied.contains("箭头所示细胞胞体圆形"));
		writeNote(paper, items, 0, 2);

		TextView position = (TextView) paper.findViewById(R.id.text_position);
		// Position text "3" jumps to list index 2, since numbers start at 1 and indexes at 0.
		position.setText("3");
		paper.findViewById(R.id.btn_go).performClick();
		TestApp.idle();
		assertEquals(2, items.getFirstVisiblePosition());
		// Previous and next move the position text by one each: 3 to 2 and back to 3.
		paper.findViewById(R.id.btn_pre).performClick();
		TestApp.idle();
		assertEquals("2", position.getText().toString());
		paper.findViewById(R.id.btn_next).performClick();
		TestApp.idle();
		assertEquals("3", position.getText().toString());
		TestApp.positionWithoutNumberIsIgnored(paper, items);

		// the answers of the paper are kept while the app runs
		paper.finish();
		// Rebuilt from the same intent, the paper still shows radio4 checked and scores 25,
		// because the answers live in AppApplication's static map and not in the finished
		// activity.
		Activity again = Robolectric.buildActivity(ZhentiPagerDetail2Activity.class, paper.getIntent()).setup().get();
		assertTrue(checked(listOf(again, R.id.listview_pager_items), 0, R.id.radio4));
		assertTrue(submit(again).startsWith("你本次得分为：25 分"));
	}

	@Test
	public void mockPapers() throws Exception {
		Activity list = open(start(), R.id.moni_layout);
		// The dialog for mock papers includes the cap UnRegMoniCount.
		assertTrue(TestApp.dialogText().contains(String.valueOf(AppApplication.UnRegMoniCount)));
		ListView papers = listOf(list, R.id.listview1);
		assertEquals(AppApplication.UnRegMoniCount, wrapped(papers).getCount());
		TestApp.positionWithoutNumberIsIgnored(list, papers);
		// The first mock paper listed has id 1.
		assertEquals(1, ((MoniPager) wrapped(papers).getItem(0)).getId());
		row(papers, 0).findViewById(R.id.textview_title).performClick();
		Activity paper = TestApp.started();
		assertTrue(text(paper, R.id.textview_title).startsWith("临床医学检验技士模拟试卷（一）"));
		ListView items = listOf(paper, R.id.listview_pager_items);
		assertEquals(12, items.getAdapter().getCount());
		TextView image = (TextView) paper.findViewById(R.id.textview_pager_img);
		paper.findViewById(R.id.btn_pager_img).performClick();
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(image.getText().toString().startsWith("第1～2题附图：尿沉渣镜检"));
		paper.findViewById(R.id.btn_pager_img).performClick();
		assertEquals(View.GONE, image.getVisibility());

		// Item 1's answer is 3 (C); item 8's answer is "1,2,3,4,", so checking only A and B is
		// wrong.
		click(items, 0, R.id.radio3);
		click(items, 7, R.id.check1);
		click(items, 7, R.id.check2);
		// Multiple choices are shown as letters each followed by a comma, like the stored answer.
		assertTrue(TestApp.texts(row(items, 7)).contains("您选择了错误的答案：A,B,×"));
		String report = submit(paper);
		// One right out of 12 gives 8; each report line gives the item number, the choice, the
		// standard answer and the verdict.
		assertTrue(report, report.startsWith("你本次得分为：8 分(100分制)\r\n题号：1 您的选择:C,  标准答案:C=>对√"));
		assertTrue(report.contains("题号：8 您的选择:A,B,  标准答案:A,B,C,D,=>错×"));
		clickDialog(R.id.dialog_positive);
		LocalMonipagerErrorDb errors = new LocalMonipagerErrorDb();
		assertTrue(TestApp.waitFor(() -> errors.getModel(paper, 8) != null && errors.getModel(paper, 1) != null));
		assertEquals(1, errors.getModel(paper, 8).getError_count());
		assertEquals(1, errors.getModel(paper, 1).getRight_count());

		row(items, 7).findViewById(R.id.btn_tag).performClick();
		assertEquals("做个标记好！阿福也喜欢做标记", ShadowToast.getTextOfLatestToast());
		assertTrue(new LocalMonipagerTagDb().getID(paper, 8) > 0);
		row(items, 7).findViewById(R.id.btn_copy).performClick();
		// The copy toast names the kind of paper.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("模拟试卷"));
		writeNote(paper, items, 7, 5);
		((TextView) paper.findViewById(R.id.text_position)).setText("8");
		paper.findViewById(R.id.btn_go).performClick();
		TestApp.idle();
		assertEquals(7, items.getFirstVisiblePosition());
		TestApp.positionWithoutNumberIsIgnored(paper, items);
	}

	@Test
	public void markedPaperItems() throws Exception {
		Activity main = start();
		Context app = main.getApplicationContext();
		// Items 37 and 40 are marked in the ZhentiPager tag table and item 8 in the MoniPager tag
		// table before the lists are opened.
		for (int id : new int[]{37, 40}) {
			LocalZhentipagerTag tag = new LocalZhentipagerTag();
			tag.setZhentipageritems_id(id);
			new LocalZhentipagerTagDb().Save(app, tag);
		}
		LocalMonipagerTag moniTag = new LocalMonipagerTag();
		moniTag.setMonipageritem_id(8);
		new LocalMonipagerTagDb().Save(app, moniTag);

		Activity real = open(main, R.id.zhentimark_layout);
		ListView list = listOf(real, R.id.listView);
		// Only marked items are listed; row 1 is item 40.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(TestApp.texts(row(list, 1)).contains("一张良好的外周血涂片应具备的条件有"));
		// Item 37 is right with D; item 40's answer is "1,2,3,5,", so A alone is wrong: one of two
		// gives 50.
		click(list, 0, R.id.radio4);
		click(list, 1, R.id.check1);
		assertTrue(TestApp.texts(row(list, 1)).contains("您选择了错误的答案：A×"));
		assertTrue(submit(real).startsWith("你本次得分为：50 分(100分制)\r\n题号：1 您的选择:D,"));
		clickDialog(R.id.dialog_positive);
		LocalZhentipagerErrorDb errors = new LocalZhentipagerErrorDb();
		assertTrue(TestApp.waitFor(() -> errors.getModel(app, 40) != null && errors.getModel(app, 37) != null));
		assertEquals(1, errors.getModel(app, 40).getError_count());
		// The delete button removes both the row and the stored mark.
		row(list, 0).findViewById(R.id.btn_tag_del).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(new LocalZhentipagerTagDb().getID(app, 37) < 0);

		Activity mock = open(main, R.id.monimark_layout);
		ListView mockList = listOf(mock, R.id.listView);
		assertEquals(1, mockList.getAdapter().getCount());
		assertTrue(TestApp.texts(row(mockList, 0)).contains("判断阴道分泌物清洁度的依据有"));
		// Clicked in the order D, B, C, A, yet the verdict reads "A,B,C,D,", so choices are listed
		// in option order, not click order.
		for (int id : new int[]{R.id.check4, R.id.check2, R.id.check3, R.id.check1}) {
			click(mockList, 0, id);
		}
		assertTrue(TestApp.texts(row(mockList, 0)).contains("您选择了正确的答案：A,B,C,D,√"));
		assertTrue(submit(mock).startsWith("你本次得分为：100 分"));
		clickDialog(R.id.dialog_positive);
		assertTrue(TestApp.waitFor(() -> new LocalMonipagerErrorDb().getModel(app, 8) != null));
		assertEquals(1, new LocalMonipagerErrorDb().getModel(app, 8).getRight_count());
		row(mockList, 0).findViewById(R.id.btn_tag_del).performClick();
		// Deleting the last mark leaves the list empty.
		assertEquals(0, mockList.getAdapter().getCount());
		assertTrue(new LocalMonipagerTagDb().getID(app, 8) < 0);
	}

	@Test
	public void wrongPaperItems() throws Exception {
		Activity main = start();
		Context app = main.getApplicationContext();
		// Item 38 has 1 right and 2 wrong answers; item 39 has 3 right and 0 wrong.
		realError(app, 38, 1, 2);
		realError(app, 39, 3, 0);
		LocalMonipagerError mockError = new LocalMonipagerError();
		mockError.setMonipageritem_id(8);
		mockError.setError_count(1);
		new LocalMonipagerErrorDb().Save(app, mockError);

		Activity real = open(main, R.id.zhentierror_layout);
		ListView list = listOf(real, R.id.listView);
		// Only item 38 is listed; item 39 has no errors.
		assertEquals(1, list.getAdapter().getCount());
		// The rate is right / (right + wrong): 1 / (1 + 2) gives 33%.
		assertTrue(TestApp.texts(row(list, 0)).contains("正确次数：1  错误次数：2  正确率：33%"));
		click(list, 0, R.id.radio2);
		assertTrue(TestApp.texts(row(list, 0)).contains("您选择了正确的答案：B√"));
		assertTrue(submit(real).startsWith("你本次得分为：100 分(100分制)\r\n题号：1 您的选择:B,"));
		clickDialog(R.id.dialog_positive);
		LocalZhentipagerErrorDb errors = new LocalZhentipagerErrorDb();
		// A right answer adds to the stored record: its right count goes from 1 to 2.
		assertTrue(TestApp.waitFor(() -> errors.getModel(app, 38).getRight_count() == 2));
		row(list, 0).findViewById(R.id.btn_del).performClick();
		assertEquals(0, list.getAdapter().getCount());
		// The delete button removes the row and the stored error record.
		assertNull(errors.getModel(app, 38));

		Activity mock = open(main, R.id.monierror_layout);
		ListView mockList = listOf(mock, R.id.listView);
		assertEquals(1, mockList.getAdapter().getCount());
		// Item 8 has 0 right and 1 wrong, so its rate is 0%.
		assertTrue(TestApp.texts(row(mockList, 0)).contains("正确次数：0  错误次数：1  正确率：0%"));
		click(mockList, 0, R.id.check1);
		assertTrue(TestApp.texts(row(mockList, 0)).contains("您选择了错误的答案：A×"));
		assertTrue(submit(mock).startsWith("你本次得分为：0 分"));
		clickDialog(R.id.dialog_positive);
		// A wrong answer raises the stored error count from 1 to 2.
		assertTrue(TestApp.waitFor(() -> new LocalMonipagerErrorDb().getModel(app, 8).getError_count() == 2));
		row(mockList, 0).findViewById(R.id.btn_del).performClick();
		assertEquals(0, mockList.getAdapter().getCount());
		assertNull(new LocalMonipagerErrorDb().getModel(app, 8));
	}

	/** Verdict and score for single and multiple choice, and the error counts of two rounds of "生成错题". */
	@Test
	public void scoreAndVerdictRules() throws Exception {
		Activity main = start();
		// Paper 4 holds items 31-36, so list index 4 is item 35 and index 0 is item 31.
		Intent intent = new Intent(main, ZhentiPagerDetail2Activity.class).putExtra("pager_id", 4).putExtra("pos", 2);
		Activity paper = Robolectric.buildActivity(ZhentiPagerDetail2Activity.class, intent).setup().get();
		ListView items = listOf(paper, R.id.listview_pager_items);
		// Item 35's answer is "1,2,3,": A and C alone is wrong, and adding B makes it right, so
		// the verdict is recomputed on each click.
		click(items, 4, R.id.check3);
		click(items, 4, R.id.check1);
		assertTrue(TestApp.texts(row(items, 4)).contains("您选择了错误的答案：A,C,×"));
		click(items, 4, R.id.check2);
		assertTrue(TestApp.texts(row(items, 4)).contains("您选择了正确的答案：A,B,C,√"));
		// radio4 is right for item 31, which together with item 35 gives the two right answers
		// counted below.
		click(items, 0, R.id.radio4);
		// two of six right; unanswered items count as wrong
		assertTrue(submit(paper).startsWith("你本次得分为：33 分(100分制)"));
		clickDialog(R.id.dialog_positive);
		LocalZhentipagerErrorDb errors = new LocalZhentipagerErrorDb();
		assertTrue(TestApp.waitFor(() -> errors.getModel(paper, 35) != null && errors.getModel(paper, 31) != null));

		// Adding D makes item 35 wrong again and radio1 makes item 31 wrong, so the second round
		// scores 0.
		click(items, 4, R.id.check4);
		assertTrue(TestApp.texts(row(items, 4)).contains("您选择了错误的答案：A,B,C,D,×"));
		click(items, 0, R.id.radio1);
		assertTrue(submit(paper).startsWith("你本次得分为：0 分"));
		clickDialog(R.id.dialog_positive);
		assertTrue(TestApp.waitFor(() -> errors.getModel(paper, 35).getError_count() == 1
				&& errors.getModel(paper, 31).getError_count() == 1));
		// Item 35 keeps the right count from round one; the second round adds one error.
		assertEquals(1, errors.getModel(paper, 35).getRight_count());
		// Only items 31 and 35 have errors; unanswered items got no records.
		assertEquals(2, errors.getListJustError(paper).size());
	}

	/** Unregistered, the paper lists stop at UnRegZhentiCount / UnRegMoniCount; a cap above the count shows all. */
	@Test
	public void unregisteredCut() throws Exception {
		// The static caps are saved here and restored in finally, so later tests see the original
		// values even if this test fails.
		int real = AppApplication.UnRegZhentiCount;
		int mock = AppApplication.UnRegMoniCount;
		try {
			Activity main = start();
			// The caps are set after start() but before the lists open, which is when they are
			// read.
			AppApplication.UnRegZhentiCount = 2;
			AppApplication.UnRegMoniCount = 9;
			ListView reals = listOf(open(main, R.id.zhenti_layout), R.id.listview1);
			assertEquals(2, wrapped(reals).getCount());
			// With a cap of 2, the list keeps the two highest ids, 5 and 4.
			assertEquals(4, ((ZhentiPager) wrapped(reals).getItem(1)).getId());
			ListView mocks = listOf(open(main, R.id.moni_layout), R.id.listview1);
			// A cap of 9 above the 5 mock papers shows all 5.
			assertEquals(5, wrapped(mocks).getCount());
		} finally {
			AppApplication.UnRegZhentiCount = real;
			AppApplication.UnRegMoniCount = mock;
		}
	}

	/** Real and mock items share ids (real paper 5 and mock paper 5 are items 37-40): marks and answers stay apart. */
	@Test
	public void realAndMockKeptApart() throws Exception {
		Activity main = start();
		Intent realIntent = new Intent(main, ZhentiPagerDetail2Activity.class).putExtra("pager_id", 5);
		Activity real = Robolectric.buildActivity(ZhentiPagerDetail2Activity.class, realIntent).setup().get();
		ListView realItems = listOf(real, R.id.listview_pager_items);
		click(realItems, 0, R.id.radio2);
		row(realItems, 0).findViewById(R.id.btn_tag).performClick();
		assertEquals("做个标记好！阿福也喜欢做标记", ShadowToast.getTextOfLatestToast());

		Intent mockIntent = new Intent(main, MoniPagerDetail2Activity.class).putExtra("pager_id", 5);
		Activity mock = Robolectric.buildActivity(MoniPagerDetail2Activity.class, mockIntent).setup().get();
		ListView mockItems = listOf(mock, R.id.listview_pager_items);
		// Answering the real item does not check the same option in the mock paper with the same
		// item id.
		assertFalse(checked(mockItems, 0, R.id.radio2));
		row(mockItems, 0).findViewById(R.id.btn_tag).performClick();
		// The first-time mark toast shows again, so marks are kept per kind and the real item's
		// mark does not block this one.
		assertEquals("做个标记好！阿福也喜欢做标记", ShadowToast.getTextOfLatestToast());
		assertTrue(submit(mock).startsWith("你本次得分为：0 分"));

		// A new real paper activity still shows radio2 checked after the mock one was answered.
		assertTrue(checked(listOf(Robolectric.buildActivity(ZhentiPagerDetail2Activity.class, realIntent).setup().get(),
				R.id.listview_pager_items), 0, R.id.radio2));
		ListView realMarks = listOf(open(main, R.id.zhentimark_layout), R.id.listView);
		// Each mark list shows its own kind's item for the shared id.
		assertTrue(TestApp.texts(row(realMarks, 0)).contains("箭头所示细胞胞体圆形"));
		ListView mockMarks = listOf(open(main, R.id.monimark_layout), R.id.listView);
		assertTrue(TestApp.texts(row(mockMarks, 0)).contains("日本血吸虫感染人体的阶段是"));
	}

	private static Activity start() throws Exception {
		TestApp.prepare();
		// These static maps keep answers for the whole process, so they are cleared before every
		// test.
		AppApplication.ZhentiPagerXuanxiangArr.clear();
		AppApplication.MoniPagerXuanxiangArr.clear();
		return TestApp.startMain();
	}

	/**
	 * Clicks a home tab row and returns the activity that the click started.
	 */
	private static Activity open(Activity from, int rowId) throws Exception {
		from.findViewById(rowId).performClick();
		return TestApp.started();
	}

	/** The list once its adapter is set (paper lists load on a worker thread). */
	private static ListView listOf(Activity activity, int id) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		// The lambda can use list because it is effectively final.
		assertTrue(TestApp.waitFor(() -> list.getAdapter() != null));
		return list;
	}


	/**
	 * The cast fails on lists without header or footer views, so it is used only on the paper
	 * lists.
	 */
	private static Adapter wrapped(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row each time, so clicks on it reach
		// the adapter's own listeners.
		return list.getAdapter().getView(position, null, list);
	}

	private static void click(ListView list, int position, int optionId) throws Exception {
		row(list, position).findViewById(optionId).performClick();
		// idle runs work posted by the click before the next check.
		TestApp.idle();
	}

	private static boolean checked(ListView list, int position, int optionId) {
		return ((CompoundButton) row(list, position).findViewById(optionId)).isChecked();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Presses submit; returns the score report. */
	private static String submit(Activity activity) {
		activity.findViewById(R.id.btn_submit).performClick();
		// Reads the message of the most recent dialog, which is the report the submit button
		// opened.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	private static void clickDialog(int buttonId) {
		// Acts on the most recent dialog only.
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	/**
	 * Saves an error record for a ZhentiPager item with the given right and error counts.
	 */
	private static void realError(Context app, int item, int right, int error) {
		LocalZhentipagerError record = new LocalZhentipagerError();
		record.setZhentipageritem_id(item);
		record.setRight_count(right);
		record.setError_count(error);
		new LocalZhentipagerErrorDb().Save(app, record);
	}

	/** Writes a note with the topic at the chooser's place and checks the saved note. */
	private static void writeNote(Activity activity, ListView list, int position, int topic) throws Exception {
		row(list, position).findViewById(R.id.btn_mynote).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.dialog_topic)).setSelection(topic);
		// idle lets the chooser's selection take effect before the positive button is pressed.
		TestApp.idle();
		dialog.findViewById(R.id.dialog_positive).performClick();
		LocalMynoteDb notes = new LocalMynoteDb();
		// The count must be exactly 1, so writeNote may run only once per test.
		assertTrue(TestApp.waitFor(() -> notes.getSize(activity) == 1));
		assertEquals(topic, notes.getAllList(activity).get(0).getTopic_id());
		// The note stored is the item's content with surrounding whitespace trimmed.
		assertEquals(((PagerItems) list.getAdapter().getItem(position)).getT_content().trim(),
				notes.getAllList(activity).get(0).getContent());
	}
}
