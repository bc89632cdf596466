/*
 * Robolectric tests that act as an unregistered user on the main screen and check three areas: the
 * random paper, the notes screen, and the chapter bank's marked and wrong-answer lists. They check
 * both the text on screen and what ends up in the local databases and shared preferences. Each
 * test calls TestApp.prepare and TestApp.startMain, then reaches screens by clicking rows, and
 * clickAndOpen waits for the wait dialog to close before it takes the new activity. Some helpers
 * act like the user (answer, writeNote) and others seed the databases directly (record, mark).
 * AppApplication static fields are shared with the app: RandomPagerItems is read back as the
 * paper's answer key, and PAGESIZE is changed and then restored.
 */
package com.belrivel.jianyan2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalTikuTagDb;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalTikuTag;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.entities.LocalUserTest;
import com.belrivel.jianyan2c.entities.RandomPagerTimu;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Random paper, notes, and the chapter bank's marks and wrong answers, unregistered. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	/** Clicks a row that opens a screen from a worker thread behind a wait dialog, and builds that screen. */
	private static Activity clickAndOpen(View view) throws Exception {
		// The click must come first, because dialog() returns the most recent dialog, and that is
		// only the wait dialog once the click has shown it. TestApp.started is asked for the new
		// screen only after waitFor sees the dialog hidden.
		view.performClick();
		final Dialog wait = dialog();
		assertTrue(TestApp.waitFor(() -> !wait.isShowing()));
		return TestApp.started();
	}

	/** Rows of a list, without its footer ("load more"). */
	private static int rows(ListView list) {
		// When a ListView has footers, its adapter count includes them. For example, two notes
		// plus the load-more footer give a count of 3 and 2 rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) throws Exception {
		dialog.findViewById(id).performClick();
		TestApp.idle();
	}

	/** Answers a bank/paper row: "3" clicks radio3, "1,3," ticks check1 and check3 (last first). */
	private static void answer(ListView list, int position, String choice) throws Exception {
		// Java's split drops trailing empty strings, so "1,3," gives ["1","3"] and "3," gives
		// ["3"]. Any comma in the choice selects the check ids, so "3," ticks check3, while a
		// plain "3" clicks radio3.
		String[] nums = choice.split(",");
		for (int i = nums.length - 1; i >= 0; i--) {
			String name = (choice.contains(",") ? "check" : "radio") + nums[i];
			// This reads the static int field of that name from the generated R.id class. A name
			// with no matching view id throws NoSuchFieldException.
			int id = R.id.class.getField(name).getInt(null);
			// The row is looked up again for every click, and the main looper is idled afterwards,
			// so each click's posted work has run before the next click or assertion.
			TestApp.row(list, position).findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int randomOpens(Context context) {
		// Reads the stored count of random-paper opens. The tests below expect it to rise by one
		// with each open, including an open that is refused.
		return new HisSharedPre(context).ShowIndex(AppConfig.pre + AppConfig.HisRandNTag, AppConfig.HisRandNTag);
	}

	/**
	 * A frame that spans a click: the list is measured, the click's worker threads finish (the main looper does not
	 * run), then the list is laid out.
	 */
	private static void clickWithinFrame(ListView list, View button) throws Exception {
		// forceLayout makes the following measure pass re-measure the list at its current size,
		// even though nothing else has requested a layout.
		list.forceLayout();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		// The click runs between measure and layout. Any change it makes to the adapter therefore
		// lands after the list was measured, before it is laid out.
		button.performClick();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Unnamed Java threads are named "Thread-" plus a counter, so only those are joined,
			// for up to 10 seconds each. The main looper is not idled, so work the threads post to
			// the UI waits until the test idles it later.
			if (thread.getName().matches("Thread-\\d+")) thread.join(10000);
		}
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	private static ListView waitForList(Activity activity, int id) throws Exception {
		final ListView list = activity.findViewById(id);
		// The list's adapter is set later by the screen, so the test polls until it is present
		// before reading any row.
		assertTrue(TestApp.waitFor(() -> list.getAdapter() != null));
		return list;
	}

	// ---------------------------------------------------------------- random paper

	@Test
	public void randomPaperIsDrawnAnsweredAndItsTitleButtonsNeedRegistration() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		// After prepare, this first open must leave the open count at exactly 1.
		Activity paper = clickAndOpen(main.findViewById(R.id.random_layout));
		assertEquals(1, randomOpens(paper));

		ListView list = paper.findViewById(R.id.listview1);
		ListAdapter adapter = list.getAdapter();
		Set<String> drawn = new HashSet<>();
		int zhenti = 0, moni = 0, tiku = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			RandomPagerTimu timu = (RandomPagerTimu) adapter.getItem(i);
			// The key joins source tag and id because ids can repeat across sources. With 100
			// distinct keys, no question is drawn twice.
			drawn.add(timu.getT_from() + timu.getT_id());
			zhenti += timu.getT_from().equals(AppConfig.ZhentiTag) ? 1 : 0;
			moni += timu.getT_from().equals(AppConfig.MoniTag) ? 1 : 0;
			tiku += timu.getT_from().equals(AppConfig.TikuTag) ? 1 : 0;
		}
		// The paper holds 100 questions: 35 from the zhenti source, 35 from the moni source and 30
		// from the tiku source.
		assertEquals(100, adapter.getCount());
		assertEquals(100, drawn.size());
		assertEquals(35, zhenti);
		assertEquals(35, moni);
		assertEquals(30, tiku);

		// RandomPagerItems is read in the same order as the adapter, so item 0's answer string
		// fits row 0 and can be passed straight to answer.
		String standard = AppApplication.RandomPagerItems.get(0).getBiaozhunxuanxiang_str();
		answer(list, 0, standard);
		assertTrue(text(TestApp.row(list, 0), R.id.text_check_info).startsWith("您选择了正确的答案："));
		// Row 0 is fetched again after rows across the whole list have been fetched. This means
		// the verdict has to come back for row 0 rather than last only in the view first built.
		for (int i = 0; i < 100; i += 5) TestApp.row(list, i);
		assertTrue(text(TestApp.row(list, 0), R.id.text_check_info).startsWith("您选择了正确的答案："));
		TestApp.positionWithoutNumberIsIgnored(paper, list);

		// score and explanation: unregistered users get the registration notice instead
		for (int button : new int[] {R.id.iv_right_view, R.id.iv_right_view2}) {
			paper.findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(dialog().isShowing());
			assertTrue(TestApp.dialogText().contains(MyString.getStr4()));
			assertFalse(TestApp.dialogText().contains("标准答案"));
			dialog().dismiss();
		}

		// a new paper starts with no choices
		ListView next = clickAndOpen(main.findViewById(R.id.random_layout)).findViewById(R.id.listview1);
		// The "row i" message names the first row that still has a ticked option.
		for (int i = 0; i < 100; i++) assertEquals("row " + i, "", checked(TestApp.row(next, i)));
	}

	/** The ticked options of a row, as their view ids. */
	private static String checked(View row) throws Exception {
		// Collects every ticked radioN or checkN for N from 1 to 15, for example "check1 check3 ".
		// An empty string means nothing is ticked, and a missing id throws.
		String ids = "";
		for (int n = 1; n <= 15; n++) {
			for (String name : new String[] {"radio", "check"}) {
				CompoundButton b = row.findViewById(R.id.class.getField(name + n).getInt(null));
				if (b.isChecked()) ids += name + n + " ";
			}
		}
		return ids;
	}

	@Test
	public void randomPaperVerdictsForSingleAndMultipleChoice() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		Activity paper = clickAndOpen(main.findViewById(R.id.random_layout));
		ListView list = paper.findViewById(R.id.listview1);
		int single = -1, multi = -1;
		// Finds the first single-choice row and the first multiple-choice row, told apart by a
		// comma in the answer. If either kind is missing, its index stays -1 and get(-1) throws.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			boolean isMulti = AppApplication.RandomPagerItems.get(i).getBiaozhunxuanxiang_str().contains(",");
			if (isMulti && multi < 0) multi = i;
			if (!isMulti && single < 0) single = i;
		}
		String one = AppApplication.RandomPagerItems.get(single).getBiaozhunxuanxiang_str();
		// Any option other than the standard one will do: "1", or "2" when the answer is "1".
		// Answering wrong and then right on the same row shows that the verdict follows the later
		// choice.
		String wrong = one.equals("1") ? "2" : "1";
		answer(list, single, wrong);
		assertTrue(text(TestApp.row(list, single), R.id.text_check_info).startsWith("您选择了错误的答案："));
		answer(list, single, one);
		assertTrue(text(TestApp.row(list, single), R.id.text_check_info).startsWith("您选择了正确的答案："));

		String many = AppApplication.RandomPagerItems.get(multi).getBiaozhunxuanxiang_str();
		// For an answer like "1,3," the substring after the first comma is "3,", which ticks only
		// check3, so the answer is incomplete and judged wrong. The next call ticks check1 from
		// "1,". Both boxes are then ticked and the row holds the full answer.
		answer(list, multi, many.substring(many.indexOf(',') + 1));
		assertTrue(text(TestApp.row(list, multi), R.id.text_check_info).startsWith("您选择了错误的答案："));
		answer(list, multi, many.substring(0, many.indexOf(',') + 1));
		// The whole verdict text must match: the prefix, the letters that Common.getABCDE gives
		// for the answer, and the tick mark.
		assertEquals("您选择了正确的答案：" + Common.getABCDE(many) + "√",
				text(TestApp.row(list, multi), R.id.text_check_info));
	}

	@Test
	public void randomPaperUnregisteredOpensAreCountedThenRefused() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		// Presetting the count to MaxRandN - 1 makes the next open the MaxRandN-th. That open is
		// still allowed, with a list and no limit notice.
		new HisSharedPre(main).Write(AppConfig.pre + AppConfig.HisRandNTag, AppConfig.HisRandNTag, AppConfig.MaxRandN - 1);

		Activity last = clickAndOpen(main.findViewById(R.id.random_layout));
		assertEquals(AppConfig.MaxRandN, randomOpens(last));
		assertNotNull(((ListView) last.findViewById(R.id.listview1)).getAdapter());
		assertFalse(TestApp.dialogText().contains("未注册版本有限制哦，如果"));

		// One open past the limit still raises the count to MaxRandN + 1, but the screen gets no
		// adapter and shows the limit dialog instead.
		Activity refused = clickAndOpen(main.findViewById(R.id.random_layout));
		assertEquals(AppConfig.MaxRandN + 1, randomOpens(refused));
		assertNull(((ListView) refused.findViewById(R.id.listview1)).getAdapter());
		assertTrue(dialog().isShowing());
		assertTrue(TestApp.dialogText().contains("亲，未注册版本有限制哦"));
	}

	// ---------------------------------------------------------------- notes

	/** Opens the chapter bank's first topic the way the user does: tiku_layout, then the topic row. */
	private static ListView firstTopic(Activity main) throws Exception {
		// Both the topic list and the question screen open behind a wait dialog. The question
		// screen's adapter is set even later, so waitForList is needed.
		Activity topics = clickAndOpen(main.findViewById(R.id.tiku_layout));
		ListView list = topics.findViewById(R.id.listview1);
		Activity display = clickAndOpen(TestApp.row(list, 0).findViewById(R.id.linear_item));
		return waitForList(display, R.id.listview1);
	}

	/** Writes into the note dialog that is showing, picks a topic (spinner row, 0 = none) and confirms. */
	private static Dialog writeNote(String content, int topicRow) throws Exception {
		Dialog note = dialog();
		assertTrue(note.isShowing());
		((EditText) note.findViewById(R.id.dialog_message)).setText(content);
		((Spinner) note.findViewById(R.id.dialog_topic)).setSelection(topicRow);
		// Idling lets the spinner's selection callback run before the positive button reads the
		// chosen topic. The dialog is returned so that callers can check whether it stayed open
		// after a refusal.
		shadowOf(Looper.getMainLooper()).idle();
		click(note, R.id.dialog_positive);
		return note;
	}

	@Test
	public void notesAreAddedEditedDeletedAndCollectedFromQuestionScreens() throws Exception {
		TestApp.prepare();
		final Activity main = TestApp.startMain();
		final LocalMynoteDb notes = new LocalMynoteDb();

		// a note from the chapter bank's note button, prefilled with the question
		ListView questions = firstTopic(main);
		// The note button on a question row opens the editor already filled with that question's
		// text.
		TestApp.row(questions, 0).findViewById(R.id.btn_mynote).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((EditText) dialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("正常成人红细胞"));
		writeNote("红细胞寿命约120天", 1);
		// The note is saved off the main thread, so the test polls the database count instead of
		// reading it straight away.
		assertTrue(TestApp.waitFor(() -> notes.getSize(main) == 1));

		Activity noteScreen = clickAndOpen(main.findViewById(R.id.note_layout));
		ListView list = waitForList(noteScreen, R.id.listview1);
		assertEquals(1, rows(list));
		assertEquals("红细胞寿命约120天", text(TestApp.row(list, 0), R.id.textview_note_content));
		// Spinner row 1 is stored as a topic, and the note list shows it by its name.
		assertEquals("临床血液学检验", text(TestApp.row(list, 0), R.id.textview_topic));

		// add with a topic: newest first
		noteScreen.findViewById(R.id.btn_add_note).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog added = dialog();
		((EditText) added.findViewById(R.id.dialog_message)).setText("血糖测定用氟化钠抗凝");
		((Spinner) added.findViewById(R.id.dialog_topic)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming inside a frame checks that the list takes the new row even when the dialog
		// closes between measure and layout. The row count is polled because the save happens on a
		// worker thread.
		clickWithinFrame(list, added.findViewById(R.id.dialog_positive));
		assertFalse(added.isShowing());
		assertTrue(TestApp.waitFor(() -> rows(list) == 2));
		assertEquals("血糖测定用氟化钠抗凝", text(TestApp.row(list, 0), R.id.textview_note_content));
		assertEquals("临床化学检验", text(TestApp.row(list, 0), R.id.textview_topic));

		// edit: a long press shows the row's buttons; the editor opens with the note
		list.getOnItemLongClickListener().onItemLongClick(list, TestApp.row(list, 0), 0, 0);
		assertEquals(View.VISIBLE, TestApp.row(list, 0).findViewById(R.id.line_btns).getVisibility());
		TestApp.row(list, 0).findViewById(R.id.btn_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// a topic picked in an editor that is then closed is not kept
		((Spinner) dialog().findViewById(R.id.dialog_topic)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(dialog(), R.id.dialog_negative);
		TestApp.row(list, 0).findViewById(R.id.btn_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("血糖测定用氟化钠抗凝", ((EditText) dialog().findViewById(R.id.dialog_message)).getText().toString());
		// Before this edit, topic 1 was picked in an editor that was then cancelled, and here
		// spinner row 0 is chosen. The note still has topic 2, so neither of those choices
		// replaced the topic it already had.
		writeNote("血糖标本用氟化钠抑制糖酵解", 0);
		assertEquals("血糖标本用氟化钠抑制糖酵解", text(TestApp.row(list, 0), R.id.textview_note_content));
		// The note just edited is the newest one, so it comes back first.
		LocalMynote edited = notes.getPageList(main, 1, 0).get(0);
		assertEquals("血糖标本用氟化钠抑制糖酵解", edited.getContent());
		assertEquals(2, edited.getTopic_id());

		// delete
		TestApp.row(list, 0).findViewById(R.id.btn_del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows(list));
		assertEquals(1, notes.getSize(main));
		assertNull(notes.getLocalMynote(main, edited.getId()));
	}

	@Test
	public void notesLoadPageByPage() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		for (int i = 1; i <= 3; i++) {
			LocalMynote note = new LocalMynote();
			note.setContent("笔记" + i);
			note.setTopic_id(1);
			new LocalMynoteDb().Save(main, note);
		}
		int pageSize = AppApplication.PAGESIZE;
		// PAGESIZE is static and shared by the app. Shrinking it to 2 splits three notes over two
		// pages, and the finally block restores it for the other tests.
		AppApplication.PAGESIZE = 2;
		try {
			Activity noteScreen = clickAndOpen(main.findViewById(R.id.note_layout));
			final ListView list = waitForList(noteScreen, R.id.listview1);
			// Notes are listed newest first, so "笔记3" leads and the first page holds two rows.
			assertEquals("笔记3", text(TestApp.row(list, 0), R.id.textview_note_content));
			assertEquals(2, rows(list));
			View more = noteScreen.findViewById(R.id.textview_loadmore);
			assertEquals(View.VISIBLE, more.getVisibility());
			clickWithinFrame(list, more);
			final View done = noteScreen.findViewById(R.id.textview_loaddown);
			// The footer switches to textview_loaddown once every page has loaded. At that point
			// the third row is the oldest note.
			assertTrue(TestApp.waitFor(() -> done.getVisibility() == View.VISIBLE));
			assertEquals(3, rows(list));
			assertEquals("笔记1", text(TestApp.row(list, 2), R.id.textview_note_content));
		} finally {
			AppApplication.PAGESIZE = pageSize;
		}
	}

	@Test
	public void emptyNoteIsRefusedOnEveryNoteButton() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		// Seeding a record and a mark for question 1 gives both the wrong-answer list and the
		// marked list a row with a note button.
		record(main, 1, 0, 1);
		mark(main, 1);

		Activity noteScreen = clickAndOpen(main.findViewById(R.id.note_layout));
		waitForList(noteScreen, R.id.listview1);
		noteScreen.findViewById(R.id.btn_add_note).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Content made only of whitespace is refused: the dialog stays open, a toast explains why,
		// and nothing is saved.
		assertTrue(writeNote(" \n ", 1).isShowing());
		assertEquals("您总要写点东西才叫笔记啦", ShadowToast.getTextOfLatestToast());

		for (int rowId : new int[] {R.id.mymark_layout, R.id.error_layout}) {
			// The toast is reset before each round, so the check reads the toast from this screen
			// and not one left from an earlier step.
			ShadowToast.reset();
			ListView list = (ListView) clickAndOpen(main.findViewById(rowId)).findViewById(R.id.listView);
			TestApp.row(list, 0).findViewById(R.id.btn_mynote).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(writeNote("", 0).isShowing());
			assertEquals("您总要写点东西才叫笔记啦", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, new LocalMynoteDb().getSize(main));
	}

	// ---------------------------------------------------------------- marks and wrong answers (chapter bank)

	private static void mark(Context context, int tikuId) {
		LocalTikuTag tag = new LocalTikuTag();
		tag.setT_id(tikuId);
		new LocalTikuTagDb().Save(context, tag);
	}

	private static void record(Context context, int tikuId, int right, int error) {
		LocalUserTest test = new LocalUserTest();
		test.setT_id(tikuId);
		test.setRight_count(right);
		test.setError_count(error);
		new LocalUserTestDb().Save(context, test);
	}

	/** "right/error" of a question's record, "none" without one. */
	private static String counts(Context context, int tikuId) {
		LocalUserTest test = new LocalUserTestDb().getModel(context, tikuId);
		// getModel returns null when a question has no record. That case becomes "none", so
		// waitFor and equality checks can compare it like any other count.
		return test == null ? "none" : test.getRight_count() + "/" + test.getError_count();
	}

	/** Submits, presses the report's "生成错题" and waits until the last answered question's record shows the counts. */
	private static String submitAndSaveErrors(final Activity screen, final int tikuId, final String expected) throws Exception {
		// The report text is read before the positive button closes the dialog. The button must be
		// labelled for saving wrong answers, and the save runs on a worker thread, so the record
		// is polled.
		screen.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String report = TestApp.dialogText();
		assertEquals("生成错题", text(dialog().getWindow().getDecorView(), R.id.dialog_positive));
		click(dialog(), R.id.dialog_positive);
		assertTrue(TestApp.waitFor(() -> expected.equals(counts(screen, tikuId))));
		return report;
	}

	@Test
	public void markedBankQuestionsAreListedAnsweredSubmittedAndDeleted() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		ListView questions = firstTopic(main);
		// Row 5 holds question 6, which the later checks on question 6 rely on.
		assertEquals(6, ((Tiku) questions.getAdapter().getItem(5)).getId());
		TestApp.row(questions, 0).findViewById(R.id.btn_tag).performClick();
		assertEquals("做个标记好！笨神也喜欢做标记", ShadowToast.getTextOfLatestToast());
		TestApp.row(questions, 5).findViewById(R.id.btn_tag).performClick();
		// Marking row 0 a second time only shows the toast saying it is already marked. The marked
		// list then holds just two entries.
		TestApp.row(questions, 0).findViewById(R.id.btn_tag).performClick();
		assertEquals("已经做过标记了！您到分类标记中找找！", ShadowToast.getTextOfLatestToast());

		Activity marks = clickAndOpen(main.findViewById(R.id.mymark_layout));
		ListView list = marks.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(text(TestApp.row(list, 0), R.id.textview_timu).startsWith("正常成人红细胞"));
		TestApp.positionWithoutNumberIsIgnored(marks, list);
		answer(list, 0, "1");
		assertEquals("您选择了错误的答案：A×", text(TestApp.row(list, 0), R.id.text_check_info));
		answer(list, 1, "1,3,5,");
		assertEquals("您选择了正确的答案：A,C,E,√", text(TestApp.row(list, 1), R.id.text_check_info));

		// Question 6 had no record, and after submitting it reads "1/0". Question 1 was answered
		// wrong and reads "0/1". One right answer out of two scores 50.
		String report = submitAndSaveErrors(marks, 6, "1/0");
		assertTrue(report, report.contains("你本次得分为：50 分"));
		assertTrue(report, report.contains("题号：1 您的选择:A,  标准答案:C=>错×"));
		assertTrue(report, report.contains("题号：2 您的选择:A,C,E,  标准答案:A,C,E,=>对√"));
		assertEquals("0/1", counts(main, 1));

		TestApp.row(list, 0).findViewById(R.id.btn_tag_del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// After the mark is deleted, getID gives -1 for question 1, and the only remaining row is
		// question 6.
		assertEquals(-1, new LocalTikuTagDb().getID(main, 1));
		assertEquals(6, ((LocalTikuTag) list.getAdapter().getItem(0)).getT_id());
	}

	@Test
	public void wrongBankQuestionsAreListedWithCountsAnsweredSubmittedAndDeleted() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		record(main, 1, 0, 1);
		record(main, 6, 1, 2);
		// Question 2 has no errors, so it is left off the list. The rate is right / (right +
		// error): question 6 gives 1/3, shown as 33%, and question 1 gives 0/1, shown as 0%.
		record(main, 2, 3, 0);

		Activity errors = clickAndOpen(main.findViewById(R.id.error_layout));
		ListView list = errors.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("正确次数：1  错误次数：2  正确率：33%", text(TestApp.row(list, 0), R.id.textview_myerror));
		assertEquals("正确次数：0  错误次数：1  正确率：0%", text(TestApp.row(list, 1), R.id.textview_myerror));
		answer(list, 1, "3");
		assertEquals("您选择了正确的答案：C√", text(TestApp.row(list, 1), R.id.text_check_info));

		String report = submitAndSaveErrors(errors, 1, "1/1");
		// Row 0 is left unanswered, yet the report expects 100. Its record for question 6 also
		// stays at "1/2".
		assertTrue(report, report.startsWith("你本次得分为：100 分"));
		assertEquals("1/2", counts(main, 6));

		TestApp.row(list, 0).findViewById(R.id.btn_del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// Deleting a row from the wrong-answer list removes the whole record for that question,
		// not just its error count.
		assertEquals("none", counts(main, 6));
		assertEquals("正确次数：0  错误次数：1  正确率：0%", text(TestApp.row(list, 0), R.id.textview_myerror));
	}

	@Test
	public void wrongAnswersRaiseErrorCountsFromBothScreens() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		record(main, 1, 0, 1);
		record(main, 6, 1, 3);
		mark(main, 1);

		Activity errors = clickAndOpen(main.findViewById(R.id.error_layout));
		ListView list = errors.findViewById(R.id.listView);
		// Row 0 is question 6, which is multiple choice. Ticking only check3 is wrong, so its
		// record goes from 1/3 to 1/4. Row 1 is question 1, and its wrong answer raises it from
		// 0/1 to 0/2.
		answer(list, 0, "3,");
		assertEquals("您选择了错误的答案：C×", text(TestApp.row(list, 0), R.id.text_check_info));
		answer(list, 1, "1");
		submitAndSaveErrors(errors, 1, "0/2");
		assertEquals("1/4", counts(main, 6));

		Activity marks = clickAndOpen(main.findViewById(R.id.mymark_layout));
		answer((ListView) marks.findViewById(R.id.listView), 0, "2");
		// A wrong answer on the marked screen also raises question 1's error count, to 0/3.
		submitAndSaveErrors(marks, 1, "0/3");

		ListView reopened = clickAndOpen(main.findViewById(R.id.error_layout)).findViewById(R.id.listView);
		// The reopened list reads the new counts: question 6 has 1 right and 4 errors, which is
		// 20%, and question 1 has 0 right and 3 errors.
		assertEquals("正确次数：1  错误次数：4  正确率：20%", text(TestApp.row(reopened, 0), R.id.textview_myerror));
		assertEquals("正确次数：0  错误次数：3  正确率：0%", text(TestApp.row(reopened, 1), R.id.textview_myerror));
	}
}
