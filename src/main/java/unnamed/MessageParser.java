/*
 * Builds a MessageRecord from JSON. A state of 1 means READ, 2 means HIDDEN, and any other or
 * missing value means NEW. A missing id, time or ttl becomes 0, missing content becomes an empty
 * string, and a missing lang or tier stays null.
 */
package unnamed;

import org.json.JSONObject;

/** Reads a message record from the server's JSON form. */
public final class MessageParser {
    public static MessageRecord fromJson(JSONObject json) {
        MessageRecord message = new MessageRecord();
        message.id = json.optLong("id");
        int state = json.optInt("state", 0);
        message.state = state == 1 ? MessageRecord.State.READ : state == 2 ? MessageRecord.State.HIDDEN : MessageRecord.State.NEW;
        message.time = json.optLong("time");
        message.content = json.optString("content");
        message.lang = json.optString("lang", null);
        message.tier = json.optString("tier", null);
        message.ttl = json.optInt("ttl", 0);
        return message;
    }
}
