package boltzmann;

import Jama.Matrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Window showing the 8x8 board in the centre and the energy, temperature and status fields below
 * it.
 */
public class ChessBoard extends JFrame {
	
    private static final long serialVersionUID = -8138327827652186693L;

    /**
     * Verwaltet die Anzeige des Schachbretts.
     */
	private JLabel fields[];
    private ImageIcon queenImage;
    private JPanel board;
    private JPanel utils;
    private JTextField status;
    private JTextField energy;
    private JTextField temperature;
    
    public ChessBoard() {    
        setLayout(new BorderLayout());
        setTitle("8 Damen Problem gelöst durch Boltzmann-Maschine");
        setSize(660,660);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                
        energy = new JTextField(5);
        temperature = new JTextField(12);
        status = new JTextField(15);
        
        board = new JPanel();
        board.setLayout(new GridLayout(8,8));
        utils = new JPanel();
                
        queenImage = new ImageIcon("./queen.png");
        
        // Labels are kept in row-major order, so index = row * 8 + column, the same order
        // setQueens reads the state vector in.
        fields = new JLabel[64];
        
        this.getContentPane().add(board,BorderLayout.CENTER);
        this.getContentPane().add(utils,BorderLayout.SOUTH);
        
        utils.add(new JLabel("Energie: "));
        utils.add(energy);
        utils.add(new JLabel("Temperatur: "));
        utils.add(temperature);
        utils.add(new JLabel("Status: "));
        utils.add(status);
        
        int counter = 0;
        int blackParity=0;
        for(int i=0;i<64;i++) 
        { 
        	fields[i] = new JLabel(); 
        	fields[i].setOpaque(true);
        	fields[i].setSize(70,70);
            
            // A new row starts after every 8 labels, and blackParity flips between 0 and 1 so each
            // row's colours shift by one square: index 0 is black, index 8 white, index 9 black.
            if(counter==8) { counter=0; blackParity = (blackParity+1)%2;}
            if (i%2==blackParity) fields[i].setBackground(Color.BLACK);
            else fields[i].setBackground(Color.WHITE);
            board.add(fields[i]);
            counter++;
        }
    }
    
    /**
     * Stellt eine Matrix dar, woran ablesen kann, wo Damen stehen.
     * Aus allen mögliche Zustände wurde eine schachbrettähnliche Struktur implementiert.
     * 1 steht für eine Dame, ansonsten für freies Feld.
     * @param m Die Matrix mit Damenposition.
     */
    public void setQueens(Matrix m)
    {
    	// The state is a 64x1 matrix, so the packed copy gives entry i for fields[i]. More than 64
    	// values would run past the label array.
    	double values[] = m.getRowPackedCopy();
    	for(int i=0; i<values.length;i++)
    	{
    		// Only an exact 1.0 shows a queen; every other value clears the square.
    		if (values[i]==1)
    			fields[i].setIcon(queenImage);
    		else fields[i].setIcon(null);
    	}
    }
    
    /**
     * Eintragen der Temperatur.
     * @param temp Temperatur
     */
    public void setTemperature(double temp)
    {
    	this.temperature.setText(""+temp);
    }
    
    /**
     * Wird benutzt, um die errechnete Energie des Systems einzutragen.
     * @param value Energie
     */
    public void setEnergy(double value)
    {
    	this.energy.setText(""+value);
    }
    
    /**
     * Um den Status vom Programm anzuzeigen. Zum Beispiel wenns fertig ist.
     * @param s String, das beschreibt, welche Aktion gerade im Programm abläuft.
     */
    public void setStatus(String s)
    {
    	status.setText(s);
    }
}
