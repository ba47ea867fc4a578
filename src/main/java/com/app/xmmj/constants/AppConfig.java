/*
 * Holds build-mode switches, server address roots and broadcast codes, which other classes read as
 * static fields.
 */
package com.app.xmmj.constants;

public class AppConfig {
	//生产模式
	public static final Boolean PRODUCTION_MODEL = false;
	//调试模式
	public static final Boolean DEBUG_MODEL = true;

	public static final Boolean DEBUG_TEST_DATA = DEBUG_MODEL;
	
	//后台地址
	public final static String IP_PORT =  "http://server.example/";

	public static String O_IN_IP_PORT = "";

	/**
	 * Built once when the class loads, so a later assignment to O_IN_IP_PORT does not change this
	 * value.
	 */
	public static String OA_IP_PORT  = O_IN_IP_PORT + "oa/v1.0/";

	/**
	 * 广播部分code
	 */
	public static final int BROADCAST_PUSH = 279080;				// 推送
	public static final int BROADCAST_LOGIN = 279081;				// 登陆成功
	public static final int BROADCAST_LOGOUT = 279088;				// 注销账号
	
	
	

}
