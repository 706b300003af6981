// Stand-in backend, part of StandInServer: the room list and a room's detail (over LiveRoutes' rooms), the message centre, the startup APK and the service evaluation.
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
 * The rooms are LiveRoutes' rooms (one state: the status its live status endpoint sets is the status the
 * list and the detail show); this part keeps only the list's own fields of each room (planned start);
 * unread messages are counted per user; one published APK with its version and level; the evaluation
 * answers received.
 */
public final class HomeRoutes {

    private final StandInServer server;
    /** The list fields of each room beyond LiveRoutes.Room (start_time_str, ...), by room id. */
    private final Map<String, Map<String, Object>> roomFields = new HashMap<>();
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
            for (LiveRoutes.Room room : server.live.rooms()) {
                info.add(listed(room));
            }
            return ok(Collections.singletonMap("info", info));
        });
        server.route("/anchorapp/live/live-detail", request -> {
            LiveRoutes.Room room = server.live.room(request.get("room_id"));
            return room == null ? fail("400404", "直播间不存在") : ok(listed(room));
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
     * Adds a room (to LiveRoutes), or changes the room of that id; startAt is the planned start (epoch
     * millis), from which the start text and the time left are computed. The map returned holds the
     * room's further list fields.
     */
    public Map<String, Object> putRoom(String id, String name, String liveStatus, long startAt) {
        LiveRoutes.Room room = server.live.room(id);
        if (room == null) {
            room = server.live.addRoom(id, name);
        }
        room.roomNameFormat = name;
        room.status = liveStatus;
        Map<String, Object> fields = roomFields.computeIfAbsent(id, key -> new LinkedHashMap<>());
        fields.put("start_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(startAt)));
        roomStarts.put(id, startAt);
        return fields;
    }

    /** Sets a room's live status (paused, online, has_end, ...); false when there is no such room. */
    public boolean setLiveStatus(String id, String liveStatus) {
        LiveRoutes.Room room = server.live.room(id);
        if (room == null) {
            return false;
        }
        room.status = liveStatus;
        return true;
    }

    /** The further list fields of a room put here, or null. */
    public Map<String, Object> room(String id) {
        return roomFields.get(id);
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

    /** A room as the list and the detail show it: LiveRoutes' room with its list fields and the time left. */
    private Map<String, Object> listed(LiveRoutes.Room room) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", room.roomId);
        item.put("room_name", room.roomNameFormat);
        item.putAll(roomFields.getOrDefault(room.roomId, Collections.emptyMap()));
        item.put("live_status", room.status);
        item.put("left_time", Math.max(0L, roomStarts.getOrDefault(room.roomId, 0L) - System.currentTimeMillis()));
        return item;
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
