/*
 * Registration screen that checks the typed name and password and stores a new account in the
 * "resume" preferences. Both fields must be non-empty after trimming. The name must also differ
 * from the single stored "name". On success it writes the credentials and the starting stats, sets
 * MainC.m_player to a matching Player, and opens MainMenu.
 */
package lwf.farmdefence.lwfmenu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import lwf.farmdefence.Player;

public class Zhuce extends Activity {
	
	EditText editText_Zhanghao;
	EditText editText_Mima;
	Button button_OK;
			
	SharedPreferences userinfo;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
		
		// 绑定控件
		editText_Zhanghao = (EditText) findViewById(R.id.editText_MenuLogin_Juzi_Zhanghao);
		editText_Mima = (EditText) findViewById(R.id.editText_MenuLogin_Juzi_Mima);
		button_OK = (Button)findViewById(R.id.zhuce);
		// The preferences hold one account only, so a successful registration overwrites the
		// previous name and password.
		userinfo = getApplicationContext().getSharedPreferences("resume", MODE_PRIVATE);
		
				
        button_OK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// 如果用户名和密码有一项为空，则不允许登录
				if (editText_Zhanghao.getText().toString().trim().length() < 1
						|| editText_Mima.getText().toString().trim().length() < 1) {
					Toast.makeText(Zhuce.this, "用户名或密码不能为空，请填写正确。",
							Toast.LENGTH_SHORT).show();
				} else {
					// Compares only against the one stored name; the "" default can never match
					// here, because empty names were rejected above.
					if(editText_Zhanghao.getText().toString().trim().equals(userinfo.getString("name", "")))
					{
						Toast.makeText(Zhuce.this, "该用户名已存在，请更改。", Toast.LENGTH_SHORT).show();
					}
					else
					{
						
						// Each value is committed on its own; the name is trimmed but the password
						// is stored as typed.
						userinfo.edit().putString("name", editText_Zhanghao.getText().toString().trim()).commit();
						userinfo.edit().putString("pass", editText_Mima.getText().toString()).commit();
						userinfo.edit().putInt("difficulty", 1).commit();
						userinfo.edit().putInt("health", 60).commit();
						userinfo.edit().putInt("money", 50).commit();
						userinfo.edit().putInt("timeBetweenLevels", 10).commit();
						// Gets the same starting values 1, 60, 50 and 10 that were just stored;
						// the name passed here is not trimmed.
						MainC.m_player = new Player(editText_Zhanghao.getText()
								.toString(), editText_Mima.getText().toString(), 1,
								60, 50, 10);
						
						// 进入游戏
						Intent StartGame = new Intent(v.getContext(),
								MainMenu.class);
						startActivity(StartGame);
						// Finishing here means backing out of MainMenu does not return to
						// registration.
						finish();
					}
					
				}
			}
        	
        });
	}
	 /**
	  * Back closes this screen and consumes the event; every other key uses the default handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean ret;
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_BACK:
	            	finish();ret = true;
	                break;
	            default:
	                ret = super.onKeyDown(keyCode, event);
	                break;
	        }
	        return ret;
	    }
}
