/*
 * Saves a way-point draft through the current edit session's record and the database, then clears
 * the session.
 */
package com.miberen.mapapp

import entities.WayPointDraft

internal class SaveWayPointTask(
    private val draft: WayPointDraft,
    private val activity: TileMapActivity,
) {
    suspend fun run(): Pair<Long, Long> {
        // Stays -1 when no edit record exists, in which case nothing is written.
        var retId = -1L
        EditSession.getRecord()?.let { record ->
            val db = wayPointDb(activity)
            when {
                /**
                 * An id other than -1 updates under the record's key; otherwise the draft takes
                 * the session mode, joins the record, and the record is inserted.
                 */
                draft.id != -1L -> {
                    retId = db.update(draft, record.getKey())
                }

                else -> {
                    draft.setMode(EditSession.getMode())
                    record.add(draft)
                    retId = db.insert(record)
                }
            }
        }
        // Cleared whether or not anything was saved.
        EditSession.setRecord(null)
        EditSession.setCount(0)
        return Pair(retId, draft.getReferenceId())
    }
}
