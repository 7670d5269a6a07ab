package src;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class BoltzmannTest {

	/** a solution of the eight queens problem, column x holds its queen in row SOLUTION[x] */
	static final int[] SOLUTION = { 0, 4, 7, 5, 2, 6, 1, 3 };

	@Before
	public void clear() {
		// The state is static and shared between tests, so each test starts from an empty board.
		for (int[] column : Boltzmann.state)
			java.util.Arrays.fill(column, 0);
	}

	@Test
	public void doItEndsWithEightQueensThatDoNotAttack() {
		// seven queens of a solution and a temperature near the end of the cooling
		for (int x = 1; x < 8; x++)
			Boltzmann.state[x][SOLUTION[x]] = 1;
		// Column 0 is left empty; the run must end with eight queens, none attacking another.
		Boltzmann.temperature = 0.012;
		Boltzmann.doIt();
		assertEquals(8, Boltzmann.countThem());
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				for (int x2 = 0; x2 < 8; x2++)
					for (int y2 = 0; y2 < 8; y2++)
						if (Boltzmann.state[x][y] == 1 && Boltzmann.state[x2][y2] == 1 && (x != x2 || y != y2))
							assertEquals(0, Boltzmann.weights[x][y][x2][y2]);
	}

	@Test
	public void squaresInOneLineInhibitEachOther() {
		// The same row, column and both diagonals weigh -2; a knight's jump and the square itself
		// weigh 0.
		assertEquals(-2, Boltzmann.weights[2][3][6][3]);
		assertEquals(-2, Boltzmann.weights[2][3][2][7]);
		assertEquals(-2, Boltzmann.weights[2][3][5][6]);
		assertEquals(-2, Boltzmann.weights[2][3][4][1]);
		assertEquals(0, Boltzmann.weights[2][3][3][5]);
		assertEquals(0, Boltzmann.weights[2][3][2][3]);
	}

	@Test
	public void updateAtLowTemperatureSetsOnlyFreeSquares() {
		Boltzmann.temperature = 0.01;
		Boltzmann.state[0][0] = 1;
		Boltzmann.update(3, 4);
		assertEquals(1, Boltzmann.state[3][4]);
		Boltzmann.update(5, 5);
		assertEquals(0, Boltzmann.state[5][5]);
		// a queen in the same row switches the first one off
		Boltzmann.state[5][0] = 1;
		Boltzmann.update(0, 0);
		assertEquals(0, Boltzmann.state[0][0]);
	}
}
