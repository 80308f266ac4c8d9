package app.camera;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.api.ApiClient;
import camera.model.MediaFile;
import kotlin.collections.CollectionsKt;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
* Parser para o XML de listagem de arquivos retornado pela câmera.
* Extrai apenas o necessário para o app (mídias).
*/
public final class FileListParser implements ApiClient.Converter {

    /** Base host usada para montar URLs. */
    public final String host;

    /** Formato de data utilizado no parsing de <time>. */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FileListParser(String host) {
        this.host = host;
    }

    /**
     * Converte o XML bruto da câmera para a lista de mídias.
     * Se o XML contiver <Photo>, o primeiro vídeo encontrado interrompe a leitura e devolve uma lista vazia.
     */
    @Override
    public final Object convert(String rawXml) {
        Document doc = Jsoup.parse(rawXml);

        // Verifica a presença de <Photo> para decidir o break
        boolean hasPhoto = rawXml.indexOf("<Photo>") != -1;

        ArrayList<MediaFile> files = new ArrayList<>();
        Object result = files;

        // Pega todos os nós <file>
        Elements fileNodes = doc.select("file");

        for (Element item : fileNodes) {
            // Constrói o nome a partir do texto dos elementos <name>
            Elements children = item.getElementsByTag("name");
            StringBuilder nameBuilder = new StringBuilder();
            for (Element child : children) {
                if (nameBuilder.length() != 0) nameBuilder.append(" ");
                nameBuilder.append(child.text());
            }
            String name = nameBuilder.toString();

            // type: 1=jpg, 2=mp4/mov/ts, -1 inválido
            int type = getType(name);
            if (type == -1) continue;

            MediaFile file = new MediaFile();
            String url = host + name;
            file.path = url;
            file.url = url;
            file.name = url.substring(url.lastIndexOf(File.separatorChar) + 1);
            file.type = type;

            // thumbnail
            if (type == 2) {
                String src = name;
                if (!src.startsWith("/mnt")) {
                    if (src.startsWith("/")) {
                        int idx = src.indexOf("/", 1);
                        if (idx != -1) src = src.substring(idx);
                    } else {
                        src = "/" + src.substring(src.indexOf("/") + 1);
                    }
                }
                file.thumbUrl = host + "/thumb" + src;
            } else {
                file.thumbUrl = url;
            }

            // atributos (<time>, <size>, <format>, etc.)
            for (Element child : item.children()) {
                String tag = child.tagName();
                if (tag == null) continue;
                switch (tag) {
                    case "format": {
                        // Duração a partir do atributo time de <format>, no mínimo 1
                        String attrStr = child.attr("time");
                        Float seconds = null;
                        try {
                            seconds = Float.parseFloat(attrStr);
                        } catch (NumberFormatException e) {
                            seconds = null;
                        }
                        float durSeconds = seconds != null ? seconds : 0.1F;
                        if (durSeconds < 1.0F) durSeconds = 1.0F;
                        file.duration = (int)durSeconds;
                        break;
                    }
                    case "size": {
                        String txt = child.text(); // conteúdo do nó
                        Long v = kotlin.text.StringsKt.toLongOrNull(txt);
                        file.size = (v != null) ? v : 0L; // fallback quando parse falha
                        break;
                    }
                    case "time": {
                        long t;
                        String timeStr = child.text().trim();
                        try {
                            t = dateFormat.parse(timeStr).getTime();
                        } catch (Exception e) {
                            t = 0L; // fallback quando o formato não bate
                        }
                        file.date = t;
                        break;
                    }
                    default:
                        break;
                }
            }

            // se achou <Photo> e este item é vídeo, interrompe a leitura
            if (file.type == 2 && hasPhoto) {
                result = CollectionsKt.emptyList();
                break;
            } else {
                files.add(file);
            }
        }

        return result;
    }

    /**
     * Classifica por extensão: 1 = imagem (.jpg), 2 = vídeo (.mp4/.mov/.ts), -1 = ignorar.
     */
    private static int getType(String name) {
        String ext = name.substring(name.lastIndexOf(46) + 1);
        String str = ext.toLowerCase();
        switch (str) {
            case "jpg": {
                return 1;
            }
            case "ts":
            case "mov":
            case "mp4": {
                return 2;
            }
        }
        return -1;
    }
}
