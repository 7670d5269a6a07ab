/*
 * Holds a feature vector with an integer label and provides the Euclidean distance and majority
 * vote that KNN and KMeans build on. getFeatures returns the stored array itself, so changes made
 * through it show up in the object.
 */
package patternrecognition;

import java.util.Arrays;
import java.util.Vector;

/**
 * Einzelnes Objekt zur Klassifizierung
 */
public class ObjectToClassify {

    private double[] features;
    private int label;

    /**
     * features stay null and the label 0 until the setters are called.
     */
    public ObjectToClassify() {

    }

    public ObjectToClassify(double[] features, int label) {
        this.features=features;
        this.label = label;
    }
    
    /**
     * Random features in [0,1) with label 0; KMeans uses these as starting centres.
     */
    public ObjectToClassify(int dim) {
        features = new double[dim];
        for (int i=0; i<dim; i++) {
            /*
             * initial zufällige Featurewerte zwischen 0 und 1
             */
            features[i]=Math.random();
        }
    }

    /**
     * Berechnung der (euklidischen) Distanz zweier Objekte
     */
    public static double distance(ObjectToClassify o1, ObjectToClassify o2) {
        // Checked only when assertions are enabled.
        assert o1.features.length == o2.features.length;
        double distance = 0;
        for (int i=0; i<o1.features.length; i++) {
            distance += (o1.features[i]-o2.features[i])*(o1.features[i]-o2.features[i]);
        }
        // For example, (0,0) and (3,4) give 5.
        distance = Math.sqrt(distance);
        return distance;
    }
    
    /**
     * Voting der k-kleinsten Distanzen
     * @param objects Menge mit ObjectToClassifys
     * @param numberPossibleLabels maximale Anzahl Möglichkeiten der Labels
     * @return meistgenanntes Label
     */
    public static int voting(Vector<ObjectToClassify> objects, int numberPossibleLabels) {
        // Every label must lie in 0..numberPossibleLabels-1 to index the counter.
        int[] counter = new int[numberPossibleLabels];
        for (ObjectToClassify o : objects) {
            counter[o.label]++;
        }
        int max=0;
        int maxLabel=0;
        for (int i=0; i<counter.length; i++) {
            // A strict comparison sends ties to the lowest label, and an empty list returns 0.
            if (counter[i]>max) {
                max = counter[i];
                maxLabel=i;
            }
        }
        return maxLabel;
    }
    

    public void setFeatures(double[] features) {
        this.features = features;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public double[] getFeatures() {
        return features;
    }

    public int getLabel() {
        return label;
    }
    
    @Override
    public String toString() {
        String str = "Label: " + label + " " +  Arrays.toString(features);
        return str;
    }
    
}
