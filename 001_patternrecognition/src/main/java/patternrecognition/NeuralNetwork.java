/*
 * A feed-forward network with one sigmoid hidden layer, trained by backpropagation with a separate
 * adaptive step size for each weight. Inputs and hidden outputs are row vectors extended by a
 * constant 1, so the last row of each weight matrix acts as the bias. backpropagation runs the
 * forward pass, records the error in a ring buffer and returns the weight gradients.
 * onlineLearning applies these per random sample and batchLearning sums them over an epoch; both
 * first adapt the step sizes through calculateLearningFactors. W_2 is a copy of W_2_bar without
 * the bias row and must be extracted again after every change to W_2_bar. classify returns the
 * index of the largest output.
 */
package patternrecognition;

import Jama.Matrix;

import java.util.Random;
import java.util.Vector;

/**
 * Neuronales Netz - standard Sigmoid-Funktion
 */
public class NeuralNetwork implements Classificator_I {
    
    /*
     * Definieren der Lernmethoden
     */
    public static final int BATCH = 1;
    /**
     * For any other learnMethod value, training does nothing.
     */
    public static final int ONLINE = 2;

    // für Delta-Delta-Verfahren
    private static final double UP = 1.002;
    /**
     * A step size grows by 0.2% when a gradient keeps its sign and shrinks by 0.2% otherwise; for
     * example, 0.1 becomes 0.1002 or 0.0998.
     */
    private static final double DOWN = 0.998;
    
    /*
     * Trainingsdaten
     */
    private Vector<ObjectToClassify> trainingsdata;
    
    /**
     * Neuronn-Gewichte erste Schicht (Input zu Hidden-Layer)
     */
    private Matrix W_1_bar;
    /**
     * Neuronn-Gewichte zweite Schicht (Hidden-Layer zu Output)
     */
    private Matrix W_2;
    /**
     * Neuronn-Gewichte zweite Schicht + Bias (Hidden-Layer zu Output)
     */
    private Matrix W_2_bar;
    /**
     * Anzahl Neuronen nulte Schicht (Input-Layer)
     */
    private int n;
    /**
     * Anzahl Neuronen zweite Schicht (Output-Layer)
     */
    private int m;
    /**
     * Anzahl Neuronen erste Schicht (Hidden-Layer)
     */
    private int k;
    /**
     * Either BATCH or ONLINE; training switches on it.
     */
    private int learnMethod;
    /**
     * Holds the errors of the last 50 backpropagation calls, whose average is printed after each
     * update.
     */
    private RingBuffer error;
    /**
     * Konstruktor
     * @param trainingsdata Trainingsdaten
     * @param n #Neuronen im Input-Layer
     * @param k #Neuronen im Hidden-Layer
     * @param m #Neuronen im OutputLayer
     * @param learnMethod online oder Batch ...
     */
    public NeuralNetwork(Vector<ObjectToClassify> trainingsdata, int n, int k, int m, int learnMethod) {
        super();
        this.n=n;
        this.k=k;
        this.m=m;
        this.trainingsdata=trainingsdata;
        this.learnMethod=learnMethod;
        error = new RingBuffer();
        // Jama fills the weights uniformly from [0,1). The (n+1)×k shape includes the bias row.
        W_1_bar = Matrix.random(n+1,k);
        W_2_bar = Matrix.random(k+1,m);
        // Jama's getMatrix returns a copy, so W_2 does not follow later changes to W_2_bar.
        W_2 = W_2_bar.getMatrix(0, k-1, 0, m-1);
    }

    public int classify(ObjectToClassify data) {
        Matrix o = new Matrix(data.getFeatures(),1);
        // The features become a 1×n row with 1 appended as the bias input, so data must carry
        // exactly n features.
        Matrix o_bar = new Matrix(1,n+1);
        o_bar.setMatrix(0, 0, 0, n-1, o);
        o_bar.set(0, n, 1);
        Matrix o_1 = o_bar.times(W_1_bar);
        // Sigmoid
        for(int i=0; i<k; i++) {
            double s = sigmoid(o_1.get(0, i));
            o_1.set(0, i, s);
        }
        Matrix o_1_bar = new Matrix(1,k+1);
        o_1_bar.setMatrix(0, 0, 0, k-1, o_1);
        o_1_bar.set(0, k, 1);
        Matrix o_2 = o_1_bar.times(W_2_bar);
        // Sigmoid
        for(int i=0; i<m; i++) {
            double s = sigmoid(o_2.get(0, i));
            o_2.set(0, i, s);
        }

        /*
         * Maximum bestimmen -> höchste Wahrscheinlichkeit
         */
        double maxValue = 0;
        // A strict comparison keeps the lower index on ties; for example, outputs 0.2, 0.7, 0.7
        // return 1.
        int max = 0;
        for (int i=0 ; i<m; i++) {
            if (o_2.get(0, i)>maxValue) {
                maxValue=o_2.get(0, i);
                max = i;
            }
        }
        return max;
    }

