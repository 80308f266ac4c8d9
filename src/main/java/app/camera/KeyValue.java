package app.camera;

/**
 * Representa um par chave/valor simples.
 */
public final class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
