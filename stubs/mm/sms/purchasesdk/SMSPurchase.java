// Stand-in of the SMS billing SDK: no registry serves that SDK and billing is not rebuilt here.
// It sends no SMS and answers every order unpaid, unless a test's own call to setPaid says otherwise.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {

	private static final SMSPurchase INSTANCE = new SMSPurchase();
	private boolean paid;

	public static SMSPurchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitialised();
	}

	public void smsOrder(Context context, String paycode,
			OnSMSPurchaseListener listener, String userData) {
		listener.onOrderResult(paycode, paid);
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
