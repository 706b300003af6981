// Stand-in backend, part of StandInServer: the web host's H5 pages and the endpoints those pages' container calls.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.html;
import static stub.server.StandInServer.ok;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages by path (the app's fixed page paths, plus any page added under {@link #PAGE_PREFIX}), each a small
 * HTML document with its title; the headers of the last request for each page; per page its title-bar
 * button (share infos); cart counts per signed-in user; the defect options per category; the hot search words.
 */
public final class WebRoutes {

    /** Test pages live under this prefix: addPage("/h5/x.html", ...). */
    public static final String PAGE_PREFIX = "/h5/";
    /** The message centre page of UserRoutes' users. */
    static final String MSG_CENTER_PAGE = PAGE_PREFIX + "msg-center.html";

    private static final class Page {
        final String title;
        String shareType = "intro";
        String headBgColor = "";
        Map<String, Object> share;

        Page(String title) {
            this.title = title;
        }
    }

    private final StandInServer server;
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Map<String, String>> lastPageHeaders = new HashMap<>();
    private final Map<String, Integer> cartCounts = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> conditionGroups = new HashMap<>();
    private final List<String> searchKeys = new ArrayList<>();

    WebRoutes(StandInServer server) {
        this.server = server;
        // the app's fixed page paths (AppConstants)
        addPage("/cart/index", "购物车");
        addPage("/help/index", "帮助中心");
        addPage("/voucher/index", "优惠券");
        addPage("/wishlist/index", "我的收藏");
        addPage("/user/bind-phone", "绑定手机号");
        addPage("/agreement/privacy", "隐私政策");
        addPage("/agreement/user", "用户协议");
        addPage("/seller/index", "卖家中心");
        addPage("/seller/intro", "卖家入驻");
        addPage(PAGE_PREFIX + "defects-example.html", "瑕疵示例");
        addPage("/product/index", "搜索结果"); // the search page's results (H5Template)
        addPage(MSG_CENTER_PAGE, "消息中心");
        server.routePrefix(PAGE_PREFIX, this::page);

        server.route("/cart/count", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String phone = signedInOrNull(request);
            data.put("count", phone == null ? 0 : cartCounts.getOrDefault(phone, 0));
            data.put("time_left", 0);
            return ok(data);
        });
        server.route("/share/infos", request -> {
            Page page = pages.get(pathOf(request.get("url")));
            if (page == null) {
                return fail("400004", "未知页面");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", page.shareType);
            data.put("head_bg_color", page.headBgColor);
            data.put("infos", page.share);
            return ok(data);
        });
        server.route("/search/key", request -> ok(Collections.singletonMap("key_all", searchKeys)));
        server.route("/anchorapp/seller-product/condition-level", request -> {
            String cateId = request.get("cateId");
            if (cateId.isEmpty()) {
                return fail("400005", "缺少类目");
            }
            List<Map<String, Object>> groups = conditionGroups.get(cateId);
            if (groups == null) {
                return ok(null);
            }
            // field names as the app's DefectsConfigBean reads them through Gson
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exampleUrl", server.url() + PAGE_PREFIX + "defects-example.html");
            data.put("position", request.get("mainImgName"));
            data.put("optionGroup", groups);
            return ok(data);
        });
    }

    /** Adds (or replaces) a page; a path outside the fixed ones must start with PAGE_PREFIX. */
    public void addPage(String path, String title) {
        pages.put(path, new Page(title));
        if (!path.startsWith(PAGE_PREFIX)) {
            server.route(path, this::page);
        }
    }

    /** The title-bar button of a page: "share" (with the share bean's fields), "staff", "wishlist" or "intro". */
    public void setPageButton(String path, String type, String headBgColor, Map<String, Object> share) {
        Page page = pages.get(path);
        page.shareType = type;
        page.headBgColor = headBgColor;
        page.share = share;
    }

    /** The headers of the last request for a page, or null when it was never requested. */
    public Map<String, String> lastPageHeaders(String path) {
        return lastPageHeaders.get(path);
    }

    /** Puts n more items into the cart of the user with this phone. */
    public void addToCart(String phone, int n) {
        cartCounts.merge(phone, n, Integer::sum);
    }

    /** The hot search words that /search/key answers. */
    public void setSearchKeys(String... words) {
        searchKeys.clear();
        searchKeys.addAll(Arrays.asList(words));
    }

    /** Adds a defect option to a category's option group. */
    public void addConditionOption(String cateId, String groupTitle, String desc, String id, String level) {
        List<Map<String, Object>> groups = conditionGroups.computeIfAbsent(cateId, k -> new ArrayList<>());
        Map<String, Object> group = null;
        for (Map<String, Object> g : groups) {
            if (groupTitle.equals(g.get("title"))) {
                group = g;
            }
        }
        if (group == null) {
            group = new LinkedHashMap<>();
            group.put("title", groupTitle);
            group.put("options", new ArrayList<Map<String, Object>>());
            groups.add(group);
        }
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("conditionDesc", desc);
        option.put("id", id);
        option.put("level", level);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> options = (List<Map<String, Object>>) group.get("options");
        options.add(option);
    }

    private Object page(StandInServer.Request request) throws StandInServer.HttpError {
        Page page = pages.get(request.path);
        if (page == null) {
            throw new StandInServer.HttpError(404);
        }
        lastPageHeaders.put(request.path, request.headers);
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.title
                + "</title></head><body><h1>" + page.title + "</h1></body></html>");
    }

    private String signedInOrNull(StandInServer.Request request) {
        try {
            return server.users.signedIn(request);
        } catch (StandInServer.HttpError e) {
            return null;
        }
    }

    private static String pathOf(String url) {
        try {
            String path = URI.create(url).getPath();
            return path == null ? "" : path;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
