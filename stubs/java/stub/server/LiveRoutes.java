// Stand-in backend, part of StandInServer: the anchor's live rooms (room info, IM user sig, live status, shelf products, stickers).
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Rooms by id, each with its anchor, push address, IM group, counters, live status, shelf products and
 * stickers. A status set through {@code livestatus} is the status that room info and
 * {@link #liveStatus(String)} read back, and the home's room list and detail (HomeRoutes) show these same
 * rooms; every request needs a signed-in session.
 */
public final class LiveRoutes {

    /** One live room; tests and runs fill the public fields. */
    public static final class Room {
        public final String roomId;
        public String roomNameFormat = "";
        public String position = "";
        public String roomAvatar = "";
        public String anchorId = "";
        public String anchorName = "";
        public String pushUrl = "";
        public String chatRoomId = "";
        public boolean merLive;
        public String rule = "";
        public long viewCount;
        public String viewCountText = "人";
        public String onlineUserCount = "";
        /** unstart, living, paused or has_end */
        public String status = "unstart";
        /** Users shown in the title: maps with headImg and username. */
        public final List<Map<String, Object>> userLists = new ArrayList<>();
        public final List<Map<String, Object>> products = new ArrayList<>();
        public final List<Map<String, Object>> stickers = new ArrayList<>();
        /** Pid of the product on sale, shown as the room's live product; null for none. */
        public String liveProductPid;
        /** activityImage / toastInfo / scenarioConfig of room info, as the beans read them; null for none. */
        public Map<String, Object> activityImage;
        public Map<String, Object> toastInfo;
        public final List<Map<String, Object>> scenarioConfig = new ArrayList<>();
        /** Whether the room offers the auto-pick switch; room info then carries its state (LiveExtraRoutes). */
        public boolean autoPicking;
        final List<String> statusRequests = new ArrayList<>();
        String userSig;

        Room(String roomId) {
            this.roomId = roomId;
            this.chatRoomId = "group_" + roomId;
        }

        public Map<String, Object> addUser(String username, String headImg) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("username", username);
            user.put("headImg", headImg);
            userLists.add(user);
            return user;
        }

        /** An on-sale shelf product; other fields (img, isLive, sNum, nodeType ...) can be put on the map. */
        public Map<String, Object> addProduct(String pid, String pname, String sprice) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("pid", pid);
            product.put("pname", pname);
            product.put("sprice", sprice);
            product.put("status", "onsale");
            product.put("isLive", "0");
            products.add(product);
            return product;
        }

        public Map<String, Object> addSticker(String id, String img) {
            Map<String, Object> sticker = new LinkedHashMap<>();
            sticker.put("id", id);
            sticker.put("img", img);
            stickers.add(sticker);
            return sticker;
        }
    }

    private final StandInServer server;
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    LiveRoutes(StandInServer server) {
        this.server = server;
        server.route("/anchorapp/live/room-info", request -> {
            signedIn(request);
            Room room = rooms.get(request.get("room_id"));
            return room == null ? fail("404001", "直播间不存在") : ok(roomInfo(room));
        });
        server.route("/anchorapp/live/user-sig", request -> {
            signedIn(request);
            Room room = rooms.get(request.get("room_id"));
            if (room == null) {
                return fail("404001", "直播间不存在");
            }
            if (room.userSig == null) {
                room.userSig = UUID.randomUUID().toString();
            }
            Map<String, Object> sig = new LinkedHashMap<>();
            sig.put("userId", room.anchorId);
            sig.put("nickName", room.anchorName);
            sig.put("sig", room.userSig);
            return ok(sig);
        });
        server.route("/anchorapp/live/livestatus", request -> {
            signedIn(request);
            Room room = rooms.get(request.get("room_id"));
            if (room == null) {
                return fail("404001", "直播间不存在");
            }
            String status = request.get("status");
            room.statusRequests.add(status);
            switch (status) {
                case "start":
                case "restart":
                    room.status = "living";
                    return okMsg("直播已开始");
                case "pause":
                    room.status = "paused";
                    return okMsg("直播已暂停");
                case "close":
                    room.status = "has_end";
                    return okMsg("直播已结束");
                default:
                    return fail("400101", "直播状态错误");
            }
        });
        server.route("/live/shelves-product", request -> {
            signedIn(request);
            Room room = rooms.get(request.get("room_id"));
            if (room == null) {
                return fail("404001", "直播间不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", String.valueOf(room.products.size()));
            data.put("list", room.products);
            return ok(data);
        });
        server.route("/anchorapp/live/stickers", request -> {
            signedIn(request);
            Room room = rooms.get(request.get("room_id"));
            if (room == null) {
                return fail("404001", "直播间不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("stickers", room.stickers);
            return ok(data);
        });
    }

    /** Adds (or replaces) a room that has not started yet. */
    public Room addRoom(String roomId, String roomNameFormat) {
        Room room = new Room(roomId);
        room.roomNameFormat = roomNameFormat;
        rooms.put(roomId, room);
        return room;
    }

    public Room room(String roomId) {
        return rooms.get(roomId);
    }

    public Collection<Room> rooms() {
        return Collections.unmodifiableCollection(rooms.values());
    }

    /** The room's current status (unstart, living, paused, has_end), as the room list shows it; null for an unknown room. */
    public String liveStatus(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.status;
    }

    /** The status values the app sent for the room, in order. */
    public List<String> statusRequests(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? Collections.emptyList() : Collections.unmodifiableList(room.statusRequests);
    }

    /** The IM UserSig issued for the room, or null before the app asked for one. */
    public String userSig(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.userSig;
    }

    private void signedIn(StandInServer.Request request) throws StandInServer.HttpError {
        server.users.signedIn(request);
    }

    private static Map<String, Object> okMsg(String msg) {
        Map<String, Object> body = ok("");
        body.put("ret_msg", msg);
        return body;
    }

    private Map<String, Object> roomInfo(Room room) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room.roomId);
        info.put("roomNameFormat", room.roomNameFormat);
        info.put("position", room.position);
        info.put("roomAvatar", room.roomAvatar);
        info.put("pushUrl", room.pushUrl);
        info.put("chatRoomId", room.chatRoomId);
        info.put("merLive", room.merLive);
        info.put("rule", room.rule);
        info.put("viewCount", room.viewCount);
        info.put("viewCountText", room.viewCountText);
        info.put("onlineUserCount", room.onlineUserCount);
        info.put("originalLiveStatus", room.status);
        info.put("userLists", room.userLists);
        info.put("shelvesProductCount", String.valueOf(room.products.size()));
        for (Map<String, Object> product : room.products) {
            if (product.get("pid").equals(room.liveProductPid)) {
                info.put("liveProduct", product);
            }
        }
        if (room.activityImage != null) {
            info.put("activityImage", room.activityImage);
        }
        if (room.toastInfo != null) {
            info.put("toastInfo", room.toastInfo);
        }
        info.put("scenarioConfig", room.scenarioConfig);
        if (room.autoPicking) {
            Map<String, Object> autoPicking = new LinkedHashMap<>();
            autoPicking.put("show", true);
            autoPicking.put("enable", server.liveExtra.autoPickEnabled(room.roomId));
            autoPicking.put("openStatus", Boolean.TRUE.equals(server.liveExtra.autoPickOpen(room.roomId)));
            info.put("autoPicking", autoPicking);
        }
        return info;
    }
}
