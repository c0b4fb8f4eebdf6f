// Part of the stand-in for the app's backend: favourites per user.
package ugsservers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static ugsservers.BackendServer.ok;

public class ApiCollect implements BackendServer.Api {

    public static void register(BackendServer s) {
        s.route(new ApiCollect(), "collect/saveInfo.do", "collect/cancel.do", "collect/getCollectHouse.do");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        Db.User u = r.user();
        switch (r.path) {
            case "collect/saveInfo.do": {
                Db.House h = ApiListings.house(db, r.i("houseId", 0));
                if (!ApiListings.collected(db, u, h)) {
                    Db.Collect c = new Db.Collect();
                    c.userId = u.id;
                    c.houseId = h.id;
                    c.addtime = Db.now();
                    db.collects.add(c);
                }
                return ok("收藏成功");
            }
            case "collect/cancel.do": {
                for (Iterator<Db.Collect> it = db.collects.iterator(); it.hasNext(); ) {
                    Db.Collect c = it.next();
                    if (c.userId == u.id && c.houseId == r.i("houseId", 0)) {
                        it.remove();
                    }
                }
                return ok("取消成功");
            }
            case "collect/getCollectHouse.do": {
                List<Object> list = new ArrayList<Object>();
                for (int i = db.collects.size() - 1; i >= 0; i--) {
                    Db.Collect c = db.collects.get(i);
                    Db.House h = db.house(c.houseId);
                    if (c.userId == u.id && h != null && ApiListings.matches(db, h, r)) {
                        list.add(ApiListings.item(db, h, u));
                    }
                }
                return BackendServer.page(r, list);
            }
        }
        return null;
    }
}
