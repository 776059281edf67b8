/*
 * Runs billing callbacks on the main thread. An init-finish message dismisses the shop's progress
 * dialog, and a billing-finish message shows the result text carried in the message object.
 */
package lwf.farmdefence.lwfmenu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 0;
	public static final int BILLING_FINISH = 1;
	private Shop shop;

	public IAPHandler(Shop shop) {
		super(Looper.getMainLooper());
		this.shop = shop;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			shop.dismissProgressDialog();
			break;
		case BILLING_FINISH:
			shop.showDialog("订购结果", (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
