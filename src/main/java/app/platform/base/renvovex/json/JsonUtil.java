package app.platform.base.renvovex.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Reads module data (a JSON text or an already parsed object) as an entity.
 */
public class JsonUtil {

    /** Null when the data is missing or does not parse. */
    public static <T> T getInfoFlowEntity(Object data, Class<T> type) {
        if (data == null) {
            return null;
        }
        try {
            // An already parsed object is written back to JSON first, so both kinds go through one
            // parse into type.
            return JSON.parseObject(data instanceof String ? (String) data : JSON.toJSONString(data), type);
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }
}
