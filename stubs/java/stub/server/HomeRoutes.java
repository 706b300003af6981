// Stand-in backend, part of StandInServer: live rooms and their detail, the message centre, the startup APK and the service evaluation.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rooms are kept in one list in the order they were put (the live status endpoint changes their
 * status); unread messages are counted per user; one published APK with its version and level;
 * the evaluation answers received.
 */
public final class HomeRoutes {

    private final StandInServer server;
    private final List<Map<String, Object>> rooms = new ArrayList<>();
    private final Map<String, Long> roomStarts = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final List<String> appraisals = new ArrayList<>();
    private String raiseButtonName = "提交评价";
    private String apkVersion;
    private String apkLevel;
    private String apkFeatures;
    private byte[] apk;

    HomeRoutes(StandInServer server) {
        this.server = server;
        server.route("/anchorapp/live/room-list", request -> {
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map<String, Object> room : rooms) {
                info.add(withLeftTime(room));
            }
            return ok(Collections.singletonMap("info", info));
        });
        server.route("/anchorapp/live/live-detail", request -> {
            Map<String, Object> room = room(request.get("room_id"));
            return room == null ? fail("400404", "直播间不存在") : ok(withLeftTime(room));
        });
        server.route("/my/kdb-msg", request -> {
            Map<String, Object> system = new LinkedHashMap<>();
            system.put("type", "system");
            system.put("unread_count", unread.getOrDefault(server.users.signedIn(request), 0));
            return ok(Collections.singletonList(system));
        });
        server.route("/anchorapp/app/startup", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if (apk == null) {
                data.put("level", "newest");
                return ok(data);
            }
            data.put("version", apkVersion);
            data.put("level", apkLevel);
            data.put("features", apkFeatures);
            data.put("source", server.url() + "/anchorapp/app/download?version=" + apkVersion);
            data.put("digest", md5Hex(apk));
            return ok(data);
        });
        server.route("/anchorapp/app/download", request -> {
            if (apk == null || !request.get("version").equals(apkVersion)) {
                throw new StandInServer.HttpError(404);
            }
            return apk;
        });
        server.route("/help/appraise", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if (request.query.containsKey("appraise")) {
                appraisals.add(request.get("appraise"));
                data.put("message", "感谢您的评价");
            } else {
                data.put("btn_name", raiseButtonName);
            }
            return ok(data);
        });
    }

    /**
     * Adds a room, or changes the room of that id; startAt is the planned start (epoch millis),
     * from which the start text and the time left are computed.
     */
    public Map<String, Object> putRoom(String id, String name, String liveStatus, long startAt) {
        Map<String, Object> room = room(id);
        if (room == null) {
            room = new LinkedHashMap<>();
            room.put("id", id);
            rooms.add(room);
        }
        room.put("room_name", name);
        room.put("live_status", liveStatus);
        room.put("start_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(startAt)));
        roomStarts.put(id, startAt);
        return room;
    }

    /** Sets a room's live status (paused, online, has_end, ...); false when there is no such room. */
    public boolean setLiveStatus(String id, String liveStatus) {
        Map<String, Object> room = room(id);
        if (room == null) {
            return false;
        }
        room.put("live_status", liveStatus);
        return true;
    }

    public Map<String, Object> room(String id) {
        for (Map<String, Object> room : rooms) {
            if (room.get("id").equals(id)) {
                return room;
            }
        }
        return null;
    }

    /** Adds unread messages to the message centre of the user with this phone. */
    public void addUnread(String phone, int count) {
        unread.merge(phone, count, Integer::sum);
    }

    /** Publishes an APK: level is "force" or "advise"; with none published the app is "newest". */
    public void publishApk(String version, String level, String features, byte[] file) {
        apkVersion = version;
        apkLevel = level;
        apkFeatures = features;
        apk = file;
    }

    public void setRaiseButtonName(String name) {
        raiseButtonName = name;
    }

    /** The evaluation answers received, in order. */
    public List<String> appraisals() {
        return appraisals;
    }

    private Map<String, Object> withLeftTime(Map<String, Object> room) {
        Map<String, Object> copy = new LinkedHashMap<>(room);
        copy.put("left_time", Math.max(0L, roomStarts.get((String) room.get("id")) - System.currentTimeMillis()));
        return copy;
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
