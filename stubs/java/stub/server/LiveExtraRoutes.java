// Stand-in backend, part of StandInServer: the live room's explain list and its actions, anchor ranking, online users, muting, auto-pick.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per room: the explain records (an action moves a record's status, the list is filtered by status
 * tab), the users on line with their records, the muted users and the auto-pick switch; and the
 * ranking entries of today and this month, ranked by value, with the anchor's own place.
 */
public final class LiveExtraRoutes {

    /** Explain tabs: status, title, and the record statuses each one lists. */
    private static final String[][] TABS = {
            {"10", "未借出", "10", "14", "16"},
            {"20", "拣货中", "20"},
            {"30", "待讲解", "30", "40"},
            {"50", "讲解中", "50"},
            {"60", "已讲解", "60"},
    };

    /** Allowed moves: action path -> from statuses -> to status. */
    private static final Map<String, Object[]> MOVES = new HashMap<>();

    static {
        MOVES.put("/anchorapp/live/lend", new Object[]{Arrays.asList("10"), "20"});
        MOVES.put("/anchorapp/live/receive-goods", new Object[]{Arrays.asList("30"), "50"});
        MOVES.put("/anchorapp/live/set-goods-live", new Object[]{Arrays.asList("40", "60"), "50"});
        MOVES.put("/anchorapp/live/cancel-goods", new Object[]{Arrays.asList("50"), "40"});
    }

    private final Map<String, List<Map<String, Object>>> explains = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> onlineUsers = new HashMap<>();
    private final Set<String> muted = new HashSet<>();
    private final Map<String, Boolean> autoPickEnabled = new HashMap<>();
    private final Map<String, Boolean> autoPickOpen = new HashMap<>();
    private final Map<String, List<Object[]>> ranking = new HashMap<>();
    private String anchorNickname;
    private int nextRecord = 1;

