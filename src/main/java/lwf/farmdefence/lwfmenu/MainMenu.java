/*
 * Shows the main menu layout. Its gold-shop button starts the Shop activity and finishes this
 * menu, so the menu is not left beneath the shop.
 */
package lwf.farmdefence.lwfmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class MainMenu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);

		Button goldshop = (Button) findViewById(R.id.goldshop);
		goldshop.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, Shop.class));
				MainMenu.this.finish();
			}
		});
	}
}
