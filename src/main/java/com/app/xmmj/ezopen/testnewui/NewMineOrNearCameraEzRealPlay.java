package com.app.xmmj.ezopen.testnewui;

import com.app.xmmj.ezopen.uikit.PlayActivity;

/**
 * The live player opened on a camera opened with full rights. It is PlayActivity under the name
 * its callers use: they hand it the same extras (the camera and device, "fromtype",
 * "extra:permission", "iscollect", "title", "verifycode"), and those choose what the player
 * offers.
 */
public class NewMineOrNearCameraEzRealPlay extends PlayActivity {
}
