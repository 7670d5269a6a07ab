package de.ixnelin.inf.ggp.basicplayer;

import java.io.IOException;
import java.util.Map;

import org.eclipse.palamedes.gdl.connection.Player;
import org.eclipse.palamedes.gdl.connection.PlayerServer;

/* 
 * Class:
 * KartoffelPlayerServer
 * 
 * Description:
 * This Class instances the PlayerServer of Palamedes.
 * It is necessary to play over the network.
 */
public class KartoffelPlayerServer extends PlayerServer {

	public KartoffelPlayerServer(Player player, int port,
			Map<String, String> options) throws IOException {
		super(player, port, options);
	}

    public static void main(String[] args) {
        try {
        	// The options are parsed from the command-line arguments, and the port is taken from
        	// them.
        	Map<String, String> options = getOptions(args);
			KartoffelPlayerServer playerServer = new KartoffelPlayerServer(
					new KartoffelPlayer(), PlayerServer.getPort(options),
					options);
			// Blocks until the server exits. A failed start prints the trace and exits with status
			// -1.
			playerServer.waitForExit();
		} catch (IOException ex) {
			ex.printStackTrace();
			System.exit(-1);
		}
    }
}
