/*
 * Command-line driver that reads a training file and a test file through DigitDAO and trains
 * either KNN with k=3 or KMeans with 15 clusters. It then classifies every test object and prints
 * hit and miss counts per label, the overall rate and the timings. Labels run from 0 to 10, with
 * 10 printed as unknown, which matches the eleven counters.
 */
package patternrecognition;

import java.util.List;
import java.util.Vector;

/**
 * Hauptklasse für die Abschlussübung
 */
public class MainClassify {

    public static void main(String[] args) {
        if (args.length<3) {
            System.out.println("java -jar MainClassify <Pfad zur Trainingsdatei> <Pfad zur " +
                    "testdatei> <KNN oder KMEANS>");
            System.exit(1);
        }
        DigitDAO dao = new DigitDAO(args[0]);
        List<ObjectToClassify> training = dao.getObjectsToClassify();
        dao = new DigitDAO(args[1]);
        List<ObjectToClassify> test = dao.getObjectsToClassify();
        Classificator_I classificator;
        // Any third argument other than the exact text KNN selects KMeans.
        if (args[2].equals("KNN")) {
            System.out.println("Führe KNN aus ...");
            // The cast holds because DigitDAO fills its list as a Vector.
            classificator = new KNN((Vector<ObjectToClassify>)training,3);
        } else {
            System.out.println("Führe KMEANS aus ...");
            classificator = new KMeans((Vector<ObjectToClassify>)training,15);
        }
        long trainingStart = System.currentTimeMillis();
        classificator.training();
        long trainingEnd = System.currentTimeMillis();
        // r counts hits by label and f counts misses by true label; index 10 holds the unknown
        // label.
        int[] r = new int[11];
        int[] f = new int[11];
        int allR=0;
        int allF=0;
        long classifyStart = System.currentTimeMillis();
        for(ObjectToClassify o: test) {
            int l = classificator.classify(o);
            if (l==o.getLabel()) {
                // On a hit the predicted and true labels are equal, so either one can serve as the
                // index.
                r[l]++;
                allR++;
            } else {
                f[o.getLabel()]++;
                allF++;
            }
        }
        long classifyEnd = System.currentTimeMillis();
        
        for (int i=0; i<r.length; i++) {
            if (i==10) {
                System.out.println("Unbekannt "+r[i]+"x richtig klassifiziert und "+f[i]+
                        "x falsch. Prozentual sind das "+(r[i]*100. /(r[i]+f[i])));
            } else {
                System.out.println("Zahl "+i+" "+r[i]+"x richtig klassifiziert und "+f[i]+
                        "x falsch. Prozentual sind das "+(r[i]*100. /(r[i]+f[i])));
            }
        }
        // The overall rate is a percentage; for example, 90 hits and 10 misses give 90.0.
        System.out.println("Erkennungsrate insgesamt: "+allR*100.0/(allR+allF));
        System.out.println("Training dauerte "+(trainingEnd-trainingStart)+"ms" );
        System.out.println("Klassifizierung benötigte "+(classifyEnd-classifyStart)
                +"ms.\nPro Datum durchschnittlich also "+(double)(classifyEnd-classifyStart)/test.size()+"ms" );
    }
}
