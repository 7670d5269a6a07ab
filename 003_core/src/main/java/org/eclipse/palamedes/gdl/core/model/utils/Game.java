/*
 * Answers questions about a game by backward-chaining proof over its rules. The constructor turns
 * each parsed sentence into a Rule filed under its head name, then proves the role and init facts.
 * A Node holds the facts true in a state. Legal moves, next states, goals and terminal are proved
 * on a node by a Proof, which unifies terms, records its bindings on a trail that is undone on
 * backtracking, and hands each solution to a continuation. Legal moves and goal values are cached
 * on their node, every call that takes a node checks the thread's interrupt flag first, and
 * counters of nodes and queries feed getStatistic.
 */
package org.eclipse.palamedes.gdl.core.model.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.eclipse.palamedes.gdl.core.model.IGame;
import org.eclipse.palamedes.gdl.core.model.IGameNode;
import org.eclipse.palamedes.gdl.core.model.IGameState;
import org.eclipse.palamedes.gdl.core.model.IMove;
import org.eclipse.palamedes.kif.core.ast.ASTNode;
import org.eclipse.palamedes.kif.core.ast.KIFForm;
import org.eclipse.palamedes.kif.core.ast.KIFImplication;
import org.eclipse.palamedes.kif.core.ast.KIFIndVar;
import org.eclipse.palamedes.kif.core.ast.KIFSent;
import org.eclipse.palamedes.kif.core.ast.KIFTerm;
import org.eclipse.palamedes.kif.core.parser.Parser;

/**
 * A game given by its rules in GDL. The rules are read with the KIF parser, and
 * every question about the game is proved on them: the roles from (role r),
 * the initial state from init, legal, next with the joint move as does facts,
 * goal and terminal. Rule bodies may use not (negation as failure), or, and,
 * distinct and true.
 */
public class Game implements IGame {

    /** A constant, a variable or a name with arguments. */
    private static final class Term {
        final String name;
        /**
         * Empty for constants and variables.
         */
        final Term[] args;
        /** The number of a variable in its rule; -1 for any other term. */
        final int index;
        /** What a variable is bound to, null while it is free. */
        Term value;

        Term(final String name, final Term[] args, final int index) {
            this.name = name;
            this.args = args;
            this.index = index;
        }

        /**
         * Compares only name and arguments, not index or binding. The LinkedHashSet in all() and
         * the distinct check rely on this to compare resolved terms by structure.
         */
        @Override
        public boolean equals(final Object other) {
            return other instanceof Term && name.equals(((Term) other).name)
                    && Arrays.equals(args, ((Term) other).args);
        }

        @Override
        public int hashCode() {
            return 31 * name.hashCode() + Arrays.hashCode(args);
        }

        @Override
        public String toString() {
            // Constants and variables print bare, compound terms as (name arg ...), for example
            // (mark 1 1).
            if (args.length == 0) {
                return name;
            }
            final StringBuilder sb = new StringBuilder("(").append(name);
            for (final Term arg : args) {
                sb.append(" ").append(arg);
            }
            return sb.append(")").toString();
        }
    }

    /** A rule: its head holds when all of its body holds. */
    private static final class Rule {
        final Term head;
        final Term[] body;
        /**
         * The number of distinct variables in the rule; it sizes the fresh array each time the
         * rule is used.
         */
        final int variables;

        Rule(final Term head, final Term[] body, final int variables) {
            this.head = head;
            this.body = body;
            this.variables = variables;
        }
    }

    private static final class Move implements IMove {
        /**
         * The proved legal term; getNextNode wraps it in a does fact for its role.
         */
        final Term term;

        Move(final Term term) {
            this.term = term;
        }

        @Override
        public String getMove() {
            return term.toString();
        }

        @Override
        public String toString() {
            return getMove();
        }
    }

    /** A game node: the facts that are true in it, and what was proved of it. */
    private final class Node implements IGameNode, IGameState {
        /**
         * The distinct facts proved by init or next, in the order they were first found.
         */
        final Term[] state;
        final boolean terminal;
        /**
         * Null until getLegalMoves is first called for this node, then cached.
         */
        IMove[][] legalMoves;
        int[] goalValues;

        Node(final Term[] state) {
            this.state = state;
            // Proved once, with no moves, when the node is built, so every new node costs a
            // terminal query.
            this.terminal = holds(term("terminal"), state, NONE);
            nodes++;
        }

