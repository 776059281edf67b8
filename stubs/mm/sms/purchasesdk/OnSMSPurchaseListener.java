// Stand-in of the SMS billing SDK's listener: no registry serves that SDK. Written from Shop's calls.
package mm.sms.purchasesdk;

public interface OnSMSPurchaseListener {

	void onInitialised();

	void onOrderResult(String paycode, boolean paid);
}
