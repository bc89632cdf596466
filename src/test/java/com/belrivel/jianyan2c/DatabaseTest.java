/*
 * Checks the db/ read classes against the content database that Common.initDatabase2 copies from
 * the assets, and checks the local record classes against the local database it creates. Before
 * each test, copyDatabase runs TestApp.prepare and then the copy, so each test starts from the
 * same fixed data; settle runs after each test. Every count asserted below (5 topics, 13
 * categories, 10 items in paper 2, 9 keyword hits and so on) is a property of the bundled data, so
 * a change to the asset databases means changing these numbers. The two helpers at the end build
 * LocalUserTest records and reduce Tiku lists to their ids for list comparisons.
 */
package com.belrivel.jianyan2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;

import com.belrivel.jianyan2c.db.CategoryDb;
import com.belrivel.jianyan2c.db.DBConfig2;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalTikuTagDb;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerErrorDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.TopicDb;
import com.belrivel.jianyan2c.db.TreetikuDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.Category;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalTikuTag;
import com.belrivel.jianyan2c.entities.LocalUserTest;
import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.BitmapHelper;
import com.belrivel.jianyan2c.utils.Common;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The content database copied from the assets and the local records, read through the db/ classes. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	/**
	 * JUnit builds a new instance for each test, so this field is read again per test; every db
	 * call below passes this same context.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void copyDatabase() throws Exception {
		// TestApp.prepare comes before the copy, so the copy lands in the environment prepare sets
		// up for this test.
		TestApp.prepare();
		Common.initDatabase2(app);
	}

	/** The topics with their counts (TikuActivity) and a topic's questions page by page (TikuDisplayActivity). */
	@Test
	public void topicsWithCountsAndQuestionsInOrder() {
		List<Map<String, Object>> topics = new TopicDb().getListHashMap(app);
		assertEquals(5, topics.size());
		// Both sides go through assertEquals(Object, Object), so this passes only if the map
		// stores the id as an Integer; a Long 1 would fail.
		assertEquals(1, topics.get(0).get("id"));
		assertEquals("临床血液学检验", topics.get(0).get("name"));
		TikuDb tikuDb = new TikuDb();
		int sum = 0;
		for (Map<String, Object> topic : topics) {
			// The cast assumes the same Integer type that the assertion above checks.
			sum += tikuDb.getSize(app, (Integer) topic.get("id"));
		}
		assertEquals(9, tikuDb.getSize(app, 1));
		// The five per-topic counts must add up to the unfiltered total, so no question is left
		// outside the five topics.
		assertEquals(tikuDb.getSize(app), sum);

		// The last argument is a row offset, not a page number: offset 0 with size 3 gives ids 1
		// to 3, offset 3 gives 4 to 6; a page index of 3 would have given 10 to 12.
		assertEquals(Arrays.asList(1, 2, 3), tikuIds(tikuDb.getListByPage(app, 1, 3, 0)));
		assertEquals(Arrays.asList(4, 5, 6), tikuIds(tikuDb.getListByPage(app, 1, 3, 3)));
		// The answer field comes back as the string "3", not as a number or a letter.
		assertEquals("3", tikuDb.getListByPage(app, 1, 3, 0).get(0).getBiaozhunxuanxiang());
	}

	/** A paper's items in number order and one item by its number; the keyword search over the three kinds. */
	@Test
	public void paperItemsByNumberAndLikeSearch() {
		List<ZhentiPagerItems> zhenti = new ZhentiPagerItemsDb().getList(app, 2);
		// Paper 2 has 10 items, returned in t_num order 1..10, and the loop checks that none comes
		// from another paper.
		assertEquals(10, zhenti.size());
		for (int i = 0; i < zhenti.size(); i++) {
			assertEquals(i + 1, zhenti.get(i).getT_num());
			assertEquals(2, zhenti.get(i).getPager_id());
		}
		// getModel takes the paper and the item number; number 3 must match list index 2.
		ZhentiPagerItems third = new ZhentiPagerItemsDb().getModel(app, 2, 3);
		assertEquals(zhenti.get(2).getId(), third.getId());
		// Mock paper 3 has 8 items, so number 8 is its last one.
		MoniPagerItems last = new MoniPagerItemsDb().getModel(app, 3, 8);
		assertEquals(3, last.getPager_id());
		assertEquals(8, last.getT_num());
		assertEquals(8, new MoniPagerItemsDb().getList(app, 3).size());

		// The keyword search is checked as a substring match on timu: all 9 hits contain the word.
		List<Tiku> tiku = new TikuDb().getList(app, "红细胞");
		assertEquals(9, tiku.size());
		for (Tiku t : tiku) {
			assertTrue(t.getTimu().contains("红细胞"));
		}
		// The same word gives 7 items of the ZhentiPager kind and 9 of the MoniPager kind; only
		// the first mock hit's content is checked.
		assertEquals(7, new ZhentiPagerItemsDb().getList(app, "红细胞").size());
		List<MoniPagerItems> moni = new MoniPagerItemsDb().getList(app, "红细胞");
		assertEquals(9, moni.size());
		assertTrue(moni.get(0).getT_content().contains("红细胞"));
	}

	/** The category tree (TreeTikuActivity): sorted nodes, children, counts over two levels, a leaf's questions. */
	@Test
	public void categoryTree() {
		List<Category> categories = new CategoryDb().getCategoryList(app);
		assertEquals(13, categories.size());
		// Sort values only have to be non-decreasing, so equal sort values next to each other
		// pass.
		for (int i = 1; i < categories.size(); i++) {
			assertTrue(categories.get(i - 1).getSort() <= categories.get(i).getSort());
		}
		TreetikuDb tree = new TreetikuDb();
		assertTrue(tree.hasChild(app, 1));
		assertEquals(false, tree.hasChild(app, 10));
		// Category 10 has no children, and its own question count is 4, the first leaf in the sum
		// below.
		assertEquals(4, tree.getSize(app, 10));
		// 临床检验基础: leaves 10 (4), 11 (5), 5 (5), 6 (2), 13 (2)
		assertEquals(18, tree.getSizeAllSubAndSelf(app, 1));
		List<Integer> leaf = tikuIds(tree.getTreetikuItem(app, 10));
		// The order of getTreetikuItem is not asserted, so the ids are sorted before the
		// comparison.
		Collections.sort(leaf);
		assertEquals(Arrays.asList(1, 2, 3, 6), leaf);
	}

	/** The random paper's id list of mock paper items (RandomPagerActivity) leaves no cursor open. */
	@Test
	public void idListClosesItsCursor() {
		MoniPagerItemsDb items = new MoniPagerItemsDb();
		// opens the database first: getList closes its cursor
		assertEquals(8, items.getList(app, 3).size());
		// Baseline of close-guard reports; an unclosed cursor left by getIDList would add one and
		// make the counts differ.
		int open = ShadowCloseGuard.getErrors().size();
		assertTrue(items.getIDList(app).size() > 0);
		assertEquals(open, ShadowCloseGuard.getErrors().size());
	}

	/** Helpers no screen calls yet: gray pixels, a question's category, the copy of all databases. */
	@Test
	public void uncalledHelpers() {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.argb(255, 200, 100, 50));
		// The 1x1 pixel with channels 200, 100, 50 must come back with all three colour channels
		// 124 and alpha still 255.
		assertEquals(Color.argb(255, 124, 124, 124), BitmapHelper.ToGray(bitmap).getPixel(0, 0));

		// Question 1 belongs to category 10 (the leaf whose questions include 1 above); an unknown
		// question id gives null instead of throwing.
		assertEquals(10, new TreetikuDb().getCategoryModel(app, "tiku", 1).getId());
		assertNull(new TreetikuDb().getCategoryModel(app, "tiku", 1000));

		// the third database has no asset: initDatabase says so, as initDatabase2 does with its errors
		Common.initDatabase(app);
		assertEquals("jianyan2c_local_3.db", ShadowToast.getTextOfLatestToast());
	}

	/** Marks, error counts and notes come back as saved (the local database starts with empty tables). */
	@Test
	public void localRecordsComeBackAsSaved() {
		// Opened read-only and closed again before any Local*Db call, so this listing does not
		// hold a second handle while the records are written.
		SQLiteDatabase local = SQLiteDatabase.openDatabase(DBConfig2.getDB_PATH() + DBConfig2.DB_NAME, null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor tables = local.rawQuery("SELECT name FROM sqlite_master WHERE name LIKE 'tb_%' ORDER BY name", null);
		List<String> names = new ArrayList<>();
		while (tables.moveToNext()) names.add(tables.getString(0));
		tables.close();
		local.close();
		// Exactly eight local tables, compared as a sorted list, so a table added or renamed in
		// the local schema must be added here.
		assertEquals(Arrays.asList("tb_monipager_error", "tb_monipager_tag", "tb_mynote", "tb_reg_info", "tb_tiku_tag",
				"tb_user_test", "tb_zhentipager_error", "tb_zhentipager_tag"), names);

		LocalTikuTagDb tags = new LocalTikuTagDb();
		LocalTikuTag tag = new LocalTikuTag();
		tag.setT_id(3);
		tags.Save(app, tag);
		// getID returns a positive row id for a tagged question and -1 for one with no tag, as
		// question 4 shows.
		assertTrue(tags.getID(app, 3) > 0);
		assertEquals(-1, tags.getID(app, 4));
		assertEquals(3, tags.getList(app).get(0).getT_id());
		// Delete is given the entity read back from getList, which carries the stored id;
		// afterwards question 3 reports -1 again.
		tags.Delete(app, tags.getList(app).get(0));
		assertEquals(-1, tags.getID(app, 3));

		// as TikuDisplayActivity's "生成错题": a right answer, then two wrong ones on another question
		LocalUserTestDb tests = new LocalUserTestDb();
		// Question 2 gets 0 errors and 1 right answer; question 7 gets 1 error and 0 right.
		tests.Save(app, userTest(2, 0, 1));
		tests.Save(app, userTest(7, 1, 0));
		LocalUserTest saved = tests.getModel(app, 7);
		// Read, add one, write back: the error count becomes 1 + 1 = 2, and the stored id is
		// copied so Update changes that row instead of adding one.
		LocalUserTest raised = userTest(7, saved.getError_count() + 1, saved.getRight_count());
		raised.setId(saved.getId());
		tests.Update(app, raised);
		List<LocalUserTest> errors = tests.getList(app);
		// getList returns only records with errors, so question 2 (0 errors) is left out, while
		// getSize below counts both records.
		assertEquals(1, errors.size());
		assertEquals(7, errors.get(0).getT_id());
		assertEquals(2, errors.get(0).getError_count());
		assertEquals(2, tests.getSize(app));

		LocalZhentipagerErrorDb zhentiErrors = new LocalZhentipagerErrorDb();
		LocalZhentipagerError error = new LocalZhentipagerError();
		error.setZhentipageritem_id(12);
		error.setError_count(1);
		zhentiErrors.Save(app, error);
		// getListJustError returns the record with an error count of 1 for item 12.
		assertEquals(12, zhentiErrors.getListJustError(app).get(0).getZhentipageritem_id());

		LocalMynoteDb notes = new LocalMynoteDb();
		LocalMynote note = new LocalMynote();
		note.setContent("血小板参考区间 125～350");
		note.setTopic_id(1);
		notes.Save(app, note);
		// Save writes the new row id back into the object passed in, which is what lets the note
		// be read back by id.
		assertTrue(note.getId() > 0);
		LocalMynote read = notes.getLocalMynote(app, note.getId());
		assertEquals("血小板参考区间 125～350", read.getContent());
		assertEquals(1, read.getTopic_id());
	}

	/**
	 * The id is left unset, so Save treats the record as a new row.
	 */
	private static LocalUserTest userTest(int tId, int errorCount, int rightCount) {
		LocalUserTest test = new LocalUserTest();
		test.setT_id(tId);
		test.setError_count(errorCount);
		test.setRight_count(rightCount);
		return test;
	}

	/**
	 * Reduces a question list to its ids in list order.
	 */
	private static List<Integer> tikuIds(List<Tiku> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Tiku t : list) {
			ids.add(t.getId());
		}
		return ids;
	}
}
