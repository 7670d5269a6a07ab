package patternrecognition;

/**
 * Interface Klassifizierer
 */
public interface Classificator_I {
    
    /**
     * Trainieren
     */
    void training();
    
    /**
     * Klassifizieren
     * @param data zu klassifizierendes Objekt
     * @return Klassifzierung
     */
    int classify(ObjectToClassify data);
    
}
