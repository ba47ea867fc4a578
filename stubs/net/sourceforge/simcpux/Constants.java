package net.sourceforge.simcpux;

/**
 * Stand-in for the pay-sample constants that the app imports; it uses only the id of the chat
 * customer-service account, which the chat stand-in (io.rong) takes as the conversation target.
 */
public final class Constants {
    public static final String RONGCLOUDCUSTOMSERVICE = "customer_service";

    private Constants() {
    }
}
