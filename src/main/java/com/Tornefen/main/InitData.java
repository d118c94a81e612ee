/*
 * Bridges calls from a web page to native features: sharing, map navigation, location, scanning,
 * dialing, payment, opening a shop app, the push registration ID and cache handling. Navigation is
 * stateful: getLatitudeLongitude stores the destination and the label list, then either calls go
 * at once or shows an action sheet whose click callback calls go later with the stored values. The
 * two coordinate getters share the isFirst flag and the mapModel that the location listener
 * replaces. The remaining methods are independent one-shot calls that start an activity or
 * delegate to a helper.
 */
package com.Tornefen.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.Tornefen.R;
import com.Tornefen.alipay.Alipay;
import com.Tornefen.model.MapModel;
import com.Tornefen.share.UmShareUtil;
import com.Tornefen.util.ActionSheet;
import com.Tornefen.util.DataStorage;
import com.Tornefen.util.LocalUtils;
import com.Tornefen.util.LocationManager;
import com.Tornefen.util.NavigationUtil;
import com.Tornefen.wxpay.Wxpay;
import com.amap.api.maps.model.LatLng;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the sheet listener so that the map-choice menu built in showActionSheet reports its
 * clicks back to this same object.
 */
public class InitData implements ActionSheet.ActionSheetListener {

	private Context context;
	private FragmentActivity mActivity;
	/**
	 * Starts as an empty model and is replaced whole by each location fix; the getters treat a
	 * coordinate of exactly 0.0 as "no fix yet".
	 */
	private MapModel mapModel = new MapModel();
	/**
	 * Destination saved by getLatitudeLongitude so that go can still read it when it runs later
	 * from the sheet click.
	 */
	private double lat, lon;
	private UmShareUtil mShareUtil;

	public InitData(Context context, FragmentActivity mActivity) {
		this.context = context;
		this.mActivity = mActivity;
		// One share helper serves every share call; each call overwrites all five of its contents.
		mShareUtil = new UmShareUtil(mActivity, mActivity);
	}

	/**
	 * 分享
	 * 
	 * @param title
	 *            分享标题
	 * @param content
	 *            分享内容
	 * @param shareWxUrl
	 *            （微信、微信朋友圈）分享链接
	 * @param shareQUrl
	 *            （QQ、QQ空间、新浪微博）分享链接
	 */
	@JavascriptInterface
	public void shareTitleTextUrlOneUrlTwo(String title, String content,
			String shareWxUrl, String shareQUrl) {
		// The first three targets get shareQUrl and the last two get shareWxUrl. All five must be
		// set before initializeData, which builds the board from them.
		mShareUtil.addQqData(title, content, shareQUrl);
		mShareUtil.addQqZoneData(title, content, shareQUrl);
		mShareUtil.addsSinaData(title, content, shareQUrl);
		mShareUtil.addWxZoneData(title, content, shareWxUrl);
		mShareUtil.addWxcZoneData(title, content, shareWxUrl);
		mShareUtil.initializeData();
		mShareUtil.openUmDialog();
	}

	/**
	 * Labels shown in the sheet, in the same order as gpsList; a click index from the sheet is
	 * only meaningful against this array.
	 */
	private String[] gpsButton;
	private List<String> gpsList = new ArrayList<>();

	/**
	 * 打开地图
	 */
	@JavascriptInterface
	public void getLatitudeLongitude(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
		// Cleared so that labels from an earlier call do not pile up.
		gpsList.clear();
		if (NavigationUtil.isAvilible(mActivity, "com.autonavi.minimap")) {
			gpsList.add(mActivity.getResources().getString(
					R.string.send_goods_gps_gaode));
		}
		if (NavigationUtil.isAvilible(mActivity, "com.baidu.BaiduMap")) {
			gpsList.add(mActivity.getResources().getString(
					R.string.send_goods_gps_baidu));
		}
		if (NavigationUtil
				.isAvilible(mActivity, "com.google.android.apps.maps")) {
			gpsList.add(mActivity.getResources().getString(
					R.string.send_goods_gps_guge));
		}
		// No app found opens a store page, one app navigates directly with no menu, and two or
		// more show the sheet; for example, two installed apps give a two-entry gpsButton.
		if (gpsList.size() == 0) {
			// 去应用市场下载地图
			Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mActivity.startActivity(it);
		} else if (gpsList.size() == 1) {
			go(gpsList.get(0));
		} else {
			// The sheet builder takes an array, so the list is copied into one.
			gpsButton = new String[gpsList.size()];
			for (int i = 0; i < gpsList.size(); i++) {
				gpsButton[i] = gpsList.get(i);
			}
			showActionSheet();
		}
	}

	public void showActionSheet() {
		// 弹出菜单
		mActivity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet
				.createBuilder(
						mActivity,
						mActivity.getSupportFragmentManager())
				.setCancelButtonTitle(
						mActivity.getResources().getString(
								R.string.report_order_zp_cancal))
				.setOtherButtonTitles(gpsButton).setCancelableOnTouchOutside(
						true).setListener(this).show();
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the first label shown, which is gpsList.get(0).
		go(gpsButton[index]);
	}

	/**
	 * 选择地图跳转
	 * 
	 * @param gpsName
	 *            地图名称
	 */
	private void go(String gpsName) {
		// Uses the coordinates from the most recent getLatitudeLongitude call.
		LatLng clLatLng = new LatLng(lat, lon);
		// The label is the only thing carried from the list, so it is matched against the same
		// resource strings. Any label that matches neither of the first two falls through to the
		// third app.
		if (gpsName.equals(mActivity.getResources().getString(
				R.string.send_goods_gps_gaode))) {
			NavigationUtil.goToGaoDeMap(mActivity, clLatLng);
		} else if (gpsName.equals(mActivity.getResources().getString(
				R.string.send_goods_gps_baidu))) {
			NavigationUtil.goToBaiDuMap(mActivity, clLatLng);
		} else {
			NavigationUtil.goGugeMap(mActivity, clLatLng);
		}
	}

