package com.miberen.mapapp.whatsnew

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.miberen.mapapp.R
import org.json.JSONObject
import unnamed.AppUtils
import unnamed.DownloadDialogs
import unnamed.SchemaHelper
import java.net.URL

/**
 * The 'What's new?' messages, kept in the messages table of messages.db.
 */
class WhatsNewStore private constructor(ctx: Context) {

    val db: SQLiteDatabase = SchemaHelper(ctx.applicationContext, "messages.db", null, 3, 7.toByte()).writableDatabase

    /** The messages' tier this app is: "full" with the full version, else "free". */
    val tier: String = if (AppUtils.getSpecifics(ctx.applicationContext).hasFullVersion(ctx.applicationContext)) "full" else "free"

    /** The messages not hidden, for all tiers or this one, newest first. */
    fun getMessages(): List<WhatsNewMessage> {
        val ret = ArrayList<WhatsNewMessage>()
        db.query("messages", arrayOf("_id", "time", "state", "content"), "state!=? AND (tier='all' OR tier=?)", arrayOf("2", tier), null, null, "time DESC").use { c ->
            while (c.moveToNext()) {
                ret.add(WhatsNewMessage(c.getLong(0), c.getLong(1), c.getInt(2), c.getString(3) ?: ""))
            }
        }
        return ret
    }

    /** Stores a message for the given tier ("all", "free" or "full"); a stored one keeps its state. Returns -1 for a known id. */
    fun insert(id: Long, time: Long, state: Int, tier: String, content: String): Long {
        val values = ContentValues()
        values.put("_id", id)
        values.put("state", state)
        values.put("time", time)
        values.put("tier", tier)
        values.put("content", content)
        return db.insertWithOnConflict("messages", "_id", values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun markRead(id: Long) {
        val values = ContentValues()
        values.put("state", 1)
        db.update("messages", values, "_id=?", arrayOf(id.toString()))
    }

    fun clear() {
        db.delete("messages", null, null)
    }

    /**
     * Reads a JSON object whose "messages" array holds the records (id, time, state, tier, content)
     * from the address in the setting "source_url.whats_new", else in the string whats_new_url,
     * and stores them; returns the new ones for all tiers or this one.
     */
    fun fetchMessages(ctx: Context): List<WhatsNewMessage> {
        val url = DownloadDialogs.INSTANCE.getSource(ctx, "whats_new") ?: ctx.getString(R.string.whats_new_url)
        val messages = JSONObject(URL(url).readText()).getJSONArray("messages")
        val added = ArrayList<WhatsNewMessage>()
        for (i in 0 until messages.length()) {
            val m = messages.getJSONObject(i)
            val message = WhatsNewMessage(m.getLong("id"), m.getLong("time"), m.optInt("state", 0), m.getString("content"))
            val messageTier = m.getString("tier")
            if (insert(message.id, message.time, message.state, messageTier, message.text) != -1L && (messageTier == "all" || messageTier == tier)) {
                added.add(message)
            }
        }
        return added
    }

    companion object {
        @Volatile
        private var instance: WhatsNewStore? = null

        @JvmStatic
        fun getInstance(ctx: Context): WhatsNewStore =
            instance ?: synchronized(this) { instance ?: WhatsNewStore(ctx).also { instance = it } }
    }
}