        @Override
        public boolean isTerminal() {
            return terminal;
        }

        @Override
        public int[] getGoalValues() throws InterruptedException {
            return Game.this.getGoalValues(this);
        }
    }

    /** One proof over the facts of a state and the moves made in it. */
    private final class Proof {
        final Term[] state;
        final Term[] moves;
        /** The variables bound so far, to free them again on backtracking. */
        final List<Term> trail = new ArrayList<Term>();

        Proof(final Term[] state, final Term[] moves) {
            this.state = state;
            this.moves = moves;
        }

        /**
         * Proves goals[i..] and calls then for each proof found, until then
         * returns true.
         *
         * @return true if then returned true
         */
        boolean prove(final Term[] goals, final int i, final BooleanSupplier then) {
            // Once all goals are proved, the continuation decides: true stops the search, and
            // false backtracks to look for further proofs.
            if (i == goals.length) {
                return then.getAsBoolean();
            }
            final Term goal = deref(goals[i]);
            // The continuation proves the remaining goals under whatever bindings hold at that
            // moment.
            final BooleanSupplier rest = () -> prove(goals, i + 1, then);
            switch (goal.name) {
            case "not":
                // Negation as failure: proves() undoes its own bindings, so not only tests whether
                // any proof exists and binds nothing.
                return !proves(goal.args[0]) && rest.getAsBoolean();
            case "distinct":
                // Both sides are resolved first, so bound variables are compared by their values.
                return !resolve(goal.args[0]).equals(resolve(goal.args[1])) && rest.getAsBoolean();
            case "and":
                return prove(goal.args, 0, rest);
            case "or":
                // Each alternative is tried with the same continuation, and the first whose rest
                // also succeeds wins.
                for (final Term alternative : goal.args) {
                    if (prove(new Term[] { alternative }, 0, rest)) {
                        return true;
                    }
                }
                return false;
            case "true":
                // true looks up the state facts. does unifies the whole goal with the does facts
                // of the joint move.
                return match(goal.args[0], state, rest);
            case "does":
                return match(goal, moves, rest);
            }
            for (final Rule rule : rules.getOrDefault(goal.name, List.of())) {
                final int mark = trail.size();
                // Each use of a rule gets its own copies of the rule's variables, so recursive or
                // repeated uses do not share bindings.
                final Term[] fresh = new Term[rule.variables];
                final Term[] body = new Term[rule.body.length];
                for (int j = 0; j < body.length; j++) {
                    body[j] = copy(rule.body[j], fresh);
                }
                if (unify(goal, copy(rule.head, fresh)) && prove(body, 0, rest)) {
                    return true;
                }
                // Frees what the head unification and the failed body bound before the next rule
                // is tried.
                undo(mark);
            }
            return false;
        }

        boolean proves(final Term goal) {
            final int mark = trail.size();
            // The continuation stops at the first proof, and the bindings are undone so the caller
            // sees none.
            final boolean found = prove(new Term[] { goal }, 0, () -> true);
            undo(mark);
            return found;
        }

        boolean match(final Term pattern, final Term[] facts, final BooleanSupplier then) {
            for (final Term fact : facts) {
                final int mark = trail.size();
                if (unify(pattern, fact) && then.getAsBoolean()) {
                    return true;
                }
                undo(mark);
            }
            return false;
        }

        boolean unify(Term a, Term b) {
            a = deref(a);
            b = deref(b);
            if (a == b) {
                return true;
            }
            // Both sides are dereferenced, so any variable here is free. It is bound to the other
            // side, and when both are variables a is bound to b.
            if (a.index >= 0 || b.index >= 0) {
                final Term variable = a.index >= 0 ? a : b;
                variable.value = variable == a ? b : a;
                trail.add(variable);
                return true;
            }
            // A failed argument may leave bindings on the trail; the caller's undo(mark) frees
            // them.
            if (!a.name.equals(b.name) || a.args.length != b.args.length) {
                return false;
            }
            for (int i = 0; i < a.args.length; i++) {
                if (!unify(a.args[i], b.args[i])) {
                    return false;
                }
            }
            return true;
        }

        void undo(final int mark) {
            while (trail.size() > mark) {
                // Pops the newest binding first and makes its variable free again.
                trail.remove(trail.size() - 1).value = null;
            }
        }
    }

    /**
     * Shared empty array, used for no arguments, no state, no moves and as the toArray target.
     */
    private static final Term[] NONE = new Term[0];

