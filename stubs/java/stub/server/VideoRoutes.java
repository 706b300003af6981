// Stand-in backend, part of StandInServer: the cloud that the short-video uploader (Qiniu stand-in) sends files to.
package stub.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Upload tokens it issued, and the files stored under their keys. An upload with a token it did not
 * issue gets HTTP 401; otherwise the file is stored under the given key (or its hash) and the answer
 * is Qiniu's {"key", "hash"}.
 */
public final class VideoRoutes {

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();

    VideoRoutes(StandInServer server) {
        server.route("/shortvideo/upload", request -> {
            if (!tokens.contains(request.get("token"))) {
                throw new StandInServer.HttpError(401);
            }
            String hash = hash(request.bytes);
            String key = request.get("key").isEmpty() ? hash : request.get("key");
            files.put(key, request.bytes);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("key", key);
            answer.put("hash", hash);
            return answer;
        });
    }

    public String issueUploadToken() {
        String token = "upload-" + UUID.randomUUID();
        tokens.add(token);
        return token;
    }

    /** The bytes stored under a key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    private static String hash(byte[] data) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
