/*
 * Robolectric tests of the registration screen, Zhuce. Opened from the launcher entry, it saves a
 * new account's name, password and starting stats to the resume preferences, creates the shared
 * Player and moves on to the main menu. Blank fields and an already stored name are refused with a
 * toast, which leaves the stored values untouched and the screen open. The back key closes the
 * screen.
 */
package lwf.farmdefence.lwfmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import lwf.farmdefence.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuceTest {

	/**
	 * Fills both fields and clicks register, then returns the same activity so calls can be
	 * repeated on it.
	 */
	static Activity register(Activity zhuce, String name, String pass) {
		((EditText) zhuce.findViewById(R.id.editText_MenuLogin_Juzi_Zhanghao)).setText(name);
		((EditText) zhuce.findViewById(R.id.editText_MenuLogin_Juzi_Mima)).setText(pass);
		zhuce.findViewById(R.id.zhuce).performClick();
		return zhuce;
	}

	// 从清单的启动入口打开注册界面，注册后进入主菜单
	@Test
	public void launcherRegistersAndOpensMainMenu() throws Exception {
		// Cleared first because the field is static, and a value left by another test would let
		// the not-null check pass by itself.
		MainC.m_player = null;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity zhuce = register(Robolectric.buildActivity(start, launch).setup().get(), "farmer", "pw");

		SharedPreferences resume = app.getSharedPreferences("resume", Context.MODE_PRIVATE);
		assertEquals("farmer", resume.getString("name", null));
		assertEquals("pw", resume.getString("pass", null));
		// Defaults of 0 or null make each check fail if the key was never written.
		assertEquals(1, resume.getInt("difficulty", 0));
		assertEquals(60, resume.getInt("health", 0));
		assertEquals(50, resume.getInt("money", 0));
		assertEquals(10, resume.getInt("timeBetweenLevels", 0));
		assertNotNull(MainC.m_player);
		// Player's constructor copied the starting money into the static balance.
		assertEquals(50, Player.money);
		Intent next = shadowOf(zhuce).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(zhuce.isFinishing());
		// Building the menu from the recorded intent shows that the next screen starts.
		Robolectric.buildActivity(MainMenu.class, next).setup();
	}

	@Test
	public void emptyFieldOrTakenNameIsRefusedAndBackCloses() {
		// A single space counts as empty, so input is trimmed before the check.
		Activity zhuce = register(Robolectric.setupActivity(Zhuce.class), " ", "pw");
		assertEquals("用户名或密码不能为空，请填写正确。", ShadowToast.getTextOfLatestToast());
		register(zhuce, "farmer", "");
		assertEquals("用户名或密码不能为空，请填写正确。", ShadowToast.getTextOfLatestToast());
		SharedPreferences resume = zhuce.getSharedPreferences("resume", Context.MODE_PRIVATE);
		assertNull(resume.getString("name", null));

		// Seeds an existing name, and the refusal must keep its old password.
		resume.edit().putString("name", "farmer").putString("pass", "old").commit();
		register(zhuce, "farmer", "new");
		assertEquals("该用户名已存在，请更改。", ShadowToast.getTextOfLatestToast());
		assertEquals("old", resume.getString("pass", null));
		assertNull(shadowOf(zhuce).getNextStartedActivity());
		assertTrue(!zhuce.isFinishing());
		zhuce.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(zhuce.isFinishing());

		// A fresh activity shows that surrounding spaces are trimmed before saving.
		register(Robolectric.setupActivity(Zhuce.class), " farmer2 ", "pw");
		assertEquals("farmer2", resume.getString("name", null));
	}
}