    /**
     * Facts are stored as rules with an empty body.
     */
    private final Map<String, List<Rule>> rules = new HashMap<String, List<Rule>>();
    private final Term[] roles;
    private final Node initialNode;
    private final Random random = new Random();

    // statistic
    private int nodes;
    /**
     * Counts each call of all() and holds().
     */
    private int queries;

    /**
     * @param description
     *            the rules of the game in GDL
     */
    public Game(final String description) {
        final KIFForm form = (KIFForm) new Parser().parseGDL(description);
        for (final KIFSent sentence : form.getSentences()) {
            // Each sentence has its own variable map, so equal names in different sentences are
            // different variables; they are numbered in the order they first appear.
            final Map<String, Term> variables = new HashMap<String, Term>();
            final boolean rule = sentence instanceof KIFImplication;
            final Term head = convert(rule ? ((KIFImplication) sentence).getConsequence() : sentence, variables);
            final List<KIFSent> premise = rule ? ((KIFImplication) sentence).getPremise() : List.of();
            final Term[] body = new Term[premise.size()];
            for (int i = 0; i < body.length; i++) {
                body[i] = convert(premise.get(i), variables);
            }
            rules.computeIfAbsent(head.name, name -> new ArrayList<Rule>())
                    .add(new Rule(head, body, variables.size()));
        }
        final Term role = variable();
        // Facts are tried in list order and all() keeps the order of first discovery, so the roles
        // follow the order of the description.
        roles = all(term("role", role), role, NONE, NONE).toArray(NONE);
        final Term fact = variable();
        initialNode = new Node(all(term("init", fact), fact, NONE, NONE).toArray(NONE));
    }

    private static Term convert(final ASTNode node, final Map<String, Term> variables) {
        if (node instanceof KIFIndVar) {
            // The index is the map size before insertion, so the variables of a sentence are
            // numbered 0, 1, 2 and so on.
            return variables.computeIfAbsent(((KIFIndVar) node).getName(),
                    name -> new Term(name, NONE, variables.size()));
        }
        final List<? extends ASTNode> operands = node instanceof KIFTerm ? ((KIFTerm) node).getTerms()
                : ((KIFSent) node).getOperands();
        final Term[] args = new Term[operands.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = convert(operands.get(i), variables);
        }
        final String name = node instanceof KIFTerm ? ((KIFTerm) node).getName() : ((KIFSent) node).getName();
        return new Term(name.intern(), args, -1);
    }

    private static Term term(final String name, final Term... args) {
        return new Term(name, args, -1);
    }

    private static Term variable() {
        // A free variable used as the output slot of all(). It is never passed to copy, so its
        // index 0 cannot clash with a rule's fresh array.
        return new Term("?", NONE, 0);
    }

    private static Term deref(Term term) {
        // Follows a binding chain to a free variable or a non-variable term.
        while (term.index >= 0 && term.value != null) {
            term = term.value;
        }
        return term;
    }

    /** A copy of a term with its variables replaced by what they are bound to. */
    private static Term resolve(Term term) {
        term = deref(term);
        // Constants, and variables that are still free, are returned as they are.
        if (term.args.length == 0) {
            return term;
        }
        final Term[] args = new Term[term.args.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = resolve(term.args[i]);
        }
        return term(term.name, args);
    }

    /** A copy of a rule's term with fresh variables, the same for the same number. */
    private static Term copy(final Term term, final Term[] fresh) {
        if (term.index >= 0) {
            if (fresh[term.index] == null) {
                // One fresh term per index, so every ?x in the rule shares a single copy.
                fresh[term.index] = new Term(term.name, NONE, term.index);
            }
            return fresh[term.index];
        }
        // Constants are shared, not copied, because only variables are ever given a value.
        if (term.args.length == 0) {
            return term;
        }
        final Term[] args = new Term[term.args.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = copy(term.args[i], fresh);
        }
        return term(term.name, args);
    }

    /** Every distinct value of the term of for which the goal holds. */
    private List<Term> all(final Term goal, final Term of, final Term[] state, final Term[] moves) {
        queries++;
        final Set<Term> found = new LinkedHashSet<Term>();
        // The continuation records the resolved value and returns false, which forces backtracking
        // through every proof; the set drops duplicates.
        new Proof(state, moves).prove(new Term[] { goal }, 0, () -> {
            found.add(resolve(of));
            return false;
        });
        return new ArrayList<Term>(found);
    }