    public void training() {
        switch (learnMethod) {
        case NeuralNetwork.BATCH: {
            batchLearning();
        } break;
        case NeuralNetwork.ONLINE: {
            onlineLearning();
            }break;
        }
        
    }

    private void onlineLearning() {
        // deltas_Old starts at zero, so the first comparison takes the DOWN branch for every
        // weight.
        Matrix[] deltas_Old = new Matrix[] {new Matrix(n+1,k), new Matrix(k+1,m)};
        // Online step sizes start at 1.0, ten times the 0.1 used by batch learning.
        Matrix[] lambdas= new Matrix[] {new Matrix(n+1,k, 1.),new Matrix(k+1,m, 1.)};
        boolean go = true;
        Random rand = new Random();
        
        while (go) {
            // Each update uses one randomly drawn sample, drawn with replacement.
            Matrix[] deltas = backpropagation( trainingsdata.get(rand.nextInt(trainingsdata.size()))    );
            /*
             * Lernfaktoren anpassen
             */
            lambdas = calculateLearningFactors(deltas_Old, deltas, lambdas);
            // The next sign comparison needs the raw gradients, before they are scaled below.
            deltas_Old = new Matrix[] {deltas[0].copy(), deltas[1].copy()};
            
            /* 
             * Eigentliches Update
             */
            for (int m=0; m<deltas.length; m++) {
                // Turns each gradient into the step -lambda*gradient, which is gradient descent.
                // The loop index m shadows the field only inside this loop, so the W_2 extraction
                // below uses the field m.
                for (int i=0; i<deltas[m].getRowDimension(); i++) {
                    for (int j=0; j<deltas[m].getColumnDimension(); j++) {
                        deltas[m].set(i, j, -1*lambdas[m].get(i,j)*deltas[m].get(i,j));
                    }
                }
            }
            W_1_bar.plusEquals(deltas[0]);
            W_2_bar.plusEquals(deltas[1]);
            // Extracted again because W_2 is a copy; otherwise backpropagation would propagate
            // deltas with outdated weights.
            W_2 = W_2_bar.getMatrix(0, k-1, 0, m-1);
            // Prints the mean of the ring buffer. Slots that have not been filled yet count as 0.
            System.out.println(error.avg());
            
            /*
             * Test ob weiter gelernt werden soll
             */
            go = false;
            // Training stops only when 15 random samples are all classified correctly; a single
            // miss continues it.
            for (int i=0 ; i<15; i++) {
                ObjectToClassify otc = trainingsdata.get(rand.nextInt(trainingsdata.size()));
                int classify = classify(otc);
                if (classify!=otc.getLabel()) {
                    go=true;
                    break;
                }
            }
        }
        System.out.println("Netz online fertig trainiert!");
    }
    
    /*
    * Batch-Lernverfahren mit Delta-Delta-Ansatz
    */
   private void batchLearning() {
       /*
        * vorherige Deltas bzw. Lernfaktoren (jeweil 0 und 0.1 - bw. deltas_Sum muss am Anfang 0 sein)
        */
       Matrix[] deltas_Old = new Matrix[] {new Matrix(n+1,k), new Matrix(k+1,m)};
       // deltas_Old is kept across epochs, and step sizes adapt after every sample even though the
       // weights change only once per epoch.
       Matrix[] deltas = null;
       Matrix[] lambdas= new Matrix[] {new Matrix(n+1,k, 0.1),new Matrix(k+1,m, .1)};

       boolean go = true;
       Random rand = new Random();
       while (go) {
           // Each epoch sums only its own changes.
           Matrix[] deltas_Sum   = new Matrix[] {new Matrix(n+1,k), new Matrix(k+1,m)};
           // The weights stay fixed during the epoch, so every sample's gradient comes from the
           // same network.
           for (ObjectToClassify otc : trainingsdata) {
               deltas = backpropagation(otc);
               /*
                * Lernfaktoren anpassen
                */
               lambdas = calculateLearningFactors(deltas_Old, deltas, lambdas);
               deltas_Old = new Matrix[] {deltas[0].copy(), deltas[1].copy()};
               /* 
                * Deltas mit den Lernfaktoren gewichten
                */
               for (int m=0; m<deltas.length; m++) {
                   for (int i=0; i<deltas[m].getRowDimension(); i++) {
                       for (int j=0; j<deltas[m].getColumnDimension(); j++) {
                           deltas[m].set(i, j, -1*lambdas[m].get(i,j)*deltas[m].get(i,j));
                       }
                   }
                   // zur Summe dazu addieren
                   deltas_Sum[m].plusEquals(deltas[m]);
               }
           }
           W_1_bar.plusEquals(deltas_Sum[0]);
           W_2_bar.plusEquals(deltas_Sum[1]);
           W_2 = W_2_bar.getMatrix(0, k-1, 0, m-1);
           System.out.println(error.avg());
           
           /*
            * Test, ob weiter gelernt werden soll
            */
           go = false;
           // Only 5 random samples decide whether another epoch runs.
           for (int i=0 ; i<5; i++) {
               ObjectToClassify otc = trainingsdata.get(rand.nextInt(trainingsdata.size()));
               int classify = classify(otc);
               if (classify!=otc.getLabel()) {
                   go=true;
                   break;
               }
           }
       }
       System.out.println("Netz online fertig trainiert!");
   }
    
