package patternrecognition;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Klassifizierung mittels kNN
 */
public class KNN implements Classificator_I {

    private Vector<ObjectToClassify> trainingsdata;
    private int k;
    
    public KNN(Vector<ObjectToClassify> trainingsdata, int k) {
        this.trainingsdata = trainingsdata;
        this.k = k;
    }
    
    public void training() {
        // Nearest Neighbour kennt kein Training...
    }

    /**
     * Klassifizieren
     * @param data Objekt das klassifiziert werden soll
     * @return Label
     */
    public int classify(ObjectToClassify data) {
        
        /*
         * Länge: Mengen der Trainingsdaten, Breite: Distanz + index
         */
        double[][] distances = new double[trainingsdata.size()][2];
        /*
         * Distanzen berechnen
         */
        for (int i=0; i<trainingsdata.size(); i++) {
            // Column 1 holds the distance and column 0 the original index, so sorting keeps each
            // distance tied to its object.
            distances[i][1] = ObjectToClassify.distance(data, trainingsdata.get(i));
            distances[i][0] = i;
        }
        
        /*
         * Einbauen wegen sortierung
         */
        Comparator<double[]> comp = new Comparator<double[]>() {

            public int compare(double[] o1, double[] o2) {
                if (o1[1]<o2[1]) {
                    return -1;
                } else if (o1[1]>o2[1]) {
                    return 1;
                }
                return 0;
            }
        };
        /*
         * Distanzen sortieren
         */
        Arrays.sort(distances, comp);
        
        /*
         * die k besten in einen vektor
         */
        Vector<ObjectToClassify> kbest = new Vector<ObjectToClassify>();
        // k must not exceed the number of training objects, or distances[i] runs out of range.
        for (int i=0; i<k; i++) {
            int objectIndex = (int)distances[i][0];
            kbest.add(trainingsdata.get(objectIndex));
        }
        
        /*
         *  Ermitteln des Labels
         */
        return ObjectToClassify.voting(kbest, 11);
    }
}
