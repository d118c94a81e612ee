/*
 * Exposes one public, reassignable static string that any code may read or change.
 */
package com.Tornefen.model;

public class UrlBean {

	/**
	 * 域名
	 */
	public static String
			URL = "http://www.shopmall.example/phone/";

}
