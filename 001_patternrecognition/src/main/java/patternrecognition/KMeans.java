/*
 * Groups the training objects into k clusters by k-means and classifies a new object by the label
 * of the nearest cluster centre. training starts from k random centres, lets clustering assign
 * every object to its closest centre, and moves each centre to the mean of its members until no
 * centre moves more than 0.01. It then labels each centre by a nearest-neighbour vote among its
 * members. The proxies list and each Cluster's proxy field must refer to the same objects, because
 * clustering reads the list while the update writes both. The proxies list stays empty until
 * training has run.
 */
package patternrecognition;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Klassifizeirung mittels KMeans-Cluster
 */
public class KMeans implements Classificator_I {

    
    /**
     * Kept as passed in by the caller and only read here.
     */
    private Vector<ObjectToClassify> trainingsdata;
    private int k;
    /**
     * Current centres, in the same order as clusters, so index c in one matches index c in the
     * other.
     */
    private Vector<ObjectToClassify> proxies;
    private Vector<Cluster> clusters;
    
    public KMeans(Vector<ObjectToClassify> trainingsdata, int k) {
        this.trainingsdata = trainingsdata;
        this.k = k;
        proxies = new Vector<ObjectToClassify>();
        clusters = new Vector<Cluster>();
    }
    
    public void training() {
        /*
         * Erzeugen der ersten k-Proxen
         */
        boolean go = true;
        // Start centres take the length of the first training object, so trainingsdata must be
        // non-empty and every object must have that length. Each start coordinate lies in [0,1).
        for (int i=0; i<k; i++) {
            ObjectToClassify proxy = new ObjectToClassify(trainingsdata.get(0).getFeatures().length);
            Cluster cluster = new Cluster();
            cluster.proxy = proxy;
            proxies.add(proxy);
            clusters.add(cluster);
        }
        
        /*
         * Solange die Proxen nicht optimal sind, klustern und mit neuen Proxen weitermachen
         */
        while (go) {
            clustering();
            /*
             * Wenn ein Cluster leer ist...
             */
            boolean leer = false;
            for (int i=0; i<clusters.size(); i++) {
                if (clusters.get(i).cluster.size()==0 ) {
                    leer = true;
                    break;
                }
            }
            // A centre that attracted no object would give a mean of 0/0, so all centres are drawn
            // again at random and assignment starts over.
            if (leer) {
                System.out.println("Ein Cluster ist leer! Nochmal neu ...");
                clusters = new Vector<Cluster>();
                proxies = new Vector<ObjectToClassify>();
                for (int i=0; i<k; i++) {
                  ObjectToClassify proxy = new ObjectToClassify(trainingsdata.get(0).getFeatures().length);
                  Cluster cluster = new Cluster();
                  cluster.proxy = proxy;
                  proxies.add(proxy);
                  clusters.add(cluster);
              }
                continue;
            }
            
            // Convergence is assumed first; any centre that moves further than 0.01 below sets go
            // back to true.
            go = false;
            /*
             * Neue Proxen bestimmen
             */
            for(int c=0; c<clusters.size(); c++) {
                double[] featuresNewProxy = new double[clusters.get(c).proxy.getFeatures().length];
                // Takes the member mean per coordinate; for example, two members with 0.2 and 0.6
                // give 0.4. The divisor is non-zero because empty clusters were handled above.
                for(int i=0; i<featuresNewProxy.length; i++) {
                    for (int j=0; j<clusters.get(c).cluster.size(); j++) {
                        featuresNewProxy[i]+=clusters.get(c).cluster.get(j).getFeatures()[i];
                    }
                    featuresNewProxy[i]/=clusters.get(c).cluster.size();
                }
                ObjectToClassify newProxy = new ObjectToClassify(featuresNewProxy, 0);
                // clustering only appends, so member lists must be cleared before the next
                // assignment pass.
                clusters.get(c).cluster = new Vector<ObjectToClassify>();
                /*
                 * Optimal? Nur wenn sich die Proxen kaum noch verschieben...
                 */
                double dist =ObjectToClassify.distance(newProxy, clusters.get(c).proxy);
                if (dist>0.01) {
                    go = true;
                }
                clusters.get(c).proxy = newProxy;
                // Keeps proxies in step with the cluster, because clustering and classify read the
                // list.
                proxies.set(c, newProxy);
            }
        }
        
        /*
         * Clusterlabels bestimmen durch KNN
         */
        clustering();
        // The loop leaves the member lists empty, so the clustering call just above fills them
        // again before any label is voted.
        for (int i=0; i<clusters.size(); i++) {
            // Each proxy takes the majority label of its 3 nearest members, or of all members of a
            // cluster with fewer than 3.
            KNN knn = new KNN(clusters.get(i).cluster, Math.min(3, clusters.get(i).cluster.size()));
            int label = knn.classify(clusters.get(i).proxy);
            // The label is set on the same object that proxies holds, which is the one classify
            // compares against.
            clusters.get(i).proxy.setLabel(label);
            System.out.println("Cluster "+i+" hat Label "+label+ " und hat "+clusters.get(i).cluster.size()+ " Mitglieder");
        }
        
    }
    
    private void clustering() {
        // Each row holds {proxy index, distance}. The array is reused for every object because
        // each row is overwritten before sorting.
        double[][] distances = new double[proxies.size()][2];
        for (int i=0; i<trainingsdata.size(); i++) {
            /*
             * Berechnung der Distanzen zu den Proxen
             */
            for (int j=0; j<proxies.size(); j++) {
                distances[j][1] = ObjectToClassify.distance(trainingsdata.get(i),proxies.get(j));
                distances[j][0] = j;
            }
            Comparator<double[]> comp = new Comparator<double[]>() {
                @Override
                public int compare(double[] o1, double[] o2) {
                    if (o1[1]<o2[1]) {
                        return -1;
                    } else if (o1[1]>o2[1]) {
                        return 1;
                    }
                    return 0;
                }
            };
            // Arrays.sort on objects is stable, so equal distances keep the lower proxy index
            // first. For example, 0.7 to proxy 0 and 0.3 to proxy 1 sort to {1, 0.3}, so the
            // object joins cluster 1.
            Arrays.sort(distances, comp);
            Cluster c = clusters.get((int)distances[0][0]);
            c.cluster.add(trainingsdata.get(i));
        }
    }

    public int classify(ObjectToClassify data) {
        // A single nearest neighbour among the centres, so the result is the label of the closest
        // centre.
        KNN knn = new KNN(proxies, 1);
        return knn.classify(data);
    }

    /**
     * Pairs a centre with the objects currently assigned to it.
     */
    private class Cluster {
        private ObjectToClassify proxy;
        private Vector<ObjectToClassify> cluster;
        
        private Cluster() {
            cluster = new Vector<ObjectToClassify>();
        }
    }
}
