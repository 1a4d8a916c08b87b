package com.miberen.mapapp.whatsnew

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.miberen.mapapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.DownloadDialogs
import unnamed.SchemaHelper
import unnamed.TaskSuspendLambda

/**
 * The 'What's new?' messages, kept in the messages table of messages.db.
 */
class WhatsNewStore private constructor(ctx: Context) {

    /**
     * The application context keeps no activity alive in this process-wide singleton.
     */
    val db: SQLiteDatabase = SchemaHelper(ctx.applicationContext, "messages.db", null, 3, 7.toByte()).writableDatabase

    /** The messages' tier this app is: "full" with the full version, else "free". */
    val tier: String = if (AppUtils.getSpecifics(ctx.applicationContext).hasFullVersion(ctx.applicationContext)) "full" else "free"

    /** The messages not hidden, for all tiers or this one, newest first. */
    fun getMessages(): List<WhatsNewMessage> {
        val ret = ArrayList<WhatsNewMessage>()
        // Rows in state 2 (hidden) are left out. The tier is passed as a bound argument.
        db.query("messages", arrayOf("_id", "time", "state", "content"), "state!=? AND (tier='all' OR tier=?)", arrayOf("2", tier), null, null, "time DESC").use { c ->
            while (c.moveToNext()) {
                // A row with null content gives empty text.
                ret.add(WhatsNewMessage(c.getLong(0), c.getLong(1), c.getInt(2), c.getString(3) ?: ""))
            }
        }
        return ret
    }

    fun markRead(id: Long) {
        val values = ContentValues()
        values.put("state", 1)
        // An id with no matching row changes nothing.
        db.update("messages", values, "_id=?", arrayOf(id.toString()))
    }

    fun clear() {
        // Deletes the rows of every tier and state, not only the ones shown.
        db.delete("messages", null, null)
    }

    /**
     * Fetches the messages from the address in the setting "source_url.whats_new", else in the
     * string whats_new_url, and stores them (TaskSuspendLambda kind 8); returns the fetched ones.
     */
    suspend fun fetchMessages(ctx: Context): List<*> {
        val url = DownloadDialogs.INSTANCE.getSource(ctx, "whats_new") ?: ctx.getString(R.string.whats_new_url)
        // The work runs on the IO dispatcher, so callers may be on the main thread. Its result is
        // cast to List, so the block must return one.
        return withContext(Dispatchers.IO, TaskSuspendLambda(url, this, null, 8) as suspend CoroutineScope.() -> Any?) as List<*>
    }

    companion object {
        @Volatile
        private var instance: WhatsNewStore? = null

        @JvmStatic
        fun getInstance(ctx: Context): WhatsNewStore =
            instance ?: synchronized(this) { instance ?: WhatsNewStore(ctx).also { instance = it } }
    }
}
