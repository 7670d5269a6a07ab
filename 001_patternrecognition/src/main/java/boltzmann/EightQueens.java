package boltzmann;

import Jama.Matrix;

import java.util.Random;

/**
 * Klasse der Anwendung. 
 * Ermöglicht die Berechnung der 8-Dame Problemlösung auf einer 8X8 Schachbrett.
 * Zum lösen wird ein Zufallszustand angenommen. Diese wir per Boltzmann-Maschine auf ein globales Minimum der Energie geführt.
 * Dabei wird jedes Feld auf dem Schachbrett als Neuron angesehen.
 * Damit man die erstellte Matrix auf einem Schachbrett darstellen kann, wird ein Fenster erzeugt.
 */
public class EightQueens {

    private Matrix states; // 64x1
    private Matrix weights; // 64x64
    private Matrix threshold; // 64x1
    private double temperature;
    private ChessBoard chessBoard = new ChessBoard(); // Zum Zeichnen des Schachbretts

    public EightQueens() {
        Random r = new Random();

        temperature = 1;
        states = new Matrix(64, 1);
        // With threshold -1 the net input is excitation + 1. A square with no active attacker
        // therefore leans towards 1, and one active attacker gives -2 + 1 = -1.
        threshold = new Matrix(64, 1, -1); // Threshold is Negativ wichtig!
        weights = new Matrix(64, 64, 0.0);

        for (int i = 0; i < states.getRowDimension(); i++) {
            states.set(i, 0, r.nextInt(2)); // Start mit einem zufälligem Zustand
        }

        /*
         * Die Weights stellen die Verbindungen zwischen den Neuronen dar.
         * Jedes Feld erhält zu allen Feldern in derselben Zeile, Spalte und
         * auf beiden Diagonalen das Gewicht -2. Der negative Wert bedeutet,
         * dass sich Damen, die sich gegenseitig schlagen können, hemmen.
         */
        for (int i = 0; i < weights.getRowDimension(); i++) {
            // Row of i: for i = 19 the row runs from 16 to 23.
            int startRow = i - (i % 8);
            int endRow = startRow + 7;
            for (int j = startRow; j <= endRow; j++) {
                if (j != i) {
                    weights.set(i, j, -2);
                }
            }
            // Column of i in steps of 8: for i = 19 that is 3, 11, ..., 59.
            int startColumn = i % 8;
            int endColumn = startColumn + (7 * 8);
            for (int j = startColumn; j <= endColumn; j = j + 8) {
                if (j != i) {
                    weights.set(i, j, -2);
                }
            }
            // Falling diagonal, stride 9, limited by the distance to the row edge and the board
            // edge. For i = 19 it starts at 19 - 2*9 = 1 and ends at 19 + 4*9 = 55.
            int stepsBack = Math.min((i - startRow), ((i - startColumn) / 8));
            int startDiagonalL = i - (stepsBack * 9);

            int stepsForward = Math.min(endRow - i, (endColumn - i) / 8);
            int endDiagonalL = i + (stepsForward * 9);

            for (int j = startDiagonalL; j <= endDiagonalL; j = j + 9) {
                if (j != i) {
                    weights.set(i, j, -2);
                }
            }

            // Rising diagonal, stride 7. For i = 19 it starts at 19 - 2*7 = 5 and ends at 19 + 3*7
            // = 40.
            stepsBack = Math.min(endRow - i, (i - startColumn) / 8);
            int startDiagonalR = i - (stepsBack * 7);

            stepsForward = Math.min(i - startRow, (endColumn - i) / 8);
            int endDiagonalR = i + (stepsForward * 7);

            for (int j = startDiagonalR; j <= endDiagonalR; j = j + 7) {
                if (j != i) {
                    weights.set(i, j, -2);
                }
            }

        }
    }

    /**
     * Startet die Suche nach einer Lösung.
     *
     * @param args
     */
    public static void main(String args[]) {
        EightQueens eq = new EightQueens();

        eq.chessBoard.setVisible(true);
        eq.chessBoard.setQueens(eq.states);
        eq.chessBoard.setStatus("Suche ...");

        eq.boltzmann();
    }

    /**
     * Dieses Methode implementiert die Boltzmann-Maschine.
     *
     */
    public void boltzmann() {
        Random r = new Random();

        // Solange die Temperatur noch nicht unten ist,
        // werden zufällig gewählte Neuronen aktualisiert.
        while (temperature > 0.01) // Temp.-Limit zum Ende der Suche nahe 0
        {
            // 300 random single-neuron updates per temperature level. Going from 1 to 0.01 by
            // factor 0.995 takes about 919 levels.
            for (int i = 0; i < 300; i++) { // Temp.-Schritte

                states = updateState(r.nextInt(states.getRowDimension()), temperature);
                chessBoard.setQueens(states); // Ändert den Schachbrett
            }
            temperature = temperature * 0.995;
            chessBoard.setTemperature(temperature);
        }

        // Testen, ob genug Damen auf dem Feld steht
        int countQueen = 0;
        for (int i = 0; i < states.getRowDimension(); i++) {
            if (states.get(i, 0) == 1) {
                countQueen++;
            }
        }
        // Eight or more queens end the search. Fewer restarts annealing at temperature 2 from the
        // current state, and each retry adds a recursion level.
        if (countQueen < 8) {
            temperature = 2;
            chessBoard.setStatus("Weniger als 8 Damen auf dem Feld! Wieder die Temperatur höher setzten ...");
            boltzmann();
        } else {
            chessBoard.setStatus("Fertig!");
        }
    }

    /**
     * Returns a copy in which only neuron i may differ; the caller replaces states with it. The
     * energy shown is that of the state before this update.
     */
    private Matrix updateState(int i, double temperature) {
        Matrix newState = states.copy();
        double probability = probability(i, temperature);
        Random r = new Random();
        double p = r.nextDouble();
        if (probability >= p) {
            newState.set(i, 0, 1);
        } else {
            newState.set(i, 0, 0);
        }

        //Energie anzeigen:
        double currentEnergy = energy(states);
        energy(newState);
        chessBoard.setEnergy(currentEnergy);
        return newState;
    }

    private double probability(int i, double temperature) {
        double excitation = 0;

        for (int j = 0; j < weights.getColumnDimension(); j++) {
            excitation += weights.get(i, j) * states.get(j, 0);
        }
        // Sigmoid of the net input over T. With net input +1 at T = 1 this gives about 0.73; near
        // T = 0.01 it acts almost like a step.
        return 1 / (1 + Math.exp((-1 * (excitation - threshold.get(i, 0)) / temperature)));
    }

    private double simulatedAnnealing(double deltaE, double temperature) {
        return 1 / (1 + Math.exp((deltaE / temperature)));
    }

    
    /**
     * Her wird die Energie vom System berechnet.
     * @param states Zustand vom System
     * @return Energie vom System
     */
    private double energy(Matrix states) {
        double energy = 0;
        for (int i = 0; i < states.getRowDimension(); i++) {
            for (int j = 0; j < states.getRowDimension(); j++) {
                energy += weights.get(i, j) * states.get(i, 0) * states.get(j, 0);
            }
        }
        energy /= -2;

        for (int i = 0; i < states.getRowDimension(); i++) {
            energy += threshold.get(i, 0) * states.get(i, 0);
        }

        return energy;
    }

}