	/**
	 * Shared by both coordinate getters: whichever is called first starts the location request and
	 * clears the flag, so the other takes the retry path instead.
	 */
	boolean isFirst = true;

	/**
	 * 获取纬度
	 */
	@JavascriptInterface
	public double getLatitude() {
		// The value returned is whatever mapModel holds when getLocation returns. A fix that
		// reaches the listener later is seen only by a later call.
		if (isFirst) {
			isFirst = false;
			getLocation();
		} else {
			// Re-requests a fix only while the latitude is still 0.0 and fine-location permission
			// is granted.
			if (mapModel.getLatitude() == 0.0) {
				boolean gpsPermission = mActivity.getPackageManager()
						.checkPermission(
								Manifest.permission.ACCESS_FINE_LOCATION,
								mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
				if (gpsPermission) {
					getLocation();
				}
			}
		}
		return mapModel.getLatitude();
	}

	/**
	 * 获取经度
	 */
	@JavascriptInterface
	public double getlongitude() {
		// Mirrors getLatitude but tests the longitude.
		if (isFirst) {
			isFirst = false;
			getLocation();
		} else {
			if (mapModel.getLongitude() == 0.0) {
				boolean gpsPermission = mActivity.getPackageManager()
						.checkPermission(
								Manifest.permission.ACCESS_FINE_LOCATION,
								mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
				if (gpsPermission) {
					getLocation();
				}
			}
		}
		return mapModel.getLongitude();
	}

	/**
	 * 定位获取数据
	 */
	private void getLocation() {
		// A new manager is created per request. A fix replaces mapModel; a failure leaves the
		// previous model, so the values stay 0.0 until some fix arrives.
		LocationManager lm = new LocationManager(mActivity);
		lm.location(new LocationManager.MyLocationListener() {
			@Override
			public void onLocationFailure() {
			}

			@Override
			public void onLocation(MapModel model) {
				mapModel = model;
			}
		});
	}

	/**
	 * 扫码
	 */
	@JavascriptInterface
	public void scan() {
		Intent intent = new Intent();
		intent.setClass(context, MipcaActivityCapture.class);// 跳转到二维码扫描界面
		context.startActivity(intent);
	}

	/**
	 * 拨打电话
	 */
	@JavascriptInterface
	public void phone(String number) {
		// An empty number opens nothing. ACTION_DIAL only fills in the dialer and places no call.
		if (!number.equals("")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
					"tel", number, null));
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 支付宝支付
	 * 
	 * @param payinfo
	 *            支付信息
	 */
	@JavascriptInterface
	public void aliPay(String payinfo) {
		Alipay alipay = new Alipay(mActivity);
		alipay.pay(payinfo);
		// Every callback body is empty, so the page receives no payment result through this
		// bridge.
		alipay.setListener(new Alipay.OnAlipayListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onWait() {
			}
		});
	}

	/**
	 * 微信支付
	 */
	@JavascriptInterface
	public void wxPayPreNonTimeSign(String partner_id, String prepay_id,
			String nonce_str, String time_stamp, String sn) {
		Wxpay wxpay = new Wxpay(mActivity);
		// The five strings are passed through unchanged and nothing is returned to the page.
		wxpay.genPayReq(partner_id, prepay_id, nonce_str, time_stamp, sn);
	}

	/**
	 * 跳转淘宝
	 * 
	 * @param url
	 *            淘宝链接
	 */
	@JavascriptInterface
	public void goTb(String url) {
		// When the app is installed, setPackage pins the view intent to it so the link opens
		// there; otherwise the store page for that package is shown.
		if (NavigationUtil.isAvilible(mActivity, "com.taobao.taobao")) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setPackage("com.taobao.taobao");// 直接用包名跳转
			context.startActivity(it);
		} else {
			// 去应用市场下载淘宝
			Uri uri = Uri.parse("market://details?id=com.taobao.taobao");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mActivity.startActivity(it);
		}
	}

	/**
	 * 设备id
	 */
	@JavascriptInterface
	public String getApplicationId() {
		// 首次启动时注册可能尚未完成，存下的为空：再向推送取一次
		if (DataStorage.getData(context, "regId").isEmpty()) {
			// If the push SDK still has no ID, an empty value is stored and the check runs again
			// on the next call.
			DataStorage.setData(context, "regId", JPushInterface.getRegistrationID(context));
		}
		return DataStorage.getData(context, "regId");
	}

	/**
	 * 获取缓存大小（MB）
	 */
	@JavascriptInterface
	public String getCache() {
		// Converts bytes to megabytes and rounds to two decimals. Locale.US keeps a dot separator
		// that parseFloat accepts. For example, 1572864 bytes gives 1.5, then "1.50", then 1.5f,
		// returned as "1.5"; an empty folder returns "0.0".
		float allCache = Float.parseFloat(String.format(Locale.US, "%.2f",
				LocalUtils.getFileSize(LocalUtils.createFileDir(context,
						"smart_hr")) / 1024f / 1024f));
		return allCache + "";
	}

	/**
	 * 清除缓存
	 */
	@JavascriptInterface
	public void clearCache() {
		// Uses the same directory name as getCache, so a following getCache measures the cleared
		// folder.
		LocalUtils.delFile(
				LocalUtils.createFileDir(context, "smart_hr"),
				true);
	}
}
