/*
 * Tests the player over HTTP and directly. The first test starts a server on a free port and sends
 * START, PLAY and STOP as a game master would, checking answers and timing; the others call
 * Message and Player without a network.
 */
package org.eclipse.palamedes.gdl.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.eclipse.palamedes.gdl.core.model.utils.GameTest;
import org.junit.Test;

public class PlayerServerTest {

	/** Posts a message to the player server on this machine and returns its answer. */
	public static String post(int port, String message) throws Exception {
		// Posts to the root path and blocks until the whole answer body is read as a string.
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/"))
				.POST(HttpRequest.BodyPublishers.ofString(message)).build(), HttpResponse.BodyHandlers.ofString())
				.body();
	}

	public static int freePort() throws Exception {
		// Port 0 makes the system choose an unused port; the socket is closed on return so the
		// server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void defaultPlayerPlaysWithinThePlayClock() throws Exception {
		Player player = new Player();
		Map<String, String> options = PlayerServer.getOptions(new String[] { "-port", "" + freePort() });
		int port = PlayerServer.getPort(options);
		new PlayerServer(player, port, options);
		// Start and play clocks are 3 seconds each, so the PLAY answer must come back within 3000
		// ms.
		assertEquals("READY", post(port, "(START m1 xplayer (" + GameTest.ticTacToe() + ") 3 3)"));
		long start = System.currentTimeMillis();
		String move = post(port, "(PLAY m1 NIL)");
		assertTrue(System.currentTimeMillis() - start < 3000);
		assertTrue(move, move.matches("\\(MARK [1-3] [1-3]\\)"));
		// Field 1 of the '#'-separated extension must be above 0 and field 2 in the range (0, 1].
		String[] values = player.getSlaveExtention().split("#");
		assertTrue(Double.parseDouble(values[1]) > 0);
		assertTrue(Double.parseDouble(values[2]) > 0 && Double.parseDouble(values[2]) <= 1);
		// Sends back the last joint move in role order, xplayer's mark then oplayer's NOOP; the
		// expected answer is NOOP.
		assertEquals("NOOP", post(port, "(PLAY m1 (" + move + " NOOP))"));
		assertEquals("DONE", post(port, "(STOP m1 NIL)"));
	}

	@Test
	public void messagesReadInLowerCase() {
		// Command and role come back in lower case; the game description loses only its outer
		// parentheses.
		Message start = new Message("(START m1 XPlayer ((role xplayer) (init (f 1))) 30 10)");
		assertEquals("start", start.getCommand());
		assertEquals("xplayer", start.getRole());
		assertEquals("(role xplayer) (init (f 1))", start.getGameDescription());
		assertEquals(30, start.getStartClock());
		assertEquals(10, start.getPlayClock());
		assertFalse(start.hasMoves());
		assertFalse(new Message("(PLAY m1 NIL)").hasMoves());
		Message stop = new Message("(STOP m1 ((MARK 1 1) noop))");
		assertEquals("m1", stop.getMatchId());
		assertArrayEquals(new String[] { "(mark 1 1)", "noop" }, stop.getMoves());
		assertEquals(4001, PlayerServer.getPort(PlayerServer.getOptions(new String[0])));
	}

	@Test
	public void movesAreMatchedToRolesAndMatchIdsChecked() {
		Player player = new Player();
		try {
			// Before any START there is no match, so the check throws with this message.
			player.checkMatchId(new Message("(PLAY m1 NIL)"));
			fail();
		} catch (RuntimeException e) {
			assertEquals("Found no running match.", e.getMessage());
		}
		player.commandStart(new Message("(START m1 xplayer (" + GameTest.ticTacToe() + ") 3 3)"));
		Message foreign = new Message("(PLAY m2 ((MARK 1 1) NOOP))");
		player.checkMatchId(foreign);
		// Each move is paired with the role at the same position, giving the "(does role move)"
		// form that Match.makeTurn parses.
		assertArrayEquals(new String[] { "(does xplayer (mark 1 1))", "(does oplayer noop)" },
				player.prepareMoves(foreign));
	}
}
