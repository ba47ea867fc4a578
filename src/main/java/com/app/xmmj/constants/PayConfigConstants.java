/*
 * Supplies the payment-interface parameters: a platform code, key and truststore file names, and a
 * certificate file chosen by AppConfig.PRODUCTION_MODEL.
 */
package com.app.xmmj.constants;

/**
 * 支付接口参数
 */

public class PayConfigConstants {

	public static final String PLAT_FORM_CODE = "YOUR_PLATFORM_CODE";
	public static final String PRIVATEKEY = "YOUR_PLATFORM_CODE_privatekey.key";
	public static final String TRUSTSTORE = "jpay.truststore";
	public static final String JPAY_CHAR = "1234567890123456";
	/**
	 * Unboxes the Boolean when the class loads; production selects jpay.cer, otherwise
	 * jpay_demo.cer.
	 */
	public static final String CERT = AppConfig.PRODUCTION_MODEL ? "jpay.cer":"jpay_demo.cer";
	

}
