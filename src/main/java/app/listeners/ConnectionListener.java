package app.listeners;

/**
 * The billing connection role of MultiAdapter (type 16), which MenuActivity hands to
 * BillingClient.startConnection.
 */
public interface ConnectionListener {
}
