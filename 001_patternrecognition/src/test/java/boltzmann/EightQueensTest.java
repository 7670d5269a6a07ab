/*
 * Runs the eight-queens program, finds its ChessBoard frame and checks the result on screen: the
 * status field shows the finished text, and exactly eight board squares hold an icon, with no two
 * of them sharing a row, column or diagonal.
 */
package boltzmann;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class EightQueensTest {

	@Test
	public void windowEndsWithEightQueensThatDoNotAttack() {
		EightQueens.main(new String[0]);
		ChessBoard window = null;
		for (Frame frame : Frame.getFrames())
			if (frame instanceof ChessBoard)
				window = (ChessBoard) frame;
		Container content = window.getContentPane();
		Component[] squares = ((Container) content.getComponent(0)).getComponents();
		Component[] utils = ((Container) content.getComponent(1)).getComponents();
		assertEquals("Fertig!", ((JTextField) utils[5]).getText());
		int queens = 0;
		// Every ordered pair of icon squares is checked, using i / 8 as the row and i % 8 as the
		// column. For example, squares 0 and 9 give rows 1 and columns 1, so they share a diagonal
		// and the assertion fails.
		for (int i = 0; i < 64; i++)
			for (int j = 0; j < 64; j++) {
				if (((JLabel) squares[i]).getIcon() == null || ((JLabel) squares[j]).getIcon() == null)
					continue;
				int rows = Math.abs(i / 8 - j / 8), columns = Math.abs(i % 8 - j % 8);
				assertTrue(i == j || rows != 0 && columns != 0 && rows != columns);
				// Only the pairs with i == j add to the count, so each queen is counted once.
				queens += i == j ? 1 : 0;
			}
		assertEquals(8, queens);
		window.dispose();
	}
}
