package app.camera;

/**
 * Representa uma seção de menu.
 */
public final class MenuSection {
    public String key = "";
    public String title = "";
    public String summary = "";
    public KeyValue[] items = new KeyValue[0];
}