    LiveExtraRoutes(StandInServer server) {
        server.route("/anchorapp/live/explain-list", request -> ok(explainList(request.get("room_id"), request.get("status"))));
        for (String path : MOVES.keySet()) {
            server.route(path, request -> move(path, request.get("room_id"), request.get("record_id")));
        }
        server.route("/gw/anchor/ranking-list", request -> ok(rankingList()));
        server.route("/anchorapp/live/user-list", request -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> user : onlineUsers.getOrDefault(request.get("room_id"), new ArrayList<>())) {
                if (request.get("user_id").isEmpty() || request.get("user_id").equals(user.get("user_id"))) {
                    users.add(user);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", users);
            return ok(data);
        });
        server.route("/anchorapp/live/user-forbid-info", request -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("forbid", muted.contains(request.get("room_id") + "/" + request.get("user_id")));
            return ok(info);
        });
        server.route("/anchorapp/live/forbid-msg", request -> {
            String key = request.get("room_id") + "/" + request.get("user_id");
            switch (request.get("tag")) {
                case "1":
                    muted.add(key);
                    return ok("");
                case "2":
                    muted.remove(key);
                    return ok("");
                default:
                    return fail("400", "参数错误");
            }
        });
        server.route("/anchorapp/live/set-auto-pick-switch", request -> {
            String room = request.get("room_id");
            boolean open = "1".equals(request.get("status"));
            if (open && !autoPickEnabled.getOrDefault(room, true)) {
                return fail("301", "已经关闭自动捡货");
            }
            autoPickOpen.put(room, open);
            return ok("");
        });
    }

    /** Adds an explain record in a room; returns its record id. */
    public String addExplain(String roomId, String name, String status) {
        Map<String, Object> record = new LinkedHashMap<>();
        String rid = String.valueOf(nextRecord++);
        record.put("rid", rid);
        record.put("roomId", roomId);
        record.put("name", name);
        record.put("status", status);
        record.put("order", rid);
        record.put("chopHandsLevel", ""); // no user levels kept: the row shows none
        record.put("fansLevel", "");
        explains.computeIfAbsent(roomId, k -> new ArrayList<>()).add(record);
        return rid;
    }

    public String explainStatus(String roomId, String rid) {
        for (Map<String, Object> record : explains.getOrDefault(roomId, new ArrayList<>())) {
            if (rid.equals(record.get("rid"))) {
                return (String) record.get("status");
            }
        }
        return null;
    }

    /** A user on line in a room, with the contents of his records. */
    public void addOnlineUser(String roomId, String userId, String nickname, boolean online, String... records) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", userId);
        user.put("nickname", nickname);
        user.put("status", online ? "online" : "offline");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String content : records) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("content", content);
            list.add(record);
        }
        user.put("list", list);
        onlineUsers.computeIfAbsent(roomId, k -> new ArrayList<>()).add(user);
    }

    public boolean isMuted(String roomId, String userId) {
        return muted.contains(roomId + "/" + userId);
    }

    /** Whether a room may switch auto-pick on (default yes). */
    public void setAutoPickEnabled(String roomId, boolean enabled) {
        autoPickEnabled.put(roomId, enabled);
    }

    public boolean autoPickEnabled(String roomId) {
        return autoPickEnabled.getOrDefault(roomId, true);
    }

    public Boolean autoPickOpen(String roomId) {
        return autoPickOpen.get(roomId);
    }

    /** A ranking entry of "today" or "month" in a group. */
    public void addRankEntry(String period, String group, String nickname, long value) {
        ranking.computeIfAbsent(period, k -> new ArrayList<>()).add(new Object[]{group, nickname, value});
    }

    /** The anchor whose own places the list reports under "my" (none: no "my"). */
    public void setAnchor(String nickname) {
        anchorNickname = nickname;
    }

    private Object move(String path, String roomId, String rid) {
        Object[] move = MOVES.get(path);
        for (Map<String, Object> record : explains.getOrDefault(roomId, new ArrayList<>())) {
            if (rid.equals(record.get("rid"))) {
                if (!((List<?>) move[0]).contains(record.get("status"))) {
                    return fail("400", "当前状态不能操作");
                }
                record.put("status", move[1]);
                return ok("");
            }
        }
        return fail("404", "记录不存在");
    }

    private Map<String, Object> explainList(String roomId, String status) {
        List<Map<String, Object>> records = explains.getOrDefault(roomId, new ArrayList<>());
        List<Map<String, Object>> total = new ArrayList<>();
        for (String[] tab : TABS) {
            Map<String, Object> title = new LinkedHashMap<>();
            title.put("status", tab[0]);
            title.put("title", tab[1]);
            title.put("count", String.valueOf(inTab(records, tab).size()));
            title.put("iconUrl", "");
            total.add(title);
        }
        String selected = status.isEmpty() ? TABS[0][0] : status;
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] tab : TABS) {
            if (tab[0].equals(selected)) {
                list = inTab(records, tab);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("selectStatus", selected);
        data.put("total", total);
        data.put("list", list);
        return data;
    }

    private static List<Map<String, Object>> inTab(List<Map<String, Object>> records, String[] tab) {
        List<String> statuses = Arrays.asList(tab).subList(2, tab.length);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (statuses.contains(record.get("status"))) {
                list.add(record);
            }
        }
        return list;
    }

    private Map<String, Object> rankingList() {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> my = new LinkedHashMap<>();
        for (String period : new String[]{"today", "month"}) {
            List<Object[]> entries = new ArrayList<>(ranking.getOrDefault(period, new ArrayList<>()));
            entries.sort(Comparator.comparingLong((Object[] e) -> (Long) e[2]).reversed());
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            String myRank = "-";
            List<Map<String, Object>> myGroup = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                Object[] entry = entries.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("rank", i + 1);
                item.put("nick_name", entry[1]);
                item.put("value", String.valueOf(entry[2]));
                groups.computeIfAbsent((String) entry[0], k -> new ArrayList<>()).add(item);
                if (entry[1].equals(anchorNickname)) {
                    myRank = String.valueOf(i + 1);
                    myGroup = groups.get(entry[0]);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
                list.add(group(group.getKey(), group.getValue()));
            }
            data.put(period, list);
            my.put(period + "_rank", myRank);
            List<Map<String, Object>> mine = new ArrayList<>();
            if (!myGroup.isEmpty()) {
                mine.add(group("我的排名", myGroup));
            }
            my.put(period, mine);
        }
        if (anchorNickname != null) {
            data.put("my", my);
        }
        return data;
    }

    private static Map<String, Object> group(String title, List<Map<String, Object>> items) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", title);
        group.put("list", items);
        return group;
    }
}
