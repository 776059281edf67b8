/*
 * Robolectric tests that reach the shop through the main menu's button. They check its title, its
 * six list items, the dismissed progress dialog, order outcomes and the back key. Player.money is
 * static, so each test sets it before asserting on it. Orders resolve through SMSPurchase, whose
 * paid flag defaults to false; a finally block restores that flag so later tests still see unpaid
 * orders.
 */
package lwf.farmdefence.lwfmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import lwf.farmdefence.Player;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Checks that the click produced an intent naming Shop, then builds the shop from that same
	 * intent.
	 */
	static Activity openShop() {
		Activity menu = Robolectric.setupActivity(MainMenu.class);
		menu.findViewById(R.id.goldshop).performClick();
		Intent shop = shadowOf(menu).getNextStartedActivity();
		assertEquals(Shop.class.getName(), shop.getComponent().getClassName());
		return Robolectric.buildActivity(Shop.class, shop).setup().get();
	}

	static String order(ListView list, int position) {
		list.performItemClick(null, position, position);
		// The handler posts the result dialog through the main looper, so the queue must run
		// before the dialog can be read.
		ShadowLooper.idleMainLooper();
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(result.isShowing());
		result.dismiss();
		return shadowOf(result).getMessage().toString();
	}

	@Test
	public void mainMenuOpensShopWhichInitialises() {
		Activity shop = openShop();
		assertEquals("充        值", ((TextView) shop.findViewById(R.id.head_title_textview)).getText());
		ListView list = (ListView) shop.findViewById(R.id.internal_webview);
		assertEquals(6, list.getCount());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog);
		// Expects the init-finish message to have already dismissed the wait dialog during setup.
		assertFalse(wait.isShowing());
	}

	@Test
	public void unpaidOrderKeepsGoldAndPaidOrderAddsIt() {
		ListView list = (ListView) openShop().findViewById(R.id.internal_webview);
		Player.money = 50;
		String msg = order(list, 2);
		assertTrue(msg, msg.contains("失败"));
		assertEquals(50, Player.money);

		SMSPurchase.getInstance().setPaid(true);
		try {
			order(list, 2);
			// A paid order at position 2 raises 50 to 200, so that item is worth 150 gold.
			assertEquals(200, Player.money);
		} finally {
			SMSPurchase.getInstance().setPaid(false);
		}
	}

	@Test
	public void backKeySavesCoinsAndReturnsToMainMenu() {
		Activity shop = openShop();
		Player.money = 80;
		shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(80, shop.getSharedPreferences(Shop.MYPREFS, Activity.MODE_PRIVATE).getInt("KEY_COINS", 0));
		assertEquals(MainMenu.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shop.isFinishing());
	}
}
