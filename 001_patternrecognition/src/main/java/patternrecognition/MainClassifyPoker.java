/*
 * Trains a NeuralNetwork with one hidden layer and reports how well it classifies. With two
 * arguments it uses the four XOR points; with four it uses data that PokerDAO reads from a
 * training file and a test file. n, k and m set the input, hidden and output sizes. After training
 * by batch or online updates, every test object is classified and the program prints per-label
 * counts, the overall rate and the timings.
 */
package patternrecognition;

import java.util.Vector;

/**
 * Hauptklasse für Neuronale Netze
 */
public class MainClassifyPoker {

    public static void main(String[] args) {
        Vector<ObjectToClassify> training = null;
        Vector<ObjectToClassify> test = null;
        Classificator_I classificator = null;
        int k=0;
        int m=0;
        int n=0;
        int learningMethod=0;
        String learningMethodS="";
        /*
         * Einlesen der Daten
         */
        if (args.length==2) {
            // XOR needs two inputs and two output classes. Testing reuses the same four points, so
            // the rate shows how well the network fits its training set.
            n=2;
            m=2;
            k=Integer.parseInt(args[0]);
            learningMethodS=args[1];
            training = new Vector<ObjectToClassify>();
            test = training;
            training.add(new ObjectToClassify(new double[] {0,0},0));
            training.add(new ObjectToClassify(new double[] {0,1},1));
            training.add(new ObjectToClassify(new double[] {1,0},1));
            training.add(new ObjectToClassify(new double[] {1,1},0));
        } else if (args.length==4) {
            PokerDAO dao = new PokerDAO(args[0]);
            training = dao.getData();
            dao = new PokerDAO(args[1]);
            test = dao.getData();
            // The input width is taken from the first training object. With ten outputs, labels
            // must lie in 0..9 for the one-hot target in backpropagation and for the counters
            // below.
            n = training.get(0).getFeatures().length;
            k=Integer.parseInt(args[2]);
            m=10;
            learningMethodS=args[3];
        } else {
            System.out.println("java -jar MainClassifyPoker <Pfad zur Trainingsdatei> <Pfad zur " +
                    "testdatei> <Knoten Hidden-Layer> <ONLINE oder BATCH> fuer Poker ODER \n" +
                    "java -jar MainClassifyPoker <Knoten Hidden-Layer> <ONLINE oder BATCH> fuer XOR");
            System.exit(1);
        }
        /*
         * Wahl der Lernmethode
         */
        if (learningMethodS.equals("BATCH")) {
            learningMethod=NeuralNetwork.BATCH;
        } else {
            learningMethod=NeuralNetwork.ONLINE;
        }
        classificator = new NeuralNetwork(training,n,k,m, learningMethod);
        
        /*
         * Trainingsphase und Zeitbestimmung
         */
        long trainingStart = System.currentTimeMillis();
        classificator.training();
        long trainingEnd = System.currentTimeMillis();
        // Sized m because classify returns an index from 0 to m-1.
        int[] r = new int[m];
        int[] f = new int[m];
        int allR=0;
        int allF=0;
        /*
         * Klassifizierungsphase und Zeitbestimmung
         */
        long classifyStart = System.currentTimeMillis();
        for(ObjectToClassify o: test) {
            int l = classificator.classify(o);
            if (l==o.getLabel()) {
                r[l]++;
                allR++;
            } else {
                // Misses are counted under the true label, not the predicted one.
                f[o.getLabel()]++;
                allF++;
            }
        }
        long classifyEnd = System.currentTimeMillis();
        /*
         * Auswertung
         */
        for (int i=0; i<r.length; i++) {
            System.out.println("Label "+i+" "+r[i]+"x richtig klassifiziert und "+f[i]+
                        "x falsch. Prozentual sind das "+(r[i]*100. /(r[i]+f[i])));
        }
        // Percentage of hits over all test objects.
        System.out.println("Erkennungsrate insgesamt: "+allR*100.0/(allR+allF));
        System.out.println("Training dauerte "+(trainingEnd-trainingStart)+"ms" );
        System.out.println("Klassifizierung benötigte "+(classifyEnd-classifyStart)
                +"ms.\nPro Datum durchschnittlich also "+(double)(classifyEnd-classifyStart)/test.size()+"ms" );
    }
}
