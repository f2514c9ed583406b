/*
 * Defines the SQLite schema and owns the DAOs built on it, plus the one background executor that
 * database work is sent to. The constructor creates the three DAOs against this instance. The
 * tables are created by onCreate on first open, and because every statement uses IF NOT EXISTS,
 * running them again changes nothing.
 */
package com.lorleto.sleeprecorder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.storage.dao.DecibelDao;
import app.storage.dao.SessionDao;
import app.storage.dao.TintManager;

/**
 * The app's database "sleeprecorder.db": sessions, their recordings and each recording's decibel
 * readings, with one DAO per table.
 */
public final class Database extends RoomDatabase {
    /**
     * Background writes and reads. A single thread keeps the writes in the order they were
     * queued; it is a daemon so it never keeps the process alive on its own.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "database");
        thread.setDaemon(true);
        return thread;
    });

    public final SessionDao sessionDao;
    public final TintManager recordingDao;
    public final DecibelDao decibelDao;

    public Database(Context context) {
        super(context, "sleeprecorder.db", 1);
        this.sessionDao = new SessionDao(this);
        this.recordingDao = new TintManager(this);
        this.decibelDao = new DecibelDao(this, 0);
    }

    /**
     * Session ids are the start time in ms and recording ids the chunk end time in ms. A session
     * has no endTime while it records; a recording has a null alias unless it is a favourite.
     * Decibel rows have no key of their own and are found by recordingId.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER primary key is SQLite's rowid, so two sessions that start in the same
        // millisecond get the same key.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_table (id INTEGER NOT NULL, endTime INTEGER, imported INTEGER NOT NULL, note TEXT, PRIMARY KEY(id))");
        // Nothing in the schema links the tables, so removing a session removes none of its
        // recordings or their decibel rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS recording_table (id INTEGER NOT NULL, sessionId INTEGER NOT NULL, alias TEXT, path TEXT, duration INTEGER, size INTEGER NOT NULL, imported INTEGER NOT NULL, PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS decibel_table (recordingId INTEGER NOT NULL, startTime INTEGER NOT NULL, endTime INTEGER NOT NULL, db REAL NOT NULL)");
        // Reading one recording's readings uses this index instead of scanning every reading.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_decibel_table_recordingId ON decibel_table (recordingId)");
    }

    /** Only version 1 exists. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
