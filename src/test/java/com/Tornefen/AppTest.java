/*
 * Robolectric tests that drive the app through its JavaScript bridge. Each test gets a
 * MainActivity built through setup() and the InitData object registered as "android" on its
 * WebView, calls bridge methods as the page would, and checks started intents, toasts, dialogs and
 * stored values. Installed apps are faked through the shadow package manager to choose between
 * opening an app and its market page. Work posted to the main looper needs idle() before its
 * dialogs or callbacks can be seen.
 */
package com.Tornefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.*;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.Tornefen.alipay.Alipay;
import com.Tornefen.main.*;
import com.Tornefen.model.UrlBean;
import com.Tornefen.util.*;
import com.Tornefen.wxpay.WxPayKey;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.smtt.sdk.QbSdk;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance per test, so every test gets a fresh activity; this field must
	 * come before bridge, which reads it.
	 */
	private final MainActivity activity = start();
	private final InitData bridge = bridge(activity);
	/**
	 * Collects the Alipay listener's calls; awaitPayment stops polling once it is non-empty.
	 */
	private final StringBuilder heard = new StringBuilder();

	/**
	 * Target type for the JsonUtils checks; only name is filled from JSON.
	 */
	static class Item {
		String name;
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static WebView webView(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view's first child is the X5 WebView; its getView result is cast to the
		// platform WebView so shadowOf can read loaded URLs and interfaces.
		return (WebView) ((com.tencent.smtt.sdk.WebView) content.getChildAt(0)).getView();
	}

	static InitData bridge(MainActivity activity) {
		return (InitData) shadowOf(webView(activity)).getJavascriptInterface("android");
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// After this getPackageInfo finds the name, which is the check isAvilible, ShareAction and
		// WXAPIFactory use to decide an app is present.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private Intent nextActivity() {
		// Each call takes the oldest unread started activity, or null when none, so one start can
		// be read only once.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void idle() {
		// Runs what is queued on the main looper, such as runOnUiThread posts and dialog shows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unpaid() {
		// resultStatus is static and outlives a test, so it is reset to the unpaid 4000 after each
		// one.
		PayTask.resultStatus = "4000";
	}

	@Test
	public void launcherLoadsShopWithBridgeAndStoresPushId() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.Tornefen");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		ShadowWebView web = shadowOf(webView(Robolectric.buildActivity(MainActivity.class, launch).setup().get()));
		assertEquals(UrlBean.URL, web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("android") instanceof InitData);
		// Passes only if launch saved the push registration ID under regId.
		assertFalse(DataStorage.getData(app, "regId").isEmpty());
	}

	@Test
	public void startsX5ServiceAndCoreIsInited() {
		// The application starts this service when it is created, so it is already queued before
		// the test runs.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MyWebApplication.AdvanceLoadX5Service.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MyWebApplication.AdvanceLoadX5Service.class, service).create();
		assertTrue(QbSdk.isTbsCoreInited());
	}

	private ShadowAlertDialog shareBoard() {
		// The first URL goes to the WeChat entries and the second to the QQ ones; the board shows
		// through the main looper, hence idle.
		bridge.shareTitleTextUrlOneUrlTwo("标题", "内容", "http://wx.example/1", "http://q.example/2");
		idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shareBoardListsFivePlatformsAndSendsChosenOnesLink() {
		ShadowAlertDialog board = shareBoard();
		assertArrayEquals(new String[] { "新浪微博", "QQ", "QQ空间", "微信", "微信朋友圈" }, board.getItems());
		install("com.tencent.mm");
		// Item 3 is 微信; the sent text ends with a space and the first URL, and the success toast
		// names the platform by its constant.
		board.clickOnItem(3);
		Intent sent = nextActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://wx.example/1"));
		assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareToMissingAppGivesFailureToast() {
		// No apps are installed, so 新浪微博 fails the package check, nothing starts and the failure
		// toast follows.
		shareBoard().clickOnItem(0);
		assertNull(nextActivity());
		assertEquals("SINA 分享失败啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapAppsNavigateOrMarketOpens() {
		// With no map app installed the market page of com.autonavi.minimap opens; with only
		// com.baidu.BaiduMap installed, that app navigates directly.
		bridge.getLatitudeLongitude(30.5, 114.25);
		assertEquals("market://details?id=com.autonavi.minimap", nextActivity().getDataString());
		install("com.baidu.BaiduMap");
		bridge.getLatitudeLongitude(30.5, 114.25);
		assertEquals("baidumap://map/navi?location=30.5,114.25&coord_type=gcj02", nextActivity().getDataString());
	}

	@Test
	public void twoMapAppsAreChosenInSheet() {
		install("com.autonavi.minimap");
		install("com.google.android.apps.maps");
		// Two installed map apps give a sheet of two options plus cancel, three buttons; clicking
		// index 1 picks Google Maps.
		bridge.getLatitudeLongitude(30.5, 114.25);
		idle();
		DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("actionSheet");
		ViewGroup panel = (ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, panel.getChildCount());
		assertEquals("高德地图", ((Button) panel.getChildAt(0)).getText().toString());
		assertEquals("谷歌地图", ((Button) panel.getChildAt(1)).getText().toString());
		panel.getChildAt(1).performClick();
		assertEquals("google.navigation:q=30.5,114.25", nextActivity().getDataString());
	}

	@Test
	public void locationNeedsPermissionAndFix() {
		// This activity has no location permission, so latitude stays at 0.0.
		assertEquals(0.0, bridge.getLatitude(), 0);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5);
		fix.setLongitude(114.25);
		shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The fix and the grant are in place before this new activity is built, so its bridge sees
		// the cached GPS point.
		InitData granted = bridge(start());
		assertEquals(30.5, granted.getLatitude(), 0);
		assertEquals(114.25, granted.getlongitude(), 0);
	}

	@Test
	public void scannerOpensMainActivityOnQrCodeOnly() throws Exception {
		// Permission is granted before building the scanner so its onResume opens the camera.
		bridge.scan();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, nextActivity()).setup().get();
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		int width = camera.getParameters().getPreviewSize().width;
		// A preview frame is width×height luminance bytes plus half as many again for colour; all
		// 255 is a blank white frame with no code, so nothing starts.
		byte[] frame = new byte[width * camera.getParameters().getPreviewSize().height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame);
		assertNull(nextActivity());
		BitMatrix code = new QRCodeWriter().encode("http://shop.example/7", BarcodeFormat.QR_CODE, 200, 200);
		for (int i = 0; i < 200 * 200; i++) {
			// Pixel i of the 200×200 code goes to row i/200, column i%200 of the luminance plane,
			// e.g. i = 201 lands at frame[width + 1]; dark modules are 0, light ones 255.
			frame[i / 200 * width + i % 200] = (byte) (code.get(i % 200, i / 200) ? 0 : 255);
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(scanner.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextActivity()).setup().get();
		assertEquals("http://shop.example/7", shadowOf(webView(main)).getLastLoadedUrl());
	}

	private void awaitPayment() throws InterruptedException {
		// Polls up to 500 × 10 ms, about 5 s, until the listener heard something or a toast
		// appeared, idling each round so the pay thread's runOnUiThread post gets to run.
		for (int i = 0; i < 500 && heard.length() == 0 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void aliPayUnpaidShowsFailure() throws InterruptedException {
		bridge.aliPay("order=1");
		awaitPayment();
		// The default 4000 is none of the handled codes, so the failure toast appears.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aliPayStatusReachesListener() throws InterruptedException {
		Alipay alipay = new Alipay(activity);
		alipay.setListener(new Alipay.OnAlipayListener() {
			public void onSuccess() {
				heard.append("success");
			}

			public void onCancel() {
				heard.append("cancel");
			}

			public void onWait() {
				heard.append("wait");
			}
		});
		String answers = "";
		// Each code runs separately with heard cleared, giving "success,cancel," and no toast.
		for (String status : new String[] { "9000", "6001" }) {
			PayTask.resultStatus = status;
			heard.setLength(0);
			alipay.pay("order=1");
			awaitPayment();
			answers += heard + ",";
		}
		assertEquals("success,cancel,", answers);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void wxPayStartsWeChatWithRequest() {
		install("com.tencent.mm");
		bridge.wxPayPreNonTimeSign("p1", "prepay2", "nonce3", "1700000000", "sign4");
		Bundle sent = nextActivity().getExtras();
		for (String pair : new String[] { "appId=" + WxPayKey.APP_ID, "partnerId=p1", "prepayId=prepay2",
				"nonceStr=nonce3", "timeStamp=1700000000", "sign=sign4", "packageValue=Sign=WXPay" }) {
			// Comparing "key=value" strings makes a failure show which key differs.
			assertEquals(pair, pair.split("=")[0] + "=" + sent.getString(pair.split("=")[0]));
		}
	}

	@Test
	public void phoneDialsNumberUnlessEmpty() {
		// An empty number starts no activity.
		bridge.phone("");
		assertNull(nextActivity());
		bridge.phone("10086");
		Intent dial = nextActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
	}

	@Test
	public void goTbOpensTaobaoOrMarket() {
		String url = "https://item.taobao.example/1";
		bridge.goTb(url);
		// Without com.taobao.taobao its market page opens; once installed, the URL goes to that
		// package.
		assertEquals("market://details?id=com.taobao.taobao", nextActivity().getDataString());
		install("com.taobao.taobao");
		bridge.goTb(url);
		Intent open = nextActivity();
		assertEquals("com.taobao.taobao", open.getPackage());
		assertEquals(url, open.getDataString());
	}

	@Test
	public void applicationIdIsPushRegistration() {
		assertFalse(bridge.getApplicationId().isEmpty());
		assertEquals(JPushInterface.getRegistrationID(activity), bridge.getApplicationId());
	}

	@Test
	public void cacheSizeInMegabytesThenCleared() throws IOException {
		// 1 MiB in smart_hr/img plus 512 KiB in smart_hr is 1536 KiB, reported as "1.5"; after
		// clearCache both files are gone and it reads "0.0".
		File dir = new File(activity.getCacheDir(), "smart_hr/img");
		dir.mkdirs();
		new RandomAccessFile(new File(dir, "a"), "rw").setLength(1024 * 1024);
		new RandomAccessFile(new File(dir.getParentFile(), "b"), "rw").setLength(512 * 1024);
		assertEquals("1.5", bridge.getCache());
		bridge.clearCache();
		assertEquals("0.0", bridge.getCache());
	}

	@Test
	public void jsonUtilsRules() {
		// A null class, empty text or broken JSON gives null, as does a missing key; an empty key
		// parses the whole object, while toBeans throws JsonParseException instead of returning
		// null.
		assertNull(JsonUtils.fromJson("{}", (Class<Item>) null));
		assertNull(JsonUtils.fromJson("", Item.class));
		assertNull(JsonUtils.fromJson("{bad", Item.class));
		assertNull(JsonUtils.fromJson("{\"a\":{}}", Item.class, "b"));
		assertEquals("x", JsonUtils.fromJson("{\"name\":\"x\"}", Item.class, "").name);
		assertEquals("y", JsonUtils.fromJson("{\"a\":{\"name\":\"y\"}}", Item.class, "a").name);
		TypeToken<LinkedList<Item>> list = new TypeToken<LinkedList<Item>>() {};
		assertEquals("z", JsonUtils.toBeans("[{\"name\":\"z\"}]", list).get(0).name);
		try {
			JsonUtils.toBeans("[{", list);
			fail();
		} catch (JsonParseException expected) {
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dipToPxUsesDensity() {
		// xhdpi has density 2.0, so 10 dp is 20 px.
		assertEquals(20f, DeviceUtils.dipToPx(10), 0);
	}
}
