/*
 * Stand-in for the payment gateway / billing service behind the automatic add-money screen
 * (ShakibPaymentActivity). No real gateway is reached: every payment answers unpaid, unless a
 * test's own call to setPaidForTest(true) says otherwise.
 */
package payment;

public class PaymentGateway {
	
	private static boolean paid = false;
	
	/** Asks the gateway to take the amount; true only when it reports the payment as paid. */
	public static boolean pay(double amount) {
		return paid && amount > 0;
	}
	
	/** Whether the gateway reports payments as paid (the backend checks this before crediting). */
	public static boolean isPaid() {
		return paid;
	}
	
	/** For tests only: makes the gateway report payments as paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}
}
