/* Stand-in for RongCloud (io.rong): audio/video calls, a device service that is not rebuilt. */
package io.rong.callkit;

import io.rong.imkit.RongIM;

public class RongCallKit {
    private static RongIM.IGroupMembersProvider groupMemberProvider;

    /** Keeps who may be called in a group; no call is placed by this stand-in. */
    public static void setGroupMemberProvider(RongIM.IGroupMembersProvider provider) {
        groupMemberProvider = provider;
    }
}
