/*
 * Drives the request path end to end against the local backend. A logged-in history screen must
 * get both its add-money and withdraw lists. A stopped backend must lead to the no-connection
 * toast and a closed screen. An active VPN network must stop a login from sending or opening
 * anything.
 */
package com.velnevel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RequestNetwork through a real screen: params to the server, the answer back with its tag; errors; the VPN guard. */
public class RequestTest extends AppTest {

	@Test
	public void answersReachTheListenerWithTheirTag() {
		logIn("rahim@gmail.com", "rahim123");
		Activity history = open(ShakibHistoryActivity.class);
		ListView addMoney = history.findViewById(R.id.ListView1);
		// The list fills after an asynchronous answer, so the adapter is awaited before counting;
		// rahim's seed holds three add-money rows and two withdraw rows.
		waitFor(() -> addMoney.getAdapter() != null);
		assertEquals(3, addMoney.getAdapter().getCount());

		// The second tab sends its own request, and that answer must land in ListView2 rather than
		// ListView1.
		click(history, R.id.Type2);
		ListView withdraw = history.findViewById(R.id.ListView2);
		waitFor(() -> withdraw.getAdapter() != null);
		assertEquals(2, withdraw.getAdapter().getCount());
	}

	@Test
	public void noServerGivesTheErrorPath() {
		// Stopping the server first makes every request in this test fail to connect.
		server.stop();
		logIn("rahim@gmail.com", "rahim123");
		Activity history = open(ShakibHistoryActivity.class);
		waitForToast("NO CONNECTION !");
		assertTrue(history.isFinishing());
	}

	@Test
	public void vpnClosesTheAppInsteadOfCallingOut() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
		// Only the active network gets the VPN transport, so the login click runs while a VPN
		// connection is in place.
		shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpn);

		Activity login = open(ShakibLoginActivity.class);
		type(login, R.id.Email, "rahim@gmail.com");
		type(login, R.id.Password, "rahim123");
		click(login, R.id.Login);
		assertTrue(login.isFinishing());
		// No started activity shows that the click closed the screen without reaching home.
		assertNull(nextStarted(login));
	}
}
