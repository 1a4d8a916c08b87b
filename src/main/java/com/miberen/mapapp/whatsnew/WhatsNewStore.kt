package com.miberen.mapapp.whatsnew

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject
import unnamed.AppUtils
import unnamed.SchemaHelper
import java.net.URL

/**
 * The 'What's new?' messages, kept in the messages table of messages.db.
 */
class WhatsNewStore private constructor(ctx: Context) {

    val db: SQLiteDatabase = SchemaHelper(ctx.applicationContext, "messages.db", null, 3, 7.toByte()).writableDatabase

    /** The messages' tier this app is: "full" with the full version, else "free". */
    val tier: String = if (AppUtils.getSpecifics(ctx.applicationContext).hasFullVersion(ctx.applicationContext)) "full" else "free"

    /** The messages not hidden, newest first. */
    fun getMessages(): List<WhatsNewMessage> {
        val ret = ArrayList<WhatsNewMessage>()
        db.query("messages", arrayOf("_id", "time", "state", "content"), "state!=?", arrayOf("2"), null, null, "time DESC").use { c ->
            while (c.moveToNext()) {
                ret.add(WhatsNewMessage(c.getLong(0), c.getLong(1), c.getInt(2), c.getString(3) ?: ""))
            }
        }
        return ret
    }

    fun insert(id: Long, time: Long, state: Int, content: String) {
        val values = ContentValues()
        values.put("_id", id)
        values.put("state", state)
        values.put("time", time)
        values.put("content", content)
        db.insertWithOnConflict("messages", "_id", values, SQLiteDatabase.CONFLICT_REPLACE)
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
     * Reads a JSON object whose "messages" array holds the records (id, time, state, content) and
     * stores them; returns how many were read.
     */
    fun fetchMessages(url: String): Int {
        val messages = JSONObject(URL(url).readText()).getJSONArray("messages")
        for (i in 0 until messages.length()) {
            val m = messages.getJSONObject(i)
            insert(m.getLong("id"), m.getLong("time"), m.optInt("state", 0), m.getString("content"))
        }
        return messages.length()
    }

    companion object {
        @Volatile
        private var instance: WhatsNewStore? = null

        @JvmStatic
        fun getInstance(ctx: Context): WhatsNewStore =
            instance ?: synchronized(this) { instance ?: WhatsNewStore(ctx).also { instance = it } }
    }
}
