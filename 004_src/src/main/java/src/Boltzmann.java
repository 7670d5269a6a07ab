package src;

import java.util.Arrays;
import java.util.Random;

/**
 * Boltzmann Maschine zum Lösen des 8 Damen Problems
 */
public class Boltzmann {
	/** in dieser Matrix wird der Zustand der Boltzmann Maschine gespeichert */
	static int [] [] state = new int [8] [8];
	/** in dieser Matrix werden die Verbindungsgewichte der Boltzmann Maschine gespeichert */
	static int [] [] [] [] weights = new int [8] [8] [8] [8];
	/** in dieser Matrix werden die Schwellwerte der Neuronen der Boltzmann Maschine gespeichert */
	static int [] [] threshold = new int [8] [8];
	/** das ist die initiale Temperatur  */
	static double temperature = 1000;
	/** Temperaturabnahmekoeffizient der Maschine */
	static double lower = 0.99;
	/** das ChessBoard-Objekt auf dem die Queens angezeigt werden */
	static ChessBoard board = new ChessBoard();
	static
	{
		// Threshold -1 means net input = excitation + 1. With no conflicting queen on the board a
		// neuron's net is +1, so p > 0.5. With one conflicting queen it is -2 + 1 = -1, so p <
		// 0.5.
		for (int i = 0; i < 8; i++)
			Arrays.fill (Boltzmann.threshold [i], -1);
		
		// Same row: every other cell with the same y gets weight -2. The self weight stays 0, so a
		// neuron's own state never feeds back into its update.
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				for (int x2 = 0; x2 < 8; x2++)
					if (x != x2)
						Boltzmann.weights [x] [y] [x2] [y] = -2;
		
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				for (int y2 = 0; y2 < 8; y2++)
					if (y != y2)
						Boltzmann.weights [x] [y] [x] [y2] = -2;
						
		// Both diagonal loops only walk toward larger y and assign each pair symmetrically, so
		// together they cover every diagonal pair exactly once per direction.
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
			{
				// x2 starts at x + 1, so the equality check can never be true here.
				for (int x2 = x + 1, y2 = y + 1; (x2 < 8) && (y2 < 8); x2++, y2++)
					if ((x == x2) && (y == y2))
						throw new RuntimeException ("drama");
					else
						Boltzmann.weights [x] [y] [x2] [y2] = 
							Boltzmann.weights [x2] [y2] [x] [y] = -2;
				for (int x2 = x - 1, y2 = y + 1; (x2 >= 0) && (y2 < 8); x2--, y2++)
					if ((x == x2) && (y == y2))
						throw new RuntimeException ("drama");
					else
						Boltzmann.weights [x] [y] [x2] [y2] = 
							Boltzmann.weights [x2] [y2] [x] [y] = -2;
				
			}
		// Runs once at class load, before main, so weights are ready before the first update.
		System.out.println ("init done");
	}
	
	public static void main (String [] args)
	{
		// ChessBoard visualisiert den state jeder Boltzmann-Iteration
		board.setVisible (true);
		// Simulation der Boltzmann Maschine
		Boltzmann.doIt ();
		System.out.println ("done");
		// Ausgabe des finalen Zustands der Boltzmann-Maschine (gel. 8 Damen Problem)
		Boltzmann.printIt ();
	}
	
	/**
	 * Each cooling round runs while 1000 * 0.99^n > 0.01, about 1146 steps of 100 updates, so
	 * roughly 115000 updates with at least 1 ms of sleep each.
	 */
	static void doIt ()
	{
		// zufaellige Neuronenauswahl
		Random r = new Random ();
		// Abbruchkriterium: wenn 8 Queens vorhanden :) 
		int leCount = 0;
		
		// wahrend es kalt genug wird,
		// und die 8 Queens nicht erreicht wurden... 
		// wird iteriert
		while (true)
		{
			// Solange es noch warm genug ist!
			while (Boltzmann.temperature > 0.01)
			{
				// 100 Updates pro Temperaturstufe
				for (int i = 0; i < 100; i++)
				{
					// Neuronenstatus zufaellig auswaehlen
					Boltzmann.update (r.nextInt (Boltzmann.state.length),
							r.nextInt (Boltzmann.state [0].length));
					
					// Repainted after every single update, so the display shows the annealing step
					// by step.
					board.setQueens (Boltzmann.state);
					try
					{
						Thread.sleep (1);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace ();
					}
				}
				// Abkuehlen ist auch wichtig
				Boltzmann.temperature *= Boltzmann.lower;
				// zaehle die Queens
				leCount = Boltzmann.countThem ();
			}
			
			// Temperatur zuruecksetzen, um ggf. nochmal abzukuehlen
			Boltzmann.temperature = 1000;
			
			// wenn genuegen Queens vorhanden sind abbrechen :)
			if (leCount == 8)
				break;
			
		}
		
	}
	
	/**
	 * Funktion zum updaten des Neuronenstatus der Boltzmann Maschine
	 * @param neuronx x-Koordinate des Neurons
	 * @param neurony y-Koordinate des Neurons
	 */
	static void update (int neuronx, int neurony)
	{
		int exitation = 0;
		for (int j = 0; j < 8; j++)
			for (int i = 0; i < 8; i++)
				// Aktivierung der Verbundenen Neuronen
				exitation += Boltzmann.state [j] [i] * Boltzmann.weights [neuronx] [neurony] [j] [i];
		
		// Neuroninternen berechnungen
		double p = 1d / (1d + Math.exp (-(exitation - Boltzmann.threshold [neuronx] [neurony]) / Boltzmann.temperature));
		// Abgleichen mit einem Zufallswert
		if (p >= Math.random ())
			Boltzmann.state [neuronx] [neurony] = 1;
		else
			Boltzmann.state [neuronx] [neurony] = 0;
	}
	
	// Hilfsfunktion um die Anzahl der gesetzten Queens zu ermitteln
	static int countThem ()
	{
		int count = 0;
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				count += Boltzmann.state [x] [y];
		
		return count;
	}

	// Ausgabe der Queen-Positionen auf der Konsole
	static void printIt ()
	{
		for (int i = 0; i < 8; i++)
			System.out.println (Arrays.toString (Boltzmann.state [i]));
	}
	
}
