package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.env;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pay server's part of the stand-in: devices (by tk) that register and log in, accounts (a
 * logged-in phone's, else the device's own) holding orders, VIP time and the auto-renew agreement,
 * and the notices each device has read. An order is paid only when the Alipay stand-in reports it
 * (/api/stub/alipay/notify?orderId=..&status=9000); VIP time comes only from paid orders.
 */
final class Pay {
    static final class Device { boolean registered; String phone, pushToken; final Set<Integer> read = new HashSet<>(); }

    static final class Account {
        final int id; long vipUntil; boolean lifetime; Order sub;
        final List<Order> orders = new ArrayList<>();
        Account(int id) { this.id = id; }
    }

    static final class Order {
        final String id; final Account account; final JsonObject sku; final int payType;
        long paid, start, end; boolean closed; int refundStatus = 3; // 3: a refund may be asked for, 1: refunded
        Order(String id, Account account, JsonObject sku, int payType) { this.id = id; this.account = account; this.sku = sku; this.payType = payType; }
        int i(String name) { JsonElement e = sku.get(name); return e == null ? 0 : e.getAsInt(); }
        String s(String name) { JsonElement e = sku.get(name); return e == null ? "" : e.getAsString(); }
    }

    private static final Map<String, Device> DEVICES = new HashMap<>();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new HashMap<>();
    private static int seq;

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/v1/user/login", r -> { device(r.tk()).registered = true; return env(200, "success", null); });
        routes.put("/api/v1/user/logout", r -> { device(r.tk()).phone = null; return env(200, "success", null); });
        routes.put("/api/v1/user/info", registered(Pay::userInfo));
        routes.put("/api/v1/user/subscribe/info", registered(Pay::subscribeInfo));
        routes.put("/api/v1/sku/skuAll", registered(r -> env(200, "success", data.getAsJsonArray("skus"))));
        routes.put("/api/v1/sku/payment/pay", registered(Pay::pay));
        routes.put("/api/v1/sku/payment/unsubscribe", registered(Pay::unsubscribe));
        routes.put("/api/v1/user/subscribe/record", registered(Pay::records));
        routes.put("/api/v1/refund/refundAndFeedback", registered(Pay::refund));
        // The audit is answered but grants nothing: VIP comes only from a paid order.
        routes.put("/api/v1/vip/audit", registered(r -> env(200, "审核已提交", null)));
        routes.put("/api/v1/coin/getUserCoin", registered(r -> env(200, "success", 0)));
        routes.put("/api/stub/alipay/notify", Pay::alipayNotify);
        routes.put("/api/notice/list", r -> obj("code", 200, "timestamp", ts(r), "data", obj("list", notices(r))));
        routes.put("/api/notice/get", r -> notice(r, n -> obj("code", 200, "data", n)));
        routes.put("/api/notice/count", r -> obj("code", 200, "result", obj("unread", unread(r))));
        routes.put("/api/notice/read", r -> notice(r, n -> { device(r.tk()).read.add((Integer) n.get("noticeId")); return obj("code", 200); }));
        routes.put("/api/notice/umeng/bind", r -> { device(r.tk()).pushToken = r.p("deviceToken"); return env(200, "success", null); });
    }

    static void clear() {
        DEVICES.clear();
        ACCOUNTS.clear();
        ORDERS.clear();
    }

    static Device device(String tk) { return DEVICES.computeIfAbsent(tk == null ? "" : tk, k -> new Device()); }

    static void login(String tk, String phone) { device(tk).phone = phone; }

    private static Account account(StubServer.Req r) {
        Device d = device(r.tk());
        return ACCOUNTS.computeIfAbsent(d.phone != null ? "phone:" + d.phone : "device:" + r.tk(), k -> new Account(100001 + ACCOUNTS.size()));
    }

    /** A device that has not registered (POST /api/v1/user/login) is told H3015, and the app registers again. */
    private static StubServer.Route registered(StubServer.Route route) {
        return r -> device(r.tk()).registered ? route.handle(r) : env(300, "H3015", null);
    }

    private static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms)); }

    private static Object userInfo(StubServer.Req r) {
        Device d = device(r.tk());
        Account a = account(r);
        boolean vip = a.lifetime || a.vipUntil > now();
        return env(200, "success", obj("userId", String.valueOf(a.id), "deviceId", r.tk(), "login", d.phone != null,
                "name", d.phone == null ? "游客" : d.phone.substring(0, 3) + "****" + d.phone.substring(7),
                "label", a.lifetime ? "永久会员" : vip ? "VIP会员" : "普通用户", "isVip", vip,
                "vipType", a.lifetime ? 2 : a.vipUntil > 0 ? 1 : 0, "expireTime", a.vipUntil));
    }

    private static Object subscribeInfo(StubServer.Req r) {
        Account a = account(r);
        Order s = a.sub;
        String channel = r.p("payChannel");
        if (s == null || channel != null && !channel.equals(String.valueOf(s.payType))) {
            return env(200, "success", obj("status", 0, "signStatus", 0, "nextPayDate", 0, "amount", 0));
        }
        return env(200, "success", obj("status", 1, "signStatus", 1, "nextPayDate", a.vipUntil, "amount", s.i("amount"),
                "payChannel", s.payType, "type", s.i("skuType"), "agreementNo", "AG" + s.id, "agreementId", "AG" + s.id));
    }

    private static Object pay(StubServer.Req r) {
        JsonObject sku = null;
        for (JsonElement e : data.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("skuId").getAsString().equals(r.p("skuId"))) sku = e.getAsJsonObject();
        }
        if (sku == null) return env(400, "商品不存在", null);
        Order o = new Order(String.format("SO%d%03d", now(), ++seq % 1000), account(r), sku,
                r.p("payType") == null ? 1 : Integer.parseInt(r.p("payType")));
        ORDERS.put(o.id, o);
        o.account.orders.add(o);
        if (o.payType == 0) {
            // Unlike WeChat Pay, whose app-pay sign is a signature over the fields made with the
            // merchant's key, sign and nonceStr here are only hex String.hashCode values of the
            // order id, and appId and partnerId are fixed.
            return env(200, "success", obj("orderId", o.id, "signPage", 0, "appId", "wxstub", "partnerId", "1900000109",
                    "prepayId", o.id, "packageValue", "Sign=WXPay", "nonceStr", Integer.toHexString(o.id.hashCode()),
                    "timeStamp", String.valueOf(now() / 1000), "sign", Integer.toHexString((o.id + "wx").hashCode())));
        }
        // Pay and sign in one step: the order info names the order, which is all the Alipay stand-in needs.
        String info = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.id
                + "&total_amount=" + String.format("%.2f", o.i("amount") / 100.0)
                + "&subject=" + URLEncoder.encode(o.s("title"), StandardCharsets.UTF_8)
                + "&notify_url=" + URLEncoder.encode(r.base + "/api/stub/alipay/notify", StandardCharsets.UTF_8);
        // Unlike a real Alipay order string, info has no sign_type or sign field, and its app_id
        // is not one issued by Alipay.
        return env(200, "success", obj("orderId", o.id, "signPage", 0, "aliPayParams", info));
    }

    /** What the Alipay stand-in calls when a test has set the payment's outcome: 9000 pays, anything else closes the order. */
    private static Object alipayNotify(StubServer.Req r) {
        Order o = ORDERS.get(r.p("orderId"));
        if (o == null) return env(404, "订单不存在", null);
        if (o.paid == 0 && !o.closed) {
            if ("9000".equals(r.p("status"))) {
                o.paid = now();
                if (o.i("renewMode") == 2) o.account.sub = o;
                recompute(o.account);
            } else {
                o.closed = true;
            }
        }
        return env(200, "success", obj("orderId", o.id, "paid", o.paid > 0));
    }

    /** VIP time from the paid, unrefunded orders, one period after another. */
    private static void recompute(Account a) {
        a.vipUntil = 0;
        a.lifetime = false;
        List<Order> paid = new ArrayList<>(a.orders);
        paid.removeIf(o -> o.paid == 0 || o.refundStatus == 1);
        paid.sort(Comparator.comparingLong(o -> o.paid));
        for (Order o : paid) {
            o.start = Math.max(o.paid, a.vipUntil);
            ZonedDateTime z = Instant.ofEpochMilli(o.start).atZone(ZoneId.systemDefault());
            int n = Math.max(1, o.i("period"));
            switch (o.i("periodUnit")) { // 0 year, 1 quarter, 2 month, 3 day, 4 forever, 5 week
                case 0: z = z.plusYears(n); break;
                case 1: z = z.plusMonths(3L * n); break;
                case 3: z = z.plusDays(n); break;
                case 4: a.lifetime = true; break;
                case 5: z = z.plusWeeks(n); break;
                default: z = z.plusMonths(n);
            }
            o.end = o.i("periodUnit") == 4 ? 0 : z.toInstant().toEpochMilli();
            a.vipUntil = Math.max(a.vipUntil, o.end);
        }
    }

    private static Object unsubscribe(StubServer.Req r) {
        Account a = account(r);
        if (a.sub == null) return env(400, "没有生效中的自动续费", null);
        a.sub = null;
        return env(200, "已取消自动续费", null);
    }

    /** 3: a refund may be asked for; 1: refunded; 4: the order's time is over. */
    private static int refundStatus(Order o) {
        return o.refundStatus == 3 && o.end > 0 && o.end < now() ? 4 : o.refundStatus;
    }

    private static Object records(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Order o : account(r).orders) {
            if (o.paid == 0) continue;
            out.add(obj("orderId", o.id, "name", o.s("title"), "subTitle", o.s("subTitle"), "startTime", time(o.start),
                    "endTime", o.end == 0 ? "永久" : time(o.end), "payTime", time(o.paid), "payChannel", o.payType == 0 ? "微信" : "支付宝",
                    "channel", o.payType, "refundStatus", refundStatus(o), "refundable", refundStatus(o) == 3 ? 1 : 0));
        }
        return env(200, "success", out);
    }

    private static Object refund(StubServer.Req r) {
        Account a = account(r);
        Order o = ORDERS.get(r.p("payOrderId"));
        if (o == null || o.account != a || o.paid == 0 || refundStatus(o) != 3) return env(400, "该订单不可退款", null);
        o.refundStatus = 1;
        if (a.sub == o || "true".equals(r.p("unsign"))) a.sub = null;
        recompute(a);
        return env(200, "退款成功，款项将原路退回", null);
    }

    // ---- notices, read marks per device

    private static long ts(StubServer.Req r) {
        String ts = r.p("ts");
        return ts == null || ts.isEmpty() || ts.equals("0") ? now() : Long.parseLong(ts);
    }

    private static Map<String, Object> item(JsonObject n, Device d) {
        int id = n.get("noticeId").getAsInt();
        return obj("noticeId", id, "title", n.get("title").getAsString(), "content", n.get("content").getAsString(),
                "type", n.get("type").getAsInt(), "createTime", n.get("createTime").getAsLong(), "isRead", d.read.contains(id) ? 1 : 0);
    }

    /** A page of notices sent up to the request's timestamp, newest first. */
    private static List<Object> notices(StubServer.Req r) {
        Device d = device(r.tk());
        int page = Integer.parseInt(r.p("curPage") != null ? r.p("curPage") : "1");
        int size = Integer.parseInt(r.p("pageSize") != null ? r.p("pageSize") : "10");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("createTime").getAsLong() <= ts(r)) all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingLong(n -> -n.get("createTime").getAsLong()));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) out.add(item(all.get(i), d));
        return out;
    }

    private static int unread(StubServer.Req r) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("notices")) {
            if (!device(r.tk()).read.contains(e.getAsJsonObject().get("noticeId").getAsInt())) n++;
        }
        return n;
    }

    /** Runs then on the notice the request names, or answers 404. */
    private static Object notice(StubServer.Req r, java.util.function.Function<Map<String, Object>, Object> then) {
        for (JsonElement e : data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("noticeId").getAsString().equals(r.p("noticeId"))) {
                return then.apply(item(e.getAsJsonObject(), device(r.tk())));
            }
        }
        return obj("code", 404, "success", false, "message", "no notice " + r.p("noticeId"));
    }
}
