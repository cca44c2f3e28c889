// Part of the stand-in for cube-sdk's request package, written from the app's calls: the HTTP
// exchange behind SimpleRequest.
package in.srain.cube.request;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends one RequestData over HttpURLConnection and returns status and body.
 * POST body, in this order of precedence: files -> multipart/form-data (other post pairs become
 * text parts); "byteData" -> its value as JSON (Gson); "stringData" -> its value as raw text;
 * otherwise the pairs as a URL-encoded form. Headers from the request data are sent as given,
 * except that a multipart body sets its own Content-Type.
 */
final class HttpSender {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    static final class Response {
        final int status;
        final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private HttpSender() {
    }

    static Response execute(RequestData data) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(data.buildRequestUrl()).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setUseCaches(false);
            for (Map.Entry<String, Object> h : data.getHeaders().entrySet()) {
                Object value = h.getValue();
                conn.setRequestProperty(h.getKey(), value == null ? "" : String.valueOf(value));
            }
            if (data.shouldPost()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                writeBody(conn, data);
            } else {
                conn.setRequestMethod("GET");
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new Response(status, in == null ? "" : new String(readAll(in), UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, RequestData data) throws IOException {
        Map<String, Object> post = data.getPostData();
        if (!data.getFiles().isEmpty()) {
            String boundary = "----cube" + UUID.randomUUID().toString().replace("-", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                writeMultipart(out, boundary, post, data.getFiles());
            }
            return;
        }
        byte[] body;
        String defaultType;
        if (post.containsKey(RequestData.POST_KEY_JSON)) {
            body = new Gson().toJson(post.get(RequestData.POST_KEY_JSON)).getBytes(UTF_8);
            defaultType = "application/json; charset=utf-8";
        } else if (post.containsKey(RequestData.POST_KEY_STRING)) {
            Object value = post.get(RequestData.POST_KEY_STRING);
            body = (value == null ? "" : String.valueOf(value)).getBytes(UTF_8);
            defaultType = "text/plain; charset=utf-8";
        } else {
            body = RequestData.encodePairs(post).getBytes(UTF_8);
            defaultType = "application/x-www-form-urlencoded; charset=utf-8";
        }
        if (conn.getRequestProperty("Content-Type") == null) {
            conn.setRequestProperty("Content-Type", defaultType);
        }
        conn.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
    }

    private static void writeMultipart(OutputStream out, String boundary, Map<String, Object> fields,
                                       Map<String, File> files) throws IOException {
        Map<String, Object> textFields = new LinkedHashMap<>(fields);
        for (Map.Entry<String, Object> f : textFields.entrySet()) {
            Object value = f.getValue();
            if (RequestData.POST_KEY_JSON.equals(f.getKey())) {
                value = new Gson().toJson(value);
            }
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + f.getKey() + "\"\r\n\r\n"
                    + (value == null ? "" : String.valueOf(value)) + "\r\n");
        }
        for (Map.Entry<String, File> f : files.entrySet()) {
            File file = f.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(input, bytes);
            return bytes.toByteArray();
        }
    }
}
