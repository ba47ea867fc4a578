package com.app.xmmj.bean;

/**
 * Events about real-time location sharing in a conversation, posted on the event bus.
 */
public class RongEvent {

    /** A participant's position arrived. */
    public static class RealTimeLocationReceiveEvent {
        private String userId;
        private double latitude;
        private double longitude;

        /**
         * Each call returns a new instance. The fields are set only here and have no setters, so
         * an event cannot change after it is posted.
         */
        public static RealTimeLocationReceiveEvent obtain(String userId, double latitude, double longitude) {
            RealTimeLocationReceiveEvent event = new RealTimeLocationReceiveEvent();
            event.userId = userId;
            event.latitude = latitude;
            event.longitude = longitude;
            return event;
        }

        public String getUserId() {
            return userId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /** A participant joined the sharing. */
    public static class RealTimeLocationJoinEvent {
        private String userId;

        /**
         * Join and quit events carry only the user id, so subscribers tell them apart by class.
         */
        public static RealTimeLocationJoinEvent obtain(String userId) {
            RealTimeLocationJoinEvent event = new RealTimeLocationJoinEvent();
            event.userId = userId;
            return event;
        }

        public String getUserId() {
            return userId;
        }
    }

    /** A participant left the sharing. */
    public static class RealTimeLocationQuitEvent {
        private String userId;

        public static RealTimeLocationQuitEvent obtain(String userId) {
            RealTimeLocationQuitEvent event = new RealTimeLocationQuitEvent();
            event.userId = userId;
            return event;
        }

        public String getUserId() {
            return userId;
        }
    }

    /** The current user joined the sharing. */
    public static class RealTimeLocationMySelfJoinEvent {
    }
}
