/*
 * Holds string keys naming the camera and contacts permissions.
 */
package com.app.xmmj.common;

public class PermissionCommonType {
	/** 拍照权限 */
	public static String CameraPermission = "camera";

	public static String ContactPermissiont = "read_contacts";
}
