/*
 * Stand-in for Cocos2d-x's game activity (the engine is not rebuilt here): it only makes itself
 * the activity that Cocos2dxHelper hands out.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
