/* Stand-in for RongCloud (io.rong): the coordinate system of a shared position. */
package io.rong.imlib.location;

public enum RealTimeLocationType {
    GCJ02
}
