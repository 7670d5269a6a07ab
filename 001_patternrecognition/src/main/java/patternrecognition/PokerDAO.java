/*
 * Reads a comma-separated file of labelled samples fully at construction, turning each line into a
 * feature array and an integer class.
 */
package patternrecognition;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

public class PokerDAO {
	private Vector<ObjectToClassify> data;
	private BufferedReader reader;

	public PokerDAO(String path) {
		data = new Vector<ObjectToClassify>();
		// The file closes when this block ends, so all reading must happen inside importData here.
		try (FileReader file = new FileReader(path)) {
			this.reader = new BufferedReader(file);
			importData();
			System.out.println(data.size() + " records loaded from " + path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	// Each line holds comma-separated features followed by the class label.
	private void importData() {
		String line;
		try {
			while((line = reader.readLine()) != null) {
				// For example, "1,10,2,11,3" gives features 1.0,10.0,2.0,11.0 and label 3; a blank
				// line fails in parseInt.
				String[] splitted = line.split(",");
				double[] features = new double[splitted.length - 1];
				for(int i=0; i<splitted.length - 1; i++)
					features[i] = Double.parseDouble(splitted[i]);
				int label = Integer.parseInt(splitted[splitted.length - 1]);
				ObjectToClassify o = new ObjectToClassify(features, label);
				data.add(o);
			}
		} catch (IOException e) {
			// A read error stops loading but keeps records already added.
			e.printStackTrace();
		}	
	}

	/**
	 * Returns the internal vector itself, not a copy.
	 */
	public Vector<ObjectToClassify> getData() {
		return data;
	}

}
