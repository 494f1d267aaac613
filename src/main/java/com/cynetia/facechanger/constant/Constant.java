/*
 * Mutable static strings: an app identifier and the store link used when sharing.
 */
package com.cynetia.facechanger.constant;

public class Constant {

	public static String FBID = "YOUR_FACEBOOK_APP_ID";
	public static String AppUrl = "https://play.google.com/store/apps/details?id=com.example.facechanger.app";
}
