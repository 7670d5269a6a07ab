/*
 * Stand-in game master, not part of the program: a plain replacement for the server that runs
 * general game playing matches. It plays one match of a game description between player servers
 * on this machine and uses the project's own Game to know the legal moves, the next state and
 * the end. Run it with the single-file source launcher on 003_core's class path:
 *
 *   java -cp "003_core/target/classes:003_core/target/lib/*" stubs/GameMaster.java \
 *        stubs/tictactoe.kif <startclock> <playclock> <host:port of each role, in role order>
 */
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.gdl.core.model.utils.Game;

public class GameMaster {

    static final HttpClient CLIENT = HttpClient.newHttpClient();

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("java GameMaster.java <game.kif> <startclock> <playclock> <host:port per role>");
            System.exit(2);
        }
        // Comments are left out: the description travels in one message.
        String rules = Files.readString(Path.of(args[0])).replaceAll(";[^\n]*", "").toLowerCase();
        int startClock = Integer.parseInt(args[1]);
        int playClock = Integer.parseInt(args[2]);
        List<String> players = Arrays.asList(args).subList(3, args.length);
        Game game = new Game(rules);
        String[] roles = game.getRoleNames();
        if (players.size() != roles.length) {
            System.out.println("The game has the roles " + Arrays.toString(roles) + ", one player address each.");
            System.exit(2);
        }
        String id = "match" + System.currentTimeMillis();
        String[] messages = new String[roles.length];
        for (int i = 0; i < roles.length; i++) {
            messages[i] = "(START " + id + " " + roles[i] + " (" + rules + ") " + startClock + " " + playClock + ")";
        }
        System.out.println("START: " + Arrays.toString(sendAll(players, messages, startClock)));

        IGameNode node = game.getInitialNode();
        String moves = "nil";
        for (int step = 1; !node.isTerminal(); step++) {
            Arrays.fill(messages, "(PLAY " + id + " " + moves + ")");
            String[] answers = sendAll(players, messages, playClock);
            IMove[][] legalMoves = game.getLegalMoves(node);
            IMove[] joint = new IMove[roles.length];
            for (int i = 0; i < roles.length; i++) {
                for (IMove move : legalMoves[i]) {
                    if (move.getMove().equalsIgnoreCase(answers[i].trim().replaceAll("\\s+", " "))) {
                        joint[i] = move;
                    }
                }
                if (joint[i] == null) {
                    System.out.println("Illegal move of " + roles[i] + ": " + answers[i]);
                    System.exit(1);
                }
            }
            moves = Arrays.toString(joint).replace("[", "(").replace("]", ")").replace(",", "");
            System.out.println("Step " + step + ": " + moves);
            node = game.getNextNode(node, joint);
        }
        System.out.println("Goal values: " + Arrays.toString(game.getGoalValues(node)) + " for "
                + Arrays.toString(roles));
        Arrays.fill(messages, "(STOP " + id + " " + moves + ")");
        System.out.println("STOP: " + Arrays.toString(sendAll(players, messages, playClock)));
    }

    /** Posts each player its message at the same time and waits for all answers. */
    static String[] sendAll(List<String> players, String[] messages, int clock) {
        CompletableFuture<?>[] answers = new CompletableFuture<?>[messages.length];
        for (int i = 0; i < messages.length; i++) {
            HttpRequest request = HttpRequest.newBuilder(URI.create("http://" + players.get(i) + "/"))
                    .timeout(Duration.ofSeconds(clock + 5)).header("Content-Type", "text/acl")
                    .POST(HttpRequest.BodyPublishers.ofString(messages[i])).build();
            answers[i] = CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString());
        }
        String[] bodies = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            bodies[i] = ((HttpResponse<?>) answers[i].join()).body().toString();
        }
        return bodies;
    }
}
