/*
 * Stand-in for RongCloud (io.rong): who shares their position live in which conversation, kept in
 * memory. The positions themselves come from a device, which is not rebuilt here.
 */
package io.rong.imlib.location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationErrorCode;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationStatus;

public class LocationSharing {

    private static class Session {
        RealTimeLocationStatus status = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
        final List<String> participants = new ArrayList<String>();
        RongIMClient.RealTimeLocationListener listener;
    }

    private final Map<String, Session> sessions = new HashMap<String, Session>();

    private Session session(String key) {
        Session session = sessions.get(key);
        if (session == null) {
            session = new Session();
            sessions.put(key, session);
        }
        return session;
    }

    public RealTimeLocationErrorCode open(String key) {
        Session session = sessions.get(key);
        if (session != null && session.status != RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            return RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING;
        }
        session(key);
        return RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS;
    }

    public RealTimeLocationStatus status(String key) {
        Session session = sessions.get(key);
        return session == null ? null : session.status;
    }

    public List<String> participants(String key) {
        Session session = sessions.get(key);
        return session == null ? null : new ArrayList<String>(session.participants);
    }

    public void setListener(String key, RongIMClient.RealTimeLocationListener listener) {
        session(key).listener = listener;
    }

    /** Starting needs an idle session, joining needs an incoming one; both add userId. */
    public void enter(String key, String userId, boolean start) {
        Session session = session(key);
        RealTimeLocationStatus from = start ? RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE
                : RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING;
        // No code in this class sets a session to INCOMING, so joining never takes effect in this
        // stub. In the SDK, a session that another user started shows up as incoming.
        if (session.status != from) {
            return;
        }
        session.status = start ? RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING
                : RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED;
        session.participants.add(userId);
        if (session.listener != null) {
            session.listener.onStatusChange(session.status);
            session.listener.onParticipantsJoin(userId);
        }
    }

    public void quit(String key, String userId) {
        Session session = sessions.get(key);
        if (session == null || !session.participants.remove(userId)) {
            return;
        }
        session.status = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
        session.participants.clear();
        if (session.listener != null) {
            session.listener.onParticipantsQuit(userId);
            session.listener.onStatusChange(session.status);
        }
    }
}
