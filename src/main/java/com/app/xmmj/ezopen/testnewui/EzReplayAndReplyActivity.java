package com.app.xmmj.ezopen.testnewui;

import com.app.xmmj.ezopen.uikit.PlayActivity;

/**
 * The live player opened on a camera I own (the players log under this name). It is PlayActivity
 * under the name its callers use: they hand it the same extras (the camera and device, "fromtype",
 * "extra:permission", "iscollect", "title", "verifycode"), and those choose what the player
 * offers.
 */
public class EzReplayAndReplyActivity extends PlayActivity {
}
