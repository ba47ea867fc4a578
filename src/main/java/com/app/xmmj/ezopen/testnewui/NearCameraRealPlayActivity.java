package com.app.xmmj.ezopen.testnewui;

import com.app.xmmj.ezopen.uikit.PlayActivity;

/**
 * The live player opened on a camera opened without full rights (a nearby, shared or locked one).
 * It is PlayActivity under the name its callers use: they hand it the same extras (the camera and
 * device, "fromtype", "extra:permission", "iscollect", "title", "verifycode"), and those choose
 * what the player offers.
 */
public class NearCameraRealPlayActivity extends PlayActivity {
}
