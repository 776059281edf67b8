/*
 * Shows a portrait list of six coin top-up offers and starts an SMS purchase for the row the user
 * taps. onCreate builds the list, creates an IAPListener with an IAPHandler, sets up the shared
 * static SMSPurchase instance with the app id and key, and then shows a progress dialog. Each row
 * tap stores the row's paycode in mPaycode, and order then passes that field to smsOrder. Leaving
 * through the back key or onDestroy writes Player.money to the "GOLD" preferences file, so the
 * coin count lasts past this screen.
 */
package lwf.farmdefence.lwfmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lwf.farmdefence.Player;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class Shop extends Activity {
	private final String TAG = "Shop";
	private Button billButton01;
	private Button billButton02;
	private Button billButton03;
	private Button billButton04;
	private Button billButton05;
	private Button billButton06;
	/**
	 * Preference key under the "data" file that savePaycode writes and readPaycode reads.
	 */
	private static final String PAYCODE = "Paycode";
	private ProgressDialog mProgressDialog;

	/**
	 * The six paycodes map to list positions 0 to 5 in initView's switch, in the same order as the
	 * strChongzhi labels.
	 */
	private static final String LEASE_PAYCODE01 = "YOUR_PAYCODE_01";
	private static final String LEASE_PAYCODE02 = "YOUR_PAYCODE_02";
	private static final String LEASE_PAYCODE03 = "YOUR_PAYCODE_03";
	private static final String LEASE_PAYCODE04 = "YOUR_PAYCODE_04";
	private static final String LEASE_PAYCODE05 = "YOUR_PAYCODE_05";
	private static final String LEASE_PAYCODE06 = "YOUR_PAYCODE_06";
	private Context context;
	private ListView lvCharge;
	private TextView title;
	private Button closeBtn = null;
	/**
	 * Static and set only in onCreate, so order relies on onCreate having run first.
	 */
	public static SMSPurchase purchase;
	private String mPaycode;
	private SharedPreferences mSharedPreferencesCoins;
	public static final String MYPREFS = "GOLD";
	private IAPListener mListener;
	public static final int ITEM0 = 1;
	private EditText mPaycodeView;
	/**
	 * Row labels: their count sets the number of list rows in getListData, and it must stay in
	 * step with the six switch cases and paycodes.
	 */
	String[] strChongzhi = { "30金币(3元)", "80金币(8元)", "150金币(15元)", "200金币(20元)",
			"250金币(25元)", "300金币(30元)"

	};

	String[] strChongzhiGold = { "30金币", "80金币", "150金币", "200金币", "250金币",
			"300金币"

	};
	private int[] chongzhiValue = { 3, 8, 15, 20, 25, 30 };
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	/**
	 * Fallback that readPaycode returns when "data" holds no stored paycode.
	 */
	private static final String LEASE_PAYCODE = "YOUR_PAYCODE_01";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must come before initView, because initView looks up views in this layout.
		setContentView(R.layout.charge);
		initView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button returnbutton = (Button) findViewById(R.id.head_left_btn);
		returnbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				mSharedPreferencesCoins = getSharedPreferences(MYPREFS,
						MODE_PRIVATE);
				Editor editor = mSharedPreferencesCoins.edit();
				editor.putInt("KEY_GOLD", Player.money);
				editor.commit();
				Intent intent = new Intent();
				intent.setClass(Shop.this, MainMenu.class);
				startActivity(intent);
				Shop.this.finish();
			}
		});

		Button backButton = (Button) findViewById(R.id.head_left_btn);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent MainMenu1 = new Intent(Shop.this, MainMenu.class);
				startActivity(MainMenu1);
				Shop.this.finish();
			}
		});

		// Created here so that showProgressDialog at the end of onCreate finds a dialog and only
		// needs to show it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");

		IAPHandler iapHandler = new IAPHandler(this);
		// mPaycode starts from the stored or default paycode, and every row tap overwrites it
		// before ordering.
		mPaycode = readPaycode();
		mListener = new IAPListener(this, iapHandler);
		purchase = SMSPurchase.getInstance();
		// setAppInfo and smsInit are wrapped separately, so a failure in one is only printed and
		// the next step still runs.
		try {

			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		try {

			purchase.smsInit(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays up until dismissProgressDialog is called; nothing in onCreate hides it.
		showProgressDialog();

	}

	public void initView() {
		closeBtn = (Button) findViewById(R.id.head_left_btn);
		title = (TextView) findViewById(R.id.head_title_textview);
		title.setText("充        值");

		lvCharge = (ListView) findViewById(R.id.internal_webview);

		List<HashMap<String, Object>> mListData = getListData();
		// Each row map binds "img" to the row image view and "msg" to the row text view.
		SimpleAdapter adapter = new SimpleAdapter(this, mListData,
				R.layout.list_item_charge, new String[] { "img", "msg" },
				new int[] { R.id.imageView_List_Item_GameList,
						R.id.textView_List_Item_GameList });
		lvCharge.setAdapter(adapter);
		lvCharge.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the third row (position 2, the "150金币(15元)" label) sets LEASE_PAYCODE03
				// and orders it; any position outside 0 to 5 does nothing.
				switch (position) {
				case 0:
					mPaycode = LEASE_PAYCODE01;
					order(Shop.this, mListener);
					break;
				case 1:
					mPaycode = LEASE_PAYCODE02;
					order(Shop.this, mListener);
					break;
				case 2:
					mPaycode = LEASE_PAYCODE03;
					order(Shop.this, mListener);
					break;
				case 3:
					mPaycode = LEASE_PAYCODE04;
					order(Shop.this, mListener);
					break;
				case 4:
					mPaycode = LEASE_PAYCODE05;
					order(Shop.this, mListener);
					break;
				case 5:
					mPaycode = LEASE_PAYCODE06;
					order(Shop.this, mListener);
					break;
				default:
					break;
				}
			}
		});
	}

	public void order(Context context, OnSMSPurchaseListener listener) {

		try {
			// The paycode comes from the mPaycode field, not from a parameter, so callers must set
			// the field before calling this.
			purchase.smsOrder(context, mPaycode, mListener, "test");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recreates the dialog if it is null and shows it only when it is not already showing, so
	 * repeated calls never stack dialogs.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");

		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing when there is no dialog or it is already hidden.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void savePaycode(String paycode) {
		Editor sharedata = getSharedPreferences("data", MODE_PRIVATE).edit();
		sharedata.putString(PAYCODE, paycode);
		sharedata.commit();
	}

	private String readPaycode() {
		SharedPreferences sharedata = this.getSharedPreferences("data", MODE_PRIVATE);
		// Returns LEASE_PAYCODE when nothing has been saved yet.
		String paycode = sharedata.getString(PAYCODE, LEASE_PAYCODE);
		return paycode;
	}

	private void initShow(String msg) {
		Toast.makeText(context, "初始化：" + msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Saves the trimmed text of mPaycodeView to preferences and makes it the current paycode; it
	 * does nothing while mPaycodeView is null.
	 */
	private DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (mPaycodeView != null) {
				String paycode = mPaycodeView.getText().toString().trim();

				savePaycode(paycode);
				mPaycode = paycode;
			}
		}
	};

	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(context.getResources().getDrawable(R.drawable.icon));
		// A null message is shown as "Undefined error"; the OK button only closes the dialog.
		if (msg == null) {
			msg = "Undefined error";
		}
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		// Coins are committed under KEY_COINS before super.onDestroy, so finishing from any path
		// still saves Player.money.
		mSharedPreferencesCoins = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		Editor editor = mSharedPreferencesCoins.edit();
		editor.putInt("KEY_COINS", Player.money);
		// 保存
		editor.commit();
		super.onDestroy();
	}

	public List<HashMap<String, Object>> getListData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Builds one row map per label, all with the same icon; six labels give six rows.
		for (int i = 0; i < strChongzhi.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("img", R.drawable.chongzhi_0);
			map.put("msg", strChongzhi[i]);

			list.add(map);
		}

		return list;
	}

	// 重写返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;

		// Back saves coins under KEY_COINS, opens MainMenu, finishes this screen and consumes the
		// event. Menu is consumed with no action, and every other key goes to the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mSharedPreferencesCoins = getSharedPreferences(MYPREFS,
					MODE_PRIVATE);
			Editor editor = mSharedPreferencesCoins.edit();
			editor.putInt("KEY_COINS", Player.money);
			// 保存
			editor.commit();
			ret = true;

			Intent MainMenu1 = new Intent(Shop.this, MainMenu.class);
			startActivity(MainMenu1);
			Shop.this.finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			ret = true;

			break;
			

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
}
