/*
 * Receives billing results, adds purchased gold to the shared static balance and posts a result
 * message to the main-thread handler.
 */
package lwf.farmdefence.lwfmenu;

import lwf.farmdefence.Player;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class IAPListener implements OnSMSPurchaseListener {
	private Shop shop;
	private IAPHandler handler;

	public IAPListener(Shop shop, IAPHandler handler) {
		this.shop = shop;
		this.handler = handler;
	}

	@Override
	public void onInitialised() {
		handler.sendEmptyMessage(IAPHandler.INIT_FINISH);
	}

	// 计费代码的最后两位是商品序号
	@Override
	public void onOrderResult(String paycode, boolean paid) {
		// The item number is one-based, so a paycode ending in 03 reads strChongzhiGold[2].
		String gold = shop.strChongzhiGold[Integer.parseInt(paycode
				.substring(paycode.length() - 2)) - 1];
		String msg;
		if (paid) {
			// The label is parsed as the amount once its 金币 suffix is removed.
			Player.money += Integer.parseInt(gold.replace("金币", ""));
			msg = "订购成功，获得" + gold;
		} else {
			msg = "订购失败：" + gold;
		}
		handler.obtainMessage(IAPHandler.BILLING_FINISH, msg).sendToTarget();
	}
}
