package patternrecognition;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Vector;

/**
 * DAO für die DigitDatenbank der AbschlussÜbung
 */
public class DigitDAO {
    
    private BufferedReader reader;
    private List<ObjectToClassify> objectToClassifys;

    public DigitDAO(String path) {
        try (FileReader file = new FileReader(path)) {
            reader = new BufferedReader(file);
            importZiffern();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Eigentliches Parsen der übergebenen Datei
     * @return Liste aus ObjectToClassifys
     */
    private List<ObjectToClassify> importZiffern() {
        objectToClassifys = new Vector<ObjectToClassify>();
        String line;
        int i=0;
        int counter=0;
        String features = "";
        String number = "";
        try {
            while((line = reader.readLine())!=null) {
                // Each record is 17 feature lines followed by one label line; i counts the feature
                // lines read so far for the current record.
                if (i>=0 && i<=16) {
                    // Koordinatenwert hinzufügen
                    features+=line;
                    i++;
                }
                // Only on a line after the 17 feature lines: that line is the label.
                else if (i==17) {
                    i=0;
                    number = line;
                    ObjectToClassify d = generateObjectToClassify(features, number);
                    counter++;
                    // reset
                    features = "";
                    number = "";
                    if (d!=null) {
                        // referenz zurück
                        objectToClassifys.add(d);
                    } else {
                        System.out.println("Fehler bei ObjectToClassify "+counter);
                    }
                    
                }
                
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return objectToClassifys;
    }
    
    /**
     * Erzeuge ein ObjectToClassification
     * @param featuresString Features als String (z.B. "0.52 1.0 0.6 ")
     * @param number Kodierung des Labels; ergibt 0-9 oder 10 wenn unbestimmt
     * @return erzeugtes Objekt
     */
    private ObjectToClassify generateObjectToClassify(String featuresString, String number) {
        ObjectToClassify z = new ObjectToClassify();
        // Expects exactly 192 (24*2*4) space-separated values; fewer tokens throw
        // ArrayIndexOutOfBoundsException, extra tokens are ignored.
        double[] features = new double[24*2*4];        
        String[] featuresStringArray = featuresString.split(" ");
        assert features.length==featuresStringArray.length;
        
        // Features zu Double parsen
        for(int i=0; i<features.length; i++) {
            // The first token is empty when the concatenated string starts with a space, which
            // makes parseDouble throw NumberFormatException.
            features[i] = Double.parseDouble(featuresStringArray[i]);
        }
        int numb;
        // The label is one-hot in groups of four characters: a "1" at index 12 gives 12/4 = 3;
        // with no "1" at all the label becomes 10.
        if (number.indexOf("1")==-1) {
            numb = 10;
        } else {
            numb = number.indexOf("1")/4;
        }
        z.setFeatures(features);
        z.setLabel(numb);
        return z;
    }

    public List<ObjectToClassify> getObjectsToClassify() {
        return objectToClassifys;
    }    
}
