/*
 * Starts the game with accelerometer and compass off, then shows a privacy dialog until the user
 * agrees. Agreement is stored under P_KEY in the activity's private preferences, so later launches
 * skip the dialog.
 */
package com.zalvovan.wulin.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalvovan.wulin.WulinGame;

import var3d.net.center.android.VAndroidLauncher;

public class AndroidLauncher extends VAndroidLauncher {
	public final static String P_KEY = "P_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new WulinGame(this), config);
		
		//加载隐私政策弹框
		final SharedPreferences setinfo=getPreferences(Activity.MODE_PRIVATE);
		// Defaults to false, so a first launch or cleared preferences shows the dialog.
		boolean isShare=setinfo.getBoolean(P_KEY, false);
		if (!isShare)
		{
			PrivateDialog.getInstace()
				.message("")
				.sure("同意")
				.tips("隐私政策")
				.cancle("退出应用")
				.setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
					
					@Override
					public void userClick()
					{
						Uri toCall = Uri.parse("http://game-site.example/privacy.php");
						Intent callIntent = new Intent(Intent.ACTION_VIEW, toCall);
						// Opens the policy page in whichever app handles a view intent.
						startActivity(callIntent);
					}
					
					@Override
					public void termsClick()
					{
						
					}
					
					@Override
					public void sureClick()
					{
						// apply saves in the background, without blocking the click.
						setinfo.edit().putBoolean(P_KEY, true).apply();
					}
					
					@Override
					public void cancleClick()
					{
						// Declining closes the activity and stores nothing, so the dialog returns
						// on the next launch.
						finish();
					}
				}).create(this);
		}
	}
}
