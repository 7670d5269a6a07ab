/*
 * Shows an 8x8 Swing board of alternating black and white labels, and puts a queen icon on each
 * square that a given state matrix marks with 1. Each call to setQueens redraws the whole board,
 * with the first matrix index used as the column and the second as the row.
 */
package src;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChessBoard extends JFrame
{
	private static final long serialVersionUID = -8138327827652186693L;
	private JLabel[] fields;
	private ImageIcon queenImage;
	private JPanel board;
	private JPanel utils;
	
	public ChessBoard ()
	{
		setLayout (new BorderLayout ());
		setTitle ("8 Damen Problem gel\u00f6st durch Boltzmann-Maschine");
		setSize (660, 660);
		setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		board = new JPanel ();
		board.setLayout (new GridLayout (8, 8));
		utils = new JPanel ();
		// The image name is resolved relative to this class's package.
		URL myurl = getClass ().getResource ("queen.png");
		System.out.println (myurl);
		Toolkit tk = getToolkit ();
		queenImage = new ImageIcon (tk.getImage (myurl));
		fields = new JLabel[64];
		getContentPane ().add (board, BorderLayout.CENTER);
		getContentPane ().add (utils, BorderLayout.SOUTH);
		
		// Schachbrettmuster: Farbversatz wechselt mit jeder Reihe
		int counter = 0;
		int blackParity = 0;
		for (int i = 0; i < 64; i++)
		{
			fields[i] = new JLabel ();
			fields[i].setOpaque (true);
			fields[i].setSize (70, 70);
			// The counter reaches 8 at the start of each new row, at i = 8, 16 and so on.
			if (counter == 8)
			{
				counter = 0;
				// blackParity flips every 8 squares, so the black/white parity alternates per row.
				// Square 0 is black, and square 8 (next row start) is white.
				blackParity = (blackParity + 1) % 2;
			}
			if (i % 2 == blackParity)
				fields[i].setBackground (Color.BLACK);
			else
				fields[i].setBackground (Color.WHITE);
			
			board.add (fields[i]);
			
			counter++;
			
		}
		
	}
	
	public void setQueens (int[][] state)
	{
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
			{
				if (state[x][y] == 1)
				{
					// Labels fill row by row, so state[2][5] maps to label 5*8+2 = 42, which is
					// row 5, column 2.
					fields[y * 8 + x].setIcon (queenImage);
				}
				else
					fields[y * 8 + x].setIcon (null);
			}
		repaint ();
	}
	
}