    /**
     * Gewichte / Deltas für die nächste Iteration
     * @param otc Trainingsobjekt
     * @return Deltas für W_1_bar und W_2_bar
     */
    private Matrix[] backpropagation(ObjectToClassify otc) {
        // The target is one-hot; for example, label 3 with m=10 sets only index 3. The label must
        // be below m.
        Matrix t = new Matrix(1,m);
        t.set(0, otc.getLabel(), 1);
        Matrix o = new Matrix(otc.getFeatures(),1);
        Matrix o_bar = new Matrix(1,n+1);
        o_bar.setMatrix(0, 0, 0, n-1, o);
        o_bar.set(0, n, 1);
        Matrix o_1 = o_bar.times(W_1_bar);
        // Sigmoid
        for(int i=0; i<k; i++) {
            double s = sigmoid(o_1.get(0, i));
            o_1.set(0, i, s);
        }
        Matrix o_1_bar = new Matrix(1,k+1);
        o_1_bar.setMatrix(0, 0, 0, k-1, o_1);
        o_1_bar.set(0, k, 1);
        Matrix o_2 = o_1_bar.times(W_2_bar);
        // Sigmoid
        for(int i=0; i<m; i++) {
            double s = sigmoid(o_2.get(0, i));
            o_2.set(0, i, s);
        }
        
        // Diagonal of the sigmoid derivative o(1-o); an output of 0.8 gives 0.16.
        Matrix D_2 = new Matrix(m,m);
        for(int i=0; i<m; i++) {
            double d = o_2.get(0, i)*(1.-o_2.get(0, i));
            D_2.set(i, i, d);
        }
        Matrix D_1 = new Matrix(k,k);
        for(int i=0; i<k; i++) {
            double d = o_1.get(0, i)*(1.-o_1.get(0, i));
            D_1.set(i, i, d);
        }
        
        Matrix e = o_2.minus(t);
        Matrix errorV = new Matrix(1,m);
        for(int i=0; i<m; i++) {
            // Half the squared error per output; output 0.8 with target 1 gives 0.02.
            errorV.set(0, i, ((o_2.get(0,i)-t.get(0, i))*(o_2.get(0, i)-t.get(0, i)))/2) ;
        }
        double errorSum = 0;
        for(int i=0; i<m; i++) {
            errorSum+=errorV.get(0, i);
        }
        error.add(errorSum);
        // Output delta is error times derivative; for example, e=-0.2 and 0.16 give -0.032.
        Matrix delta_2 = e.times(D_2);
        // Hidden deltas use W_2 without the bias row, because the constant bias input receives no
        // backpropagated error. The result is 1×k.
        Matrix delta_1 = delta_2.times(W_2.transpose()).times(D_1);
        // Outer products give gradients of the same shape as the weights: (k+1)×m and (n+1)×k.
        Matrix delta_W_2_bar = o_1_bar.transpose().times(delta_2);
        Matrix delta_W_1_bar = o_bar.transpose().times(delta_1);
        return new Matrix[] {delta_W_1_bar, delta_W_2_bar};
    }

    
    /**
     * Changes lambdas in place and returns the same array. A zero product, as on the first call,
     * counts as a sign change.
     */
    private Matrix[] calculateLearningFactors(Matrix[] deltas_Old, Matrix[] deltas, Matrix[] lambdas) {
        for (int m=0; m<deltas_Old.length; m++) {
            for (int i=0; i<deltas_Old[m].getRowDimension(); i++) {
                for (int j=0; j<deltas_Old[m].getColumnDimension(); j++) {
                    if (deltas_Old[m].get(i,j)*deltas[m].get(i,j)>0) {
                        lambdas[m].set(i, j, lambdas[m].get(i, j)*UP);
                    } else {
                        lambdas[m].set(i, j, lambdas[m].get(i, j)*DOWN);
                    }
                }
            }
        }
        return lambdas;
    }

    
    private double sigmoid(double x) {
        // Logistic function with range (0,1); an input of 0 gives 0.5.
        return 1/(1+Math.exp(-x));
    }

    /**
     * Fixed 50 slots; counter wraps to 0 after slot 49, so the oldest entry is overwritten.
     */
    class RingBuffer {
        int size = 50;
        double buffer[] = new double[size];
        int counter = 0;
        public void add(double i) {
            buffer[counter++] = i;
            counter%=size;
        }
        public double avg() {
            double sum = 0;
            for (double i : buffer) {
                sum+=i;
            }
            // Divides by 50 however many values have been added.
            return sum/size ;
        }
    }
}
