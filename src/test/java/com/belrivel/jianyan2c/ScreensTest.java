package com.belrivel.jianyan2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.DBConfig;
import com.belrivel.jianyan2c.widget.AutoNextLineLinearlayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The start and the screens that the home tab's rows open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** lets the screens' worker threads finish inside this test */
	@After
	public void settle() throws Exception {
		TestApp.settle();
	}

	/** The app starts to its three tabs, the first selected, with the content database copied. */
	@Test
	public void startsToThreeTabsWithDatabase() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		assertTrue(new File(DBConfig.getDB_PATH(), AppConfig.db_name).length() > 0);
		RadioGroup bar = (RadioGroup) main.findViewById(R.id.bottom_bar);
		assertEquals(3, bar.getChildCount());
		assertTrue(((RadioButton) bar.getChildAt(0)).isChecked());
		assertEquals(Color.rgb(240, 88, 38), ((RadioButton) bar.getChildAt(0)).getCurrentTextColor());
		assertTrue(main.findViewById(R.id.tiku_layout).isShown());
	}

	/** Every row of the home tab (and the search) opens its screen, which starts and shows its first items. */
	@Test
	public void homeRowsOpenTheirScreens() throws Exception {
		TestApp.prepare();
		Activity main = TestApp.startMain();
		Application app = RuntimeEnvironment.getApplication();
		// row -> screen, and whether a fresh run has items to list (marks, errors and notes start empty)
		Object[][] rows = {
				{R.id.tiku_layout, TikuActivity.class, true},
				{R.id.tree_layout, TreeTikuActivity.class, true},
				{R.id.zhenti_layout, ZhentiActivity.class, true},
				{R.id.moni_layout, MoniActivity.class, true},
				{R.id.mymark_layout, TikuMarkActivity.class, false},
				{R.id.monimark_layout, MoniMarkActivity.class, false},
				{R.id.zhentimark_layout, ZhentiMarkActivity.class, false},
				{R.id.error_layout, TikuErrorActivity.class, false},
				{R.id.monierror_layout, MoniErrorActivity.class, false},
				{R.id.zhentierror_layout, ZhentiErrorActivity.class, false},
				{R.id.random_layout, RandomPagerActivity.class, true},
				{R.id.note_layout, MyNoteActivity.class, false},
				{R.id.image_search, SearchResultActivity.class, true},
		};
		((EditText) main.findViewById(R.id.edit_key)).setText("红细胞");
		for (Object[] row : rows) {
			Class<? extends Activity> cls = ((Class<?>) row[1]).asSubclass(Activity.class);
			shadowOf(app).clearNextStartedActivities();
			main.findViewById((Integer) row[0]).performClick();
			final Intent[] started = new Intent[1];
			assertTrue(cls.getSimpleName(),
					TestApp.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
			assertEquals(cls.getName(), started[0].getComponent().getClassName());
			final Activity screen = Robolectric.buildActivity(cls, started[0]).setup().get();
			TestApp.idle();
			assertFalse(cls.getSimpleName(), screen.isFinishing());
			if ((Boolean) row[2]) {
				assertTrue(cls.getSimpleName() + " lists items",
						TestApp.waitFor(() -> listed(screen.getWindow().getDecorView()) > 0));
			}
		}
	}

	/** The wrapping row widget: gaps and padding count towards the width, and rows of mixed heights do not overlap. */
	@Test
	public void autoNextLineLayoutWrapsInsideItsWidth() {
		AutoNextLineLinearlayout layout = new AutoNextLineLinearlayout(RuntimeEnvironment.getApplication());
		layout.setPadding(10, 0, 10, 0);
		int[][] sizes = {{60, 40}, {60, 20}, {60, 20}}; // 180 wide in all, 20+16 more with padding and gaps
		for (int[] size : sizes) {
			View child = new View(RuntimeEnvironment.getApplication());
			child.setMinimumWidth(size[0]);
			child.setMinimumHeight(size[1]);
			layout.addView(child);
		}
		layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
		layout.layout(0, 0, 200, layout.getMeasuredHeight());
		View first = layout.getChildAt(0);
		View last = layout.getChildAt(2);
		assertTrue("wrapped inside the width: " + last.getRight(), last.getRight() <= 190);
		assertEquals(10, last.getLeft());
		assertTrue("below the first row: " + last.getTop(), last.getTop() > first.getBottom());
		assertEquals(last.getBottom(), layout.getMeasuredHeight());
	}

	/** The data rows of the list views under a view (header and footer rows not counted). */
	private static int listed(View view) {
		int n = 0;
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			ListView list = (ListView) view;
			n += list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				n += listed(((ViewGroup) view).getChildAt(i));
			}
		}
		return n;
	}
}
