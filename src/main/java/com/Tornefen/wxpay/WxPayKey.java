/*
 * Holds static payment identifiers; Wxpay reads only APP_ID.
 */
package com.Tornefen.wxpay;

public class WxPayKey {
	
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	public static String PARTNER_ID ="";
	public static String ORDER_BILLID="";
}