    private boolean holds(final Term goal, final Term[] state, final Term[] moves) {
        queries++;
        return new Proof(state, moves).proves(goal);
    }

    /** The node, once it is clear that the thread has not been interrupted. */
    private static Node node(final IGameNode node) throws InterruptedException {
        // Thread.interrupted() clears the flag while it reports it.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return (Node) node;
    }

    @Override
    public String[] getRoleNames() {
        final String[] names = new String[roles.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = roles[i].name;
        }
        return names;
    }

    @Override
    public IGameNode getInitialNode() {
        return initialNode;
    }

    @Override
    public IMove[][] getLegalMoves(final IGameNode gameNode) throws InterruptedException {
        final Node node = node(gameNode);
        if (node.legalMoves == null) {
            final IMove[][] legalMoves = new IMove[roles.length][];
            for (int i = 0; i < roles.length; i++) {
                final Term move = variable();
                // Legal moves are proved on the state with no moves made.
                final List<Term> moves = all(term("legal", roles[i], move), move, node.state, NONE);
                legalMoves[i] = new IMove[moves.size()];
                for (int j = 0; j < moves.size(); j++) {
                    legalMoves[i][j] = new Move(moves.get(j));
                }
            }
            node.legalMoves = legalMoves;
        }
        return node.legalMoves;
    }

    @Override
    public List<IMove[]> getCombinedMoves(final IGameNode node) throws InterruptedException {
        // Starts from one empty joint move and extends every prefix by each move of the next role.
        // For example, 9 marks for xplayer and one noop give 9 joint moves, and a role with no
        // legal move yields an empty list.
        List<IMove[]> combined = List.<IMove[]>of(new IMove[0]);
        for (final IMove[] roleMoves : getLegalMoves(node)) {
            final List<IMove[]> longer = new ArrayList<IMove[]>();
            for (final IMove[] moves : combined) {
                for (final IMove move : roleMoves) {
                    final IMove[] joint = Arrays.copyOf(moves, moves.length + 1);
                    joint[moves.length] = move;
                    longer.add(joint);
                }
            }
            combined = longer;
        }
        return combined;
    }

    @Override
    public IMove[] getRandomMove(final IGameNode node) throws InterruptedException {
        final IMove[][] legalMoves = getLegalMoves(node);
        final IMove[] moves = new IMove[legalMoves.length];
        for (int i = 0; i < moves.length; i++) {
            // A role without legal moves makes nextInt(0) throw IllegalArgumentException.
            moves[i] = legalMoves[i][random.nextInt(legalMoves[i].length)];
        }
        return moves;
    }

    @Override
    public IGameNode getNextNode(final IGameNode gameNode, final IMove[] moves) throws InterruptedException {
        final Node node = node(gameNode);
        final Term[] does = new Term[moves.length];
        for (int i = 0; i < does.length; i++) {
            // Pairs the i-th move with the i-th role, so the moves must come in role order and
            // must be moves of this class.
            does[i] = term("does", roles[i], ((Move) moves[i]).term);
        }
        final Term fact = variable();
        // Each call builds a new Node with its own caches, even for a joint move that was asked
        // before.
        return new Node(all(term("next", fact), fact, node.state, does).toArray(NONE));
    }

    @Override
    public boolean isTerminal(final IGameNode node) throws InterruptedException {
        // Terminal was proved when the node was built; this only checks for an interrupt.
        return node(node).terminal;
    }

    @Override
    public int[] getGoalValues(final IGameNode gameNode) throws InterruptedException {
        final Node node = node(gameNode);
        if (node.goalValues == null) {
            final int[] goalValues = new int[roles.length];
            for (int i = 0; i < roles.length; i++) {
                final Term value = variable();
                final List<Term> values = all(term("goal", roles[i], value), value, node.state, NONE);
                // The first goal value found is used, and a role with no goal gets 0. The value's
                // name is parsed as an int, so a non-numeric goal throws NumberFormatException.
                goalValues[i] = values.isEmpty() ? 0 : Integer.parseInt(values.get(0).name);
            }
            node.goalValues = goalValues;
        }
        return node.goalValues;
    }

    @Override
    public IGameState getState(final IGameNode node) {
        // Each node is its own state, and this call skips the interrupt check.
        return (Node) node;
    }

    @Override
    public String getStatistic() {
        return "nodes: " + nodes + ", queries: " + queries;
    }
}
