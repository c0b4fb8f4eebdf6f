// Part of the stand-in for the app's backend: the message centre (pushMsg/*) with read flags per user.
package ugsservers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

public class ApiMessages implements BackendServer.Api {

    /** Key prefixes of the summary, by type 1 系统, 2 预约, 3 签约, 4 钱包. */
    static final String[] KEYS = {"xtxx", "yyxx", "qyxx", "qbxx"};

    public static void register(BackendServer s) {
        s.route(new ApiMessages(), "pushMsg/index.do", "pushMsg/findMsg.do", "pushMsg/isread.do");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        Db.User u = r.user();
        switch (r.path) {
            case "pushMsg/index.do": {
                Map<String, Object> datas = obj();
                for (int type = 1; type <= 4; type++) {
                    Db.Msg last = null;
                    int unread = 0;
                    for (Db.Msg m : db.msgs) {
                        if (m.userId == u.id && m.type == type) {
                            last = m;
                            unread += m.isread == 0 ? 1 : 0;
                        }
                    }
                    datas.put(KEYS[type - 1] + "_obj", last == null ? null : json(last));
                    datas.put(KEYS[type - 1] + "_count", unread);
                }
                return ok("成功", "datas", datas);
            }
            case "pushMsg/findMsg.do": {
                List<Object> list = new ArrayList<Object>();
                for (int i = db.msgs.size() - 1; i >= 0; i--) {
                    Db.Msg m = db.msgs.get(i);
                    if (m.userId == u.id && m.type == r.i("type", 0)) {
                        list.add(json(m));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "pushMsg/isread.do": {
                boolean all = !r.has("msgId");
                boolean found = false;
                for (Db.Msg m : db.msgs) {
                    if (m.userId == u.id && (all ? m.type == r.i("type", 0) : m.id == r.i("msgId", 0))) {
                        m.isread = 1;
                        found = true;
                    }
                }
                if (!all && !found) {
                    throw new BackendServer.Fail("消息不存在");
                }
                return ok("成功");
            }
        }
        return null;
    }

    static Map<String, Object> json(Db.Msg m) {
        return obj("id", m.id, "type", m.type, "content", m.content, "pushtime", String.valueOf(m.pushtime),
                "isread", m.isread);
    }
}
