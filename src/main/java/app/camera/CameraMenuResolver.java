package app.camera;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.menu.MenuEntry;

/**
 * Utilitário responsável por traduzir chaves e textos de menus.
 */
public final class CameraMenuResolver {

    /** Contexto Android utilizado para resolver strings. */
    public final Context context;

    /** Valores dos menus indexados por comando. */
    public final Map mapValues;

    /** Seções de menu por nome. */
    public final Map<String, MenuSection> menus;

    /** Versão atual do menu. */
    public final String firmwareVersion;

    public CameraMenuResolver(String version, Context context, Map mapValues, Map<String, MenuSection> defaultSections) {
        this.context = context;
        this.mapValues = mapValues;
        this.firmwareVersion = version;
        this.menus = defaultSections;
    }

    /** Traduz strings de menu em nomes definidos em res/values. */
    public final String getLabel(String value) {
        Context context = this.context;

        if ((value.length() == 0 ? 1 : 0) != 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("pref_");
        String lowerStr = value.toLowerCase(Locale.ROOT);
        sb.append(lowerStr.replace(" ", "_"));
        String resName = sb.toString();
        switch (value) {
            case "20M Pixels":
                resName = "image1";
                break;
            case "16M Pixels":
                resName = "image2";
                break;
            case "12M Pixels":
                resName = "image3";
                break;
            case "8M Pixels":
                resName = "image4";
                break;
            case "4K":
                resName = "vedio1";
                break;
            case "2.7K 30fps":
                resName = "vedio2";
                break;
            case "FHD 60fps":
                resName = "vedio3";
                break;
            case "FHD 30fps":
                resName = "vedio4";
                break;
            case "HD 120fps":
                resName = "vedio5";
        }
        int resId = context.getResources().getIdentifier(resName, "string", context.getApplicationContext().getPackageName());
        if (resId != 0) { // 0: no such resource
            try {
                return context.getResources().getString(resId);
            } catch (Exception e) {
                return value;
            }
        }
        return value;
    }

    /** Traduz uma chave em string de recurso, com valor padrão quando não existe. */
    public final String getString(String key, String str) {
        String lowerStr;

        if (key == null || key.length() == 0) {
            return "";
        } else {
            Locale locale = Locale.ROOT;
            lowerStr = key.toLowerCase(locale);
        }
        String replaced = lowerStr.replace(" ", "_");
        Character firstChar;
        if (replaced.length() != 0) {
            firstChar = replaced.charAt(0);
        } else {
            firstChar = null;
        }

        // Prefixa "_" quando o nome começa com dígito
        String resName = (firstChar != null && Character.isDigit(firstChar)) ? "_" + replaced : replaced;
        int resKey = context.getResources().getIdentifier(resName, "string", context.getApplicationContext().getPackageName());
        if (resKey != 0) { // 0: no such resource
            try {
                return context.getResources().getString(resKey);
            } catch (Exception e) {
                return str;
            }
        }
        return str;
    }

    /** Obtém o valor do menu para o comando, ou vazio quando não existe. */
    public final String getValue(String suffix) {
        String cmdName = !suffix.contains(".") ? "Camera.Menu." + (suffix.equals("Videores") ? "VideoRes" : (suffix.equals("Imageres") ? "ImageRes" : suffix)) : suffix;
        String menuText = (String) this.mapValues.get(cmdName);
        return (menuText == null) ? "" : menuText;
    }

    /** Lê os atributos opcionais digits e maxLength do item do menu. */
    public static void applyInputOptions(MenuEntry data, JSONObject item) {
        if ((!item.has("digits") || item.optString("digits") != null) && item.has("maxLength")) {
            data.setDigits(item.has("digits") ? item.optString("digits") : null);
            data.setMaxLength(item.optInt("maxLength", 0));
        }
    }

    /** Resolve a dica (tips) associada ao item do menu. */
    public final String getMessage(JSONObject item) {
        return item.has("tips") ? getString(item.optString("tips"), "") : "";
    }


}
