/*
 * Lets the player pick QQ, WeChat or guest login when no usable YSDK login record exists; the
 * choice goes to Tsdk.login(int) and the activity finishes.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ChooseLoginTypeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addChoice(layout, "QQ登录", Tsdk.LOGIN_TYPE_QQ);
		addChoice(layout, "微信登录", Tsdk.LOGIN_TYPE_WX);
		addChoice(layout, "游客登录", Tsdk.LOGIN_TYPE_Guest);
		setContentView(layout);
	}

	private void addChoice(LinearLayout layout, String text, final int loginType) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tsdk.getInstance().login(loginType);
				finish();
			}
		});
		layout.addView(button);
	}
}
