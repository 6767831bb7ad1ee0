package ads.manager;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads an online parameter, a JSON object such as {"exe":"on","refresh":"30"}.
 */
public class ConfigParser {

    /**
     * @return each key with its value as text, null when the text is empty or not a JSON object
     */
    public static Map<String, String> parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Map<String, String> result = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-string values come back as text, e.g. 30 becomes "30".
                result.put(key, json.getString(key));
            }
            return result;
        } catch (Exception e) {
            // Any parse error gives null, the same as empty input, so callers cannot tell the two
            // apart.
            return null;
        }
    }
}
