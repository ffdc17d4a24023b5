/*
 * Draws screens with Robolectric's native graphics on the default device and checks they read
 * well. Text colours must contrast with what is drawn behind them, and dialog texts must each fit
 * on one line. assertStandsOut renders a text's whole window to sample its background, assertWhole
 * walks a dialog's view tree, and find returns the first view of a class depth-first. The order
 * screen comes from PrintingTest.openCustomer.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The order tabs, the report's period list and the small dialogs, drawn on the default phone screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FreshDataApp.class)
public class ReadableScreensTest {

	@Test
	public void orderTabTitlesStandOutFromTheScreen() {
		// The indicator's first child holds one TextView per order tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) PrintingTest.openCustomer().findViewById(R.id.indicator)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			assertStandsOut((TextView) tabs.getChildAt(i));
		}
	}

	@Test
	public void reportPeriodsStandOutFromBarAndList() {
		ReportOrderActivity report = Robolectric.buildActivity(ReportOrderActivity.class).setup().get();
		idle();
		// The period picker is the first Spinner in the report's window.
		Spinner periods = (Spinner) find(report.getWindow().getDecorView(), Spinner.class);
		assertStandsOut((TextView) periods.getSelectedView());
		periods.performClick();
		idle();
		// The open dropdown is shown in a popup window, and its rows are read from the ListView
		// inside it.
		ViewGroup rows = (ViewGroup) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView(), android.widget.ListView.class);
		// Only the first four rows are checked, so the list must lay out at least four.
		for (int i = 0; i < 4; i++) {
			assertStandsOut((TextView) rows.getChildAt(i));
		}
	}

	@Test
	public void smallDialogsShowWholeTitleAndButtonWords() {
		// The supplement dialog opens from the first cell of the first grid in the pager, and its
		// order item opens the second dialog checked below.
		View cell = ((ViewGroup) find(PrintingTest.openCustomer().findViewById(R.id.pager), GridView.class)).getChildAt(0);
		cell.findViewById(R.id.tvSupplement).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.orderItem).performClick();
		idle();
		assertWhole(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Item id 1 is passed so that MgrSupplementActivity opens an existing item before its add
		// dialog is opened.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MgrSupplementActivity.class).putExtra("idItem", 1L);
		shadowOf(Robolectric.buildActivity(MgrSupplementActivity.class, intent).setup().get()).clickMenuItem(R.id.menu_add);
		idle();
		assertWhole(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** The text's colour against the pixel just inside its top-left corner, as its window draws it. */
	private static void assertStandsOut(TextView text) {
		View root = text.getRootView();
		// The whole window is drawn, so the sampled pixel includes every background layered under
		// the text.
		Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(drawn));
		int[] at = new int[2];
		text.getLocationInWindow(at);
		// The contrast ratio runs from 1 to 21: black on white gives 21, and grey #777777 on white
		// about 4.5, which passes; the threshold is 3.
		double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), drawn.getPixel(at[0] + 1, at[1] + 1));
		assertTrue(text.getText() + ": contrast " + contrast, contrast >= 3);
	}

	/** Every text on show is on one line that fits its view. */
	private static void assertWhole(View v) {
		// A hidden or gone view is skipped along with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			TextView t = (TextView) v;
			Layout l = t.getLayout();
			// The single line must fit inside the padding. For example, a width of 200 with 16
			// padding on each side leaves 168 for the line.
			assertTrue(t.getText() + " is cut", l.getLineCount() == 1
					&& l.getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			assertWhole(((ViewGroup) v).getChildAt(i));
		}
	}

	private static View find(View v, Class<?> type) {
		// The loop does not run when v itself matches, so a match is returned before its children
		// are searched.
		for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(v) ? v : null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
