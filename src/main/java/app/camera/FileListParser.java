package app.camera;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.api.ApiClient;
import app.media.MediaFile;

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
     * Se o XML contiver <Photo>, o primeiro vídeo encontrado interrompe a leitura e devolve ea.g_2.a.
     */
    @Override
    public final Object convert(String rawXml) {
        qb.g_2 doc = ob.a_2.a(rawXml);

        // Verifica a presença de <Photo> para decidir o break
        boolean hasPhoto = ta.j_2.C(rawXml, "<Photo>", 0, false, 6) != -1;

        ArrayList<MediaFile> files = new ArrayList<>();
        Object result = files;

        // Pega todos os nós <file>
        j2.b_2.g("file");
        sb.d_2 fileEvaluator = sb.f_2.h("file");
        j2.b_2.i(fileEvaluator);
        sb.c_2 fileNodes = new sb.c_2();
        q2.c_2.m(new sb.a_2(doc, fileNodes, fileEvaluator), doc);

        for (qb.i_2 item : fileNodes) {
            // Constrói o nome a partir do texto dos elementos <name>
            j2.b_2.g("name");
            String tagName = b3.d_2.g("name");
            sb.d_2.j0_2 nameEvaluator = new sb.d_2.j0_2(tagName);
            sb.c_2 children = new sb.c_2();
            q2.c_2.m(new sb.a_2(item, children, nameEvaluator), item);
            StringBuilder nameBuilder = new StringBuilder();
            for (qb.i_2 child : children) {
                if (nameBuilder.length() != 0) nameBuilder.append(" ");
                nameBuilder.append(child.E());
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
                if (!ta.h_2.x(src, "/mnt", false)) {
                    if (ta.h_2.x(src, "/", false)) {
                        int idx = ta.j_2.C(src, "/", 1, false, 4);
                        if (idx != -1) src = src.substring(idx);
                    } else {
                        src = "/" + ta.j_2.J(src, "/");
                    }
                }
                file.thumbnail = host + "/thumb" + src;
            } else {
                file.thumbnail = url;
            }

            // atributos (<time>, <size>, <format>, etc.)
            for (qb.i_2 child : item.x()) {
                String tag = child.c.a;
                if (tag == null) continue;
                switch (tag) {
                    case "format": {
                        // Duração a partir do atributo time de <format>, no mínimo 1
                        String attrStr = child.b("time");
                        Float seconds = null;
                        try {
                            ta.c_2 regex = ta.d_2.a;

                            if (regex.a.matcher(attrStr).matches()) {
                                seconds = Float.parseFloat(attrStr);
                            } else {
                                seconds = null;
                            }
                        } catch (NumberFormatException e) {
                            seconds = null;
                        }
                        float durSeconds = seconds != null ? seconds : 0.1F;
                        if (durSeconds < 1.0F) durSeconds = 1.0F;
                        file.duration = (int)durSeconds;
                        break;
                    }
                    case "size": {
                        String txt = child.E(); // conteúdo do nó
                        Long v = ta.g_2.t(txt);
                        file.size = (v != null) ? v : 0L; // fallback quando parse falha
                        break;
                    }
                    case "time": {
                        long t;
                        String timeStr = ta.j_2.K(child.E()).toString();
                        try {
                            t = dateFormat.parse(timeStr).getTime();
                        } catch (Exception e) {
                            t = 0L; // fallback quando o formato não bate
                        }
                        file.time = t;
                        break;
                    }
                    default:
                        break;
                }
            }

            // se achou <Photo> e este item é vídeo, interrompe a leitura
            if (file.type == 2 && hasPhoto) {
                result = ea.g_2.a;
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
