/* Stand-in for RongCloud (io.rong): the details handed over when a customer-service chat opens. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {
        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
