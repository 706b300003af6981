// Stand-in backend, part of StandInServer: Qiniu upload tokens and Qiniu's form upload (the up host).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * {@code /qiniu/token?bucket=} issues an upload token in Qiniu's form (access key, sign, url-safe
 * base64 of the put policy with scope and deadline), answered as {@code {"uptoken": ...}}.
 * {@code /} takes Qiniu's multipart form upload (fields token, key, file): a token this server
 * issued stores the file under its key (its SHA-1 hash when no key is sent) and answers
 * {@code {"hash": ..., "key": ...}}, the body Qiniu returns by default; another token gets HTTP 401.
 */
public final class UploadRoutes {

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    UploadRoutes(StandInServer server) {
        server.route("/qiniu/token", request -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("uptoken", issueToken(request.get("bucket")));
            return body;
        });
        server.route("/", request -> {
            Map<String, byte[]> form = multipart(request);
            byte[] token = form.get("token");
            if (token == null || !tokens.contains(new String(token, StandardCharsets.UTF_8))) {
                throw new StandInServer.HttpError(401);
            }
            byte[] file = form.get("file");
            if (file == null) {
                throw new StandInServer.HttpError(400);
            }
            String hash = VideoRoutes.hash(file);
            byte[] key = form.get("key");
            String storedKey = key == null ? hash : new String(key, StandardCharsets.UTF_8);
            files.put(storedKey, file);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("hash", hash);
            body.put("key", storedKey);
            return body;
        });
    }

    /** A token for the bucket, valid for an hour. */
    public String issueToken(String bucket) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"" + (bucket.isEmpty() ? "plum" : bucket) + "\",\"deadline\":" + deadline + "}";
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String token = "standin:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    /** The bytes stored under a key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    public Set<String> keys() {
        return files.keySet();
    }

    private static Map<String, byte[]> multipart(StandInServer.Request request) throws StandInServer.HttpError {
        int at = request.contentType.indexOf("boundary=");
        if (!request.contentType.startsWith("multipart/form-data") || at < 0) {
            throw new StandInServer.HttpError(400);
        }
        String boundary = request.contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.bytes;
        Map<String, byte[]> form = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                // the part's content ends with CRLF before the next delimiter
                form.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
