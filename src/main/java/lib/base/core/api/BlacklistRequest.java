package lib.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import app.common.http.HttpManager;

/**
 * Adds users to (type "0") or removes them from (type "1") the signed-in user's blacklist.
 */
public class BlacklistRequest {

    /**
     * Any type other than "0" removes, not only "1". uids is passed to the service as given.
     */
    public void request(String type, String uids, ApiCallback<BaseEntity<Void>> callback) {
        UserService service = HttpManager.getInstance().create(UserService.class);
        ("0".equals(type) ? service.addBlack(uids) : service.removeBlack(uids)).enqueue(callback);
    }
}
