// Stand-in backend, part of StandInServer: the cloud that the short-video uploader (Qiniu stand-in) sends files to.
package stub.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Upload tokens it issued, and the files stored under their keys. An upload with a token it did not
 * issue gets HTTP 401; otherwise the file is stored under the given key (or its hash) and the answer
 * is Qiniu's {"key", "hash"}, or the fields the token's policy names (Qiniu's returnBody).
 */
public final class VideoRoutes {

    private final Map<String, List<String>> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    VideoRoutes(StandInServer server) {
        server.route("/shortvideo/upload", request -> {
            List<String> fields = tokens.get(request.get("token"));
            if (fields == null) {
                throw new StandInServer.HttpError(401);
            }
            String hash = hash(request.bytes);
            String key = request.get("key").isEmpty() ? hash : request.get("key");
            files.put(key, request.bytes);
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("key", key);
            values.put("hash", hash);
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String field : fields) {
                answer.put(field, values.get(field));
            }
            return answer;
        });
    }

    public String issueUploadToken() {
        return issueUploadToken("key", "hash");
    }

    /** A token whose uploads are answered with only these fields (of "key", "hash"). */
    public String issueUploadToken(String... answerFields) {
        String token = "upload-" + UUID.randomUUID();
        tokens.put(token, Arrays.asList(answerFields));
        return token;
    }

    /** The bytes stored under a key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    static String hash(byte[] data) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
