/*
 * Launches the app the way the launcher would and prints the application class, the launched
 * activity, the WebView's last URL and the bridge object's class. It resolves the package's launch
 * intent and builds whichever activity that intent names through its full start-up. It asserts
 * nothing and fails only if a step throws, for example when the launched screen has no WebView as
 * its first content child.
 */
package com.Tornefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as Android does and prints its main screen: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.Tornefen");
		String launcher = launch.getComponent().getClassName();
		// Loading the class by name follows the manifest's launcher entry instead of naming
		// MainActivity.
		Activity main = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
		ShadowWebView web = shadowOf(AppTest.webView(main));
		System.out.println(main.getApplication().getClass().getName() + " started " + launcher + ": loaded "
				+ web.getLastLoadedUrl() + ", bridge android = " + web.getJavascriptInterface("android").getClass().getName());
	}
}
