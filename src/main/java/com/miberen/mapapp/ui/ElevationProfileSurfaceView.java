/*
 * Runs a RenderThread for this SurfaceView's surface and tears it down with the surface. The
 * thread is created in surfaceCreated and started on the first surfaceChanged, once the surface
 * size is known. surfaceDestroyed stops and joins it, then closes the RandomAccessFile kept in
 * fileHolder. The surface size, the caches, the profile segment and srtmFileCache are public state
 * held here, and the thread is constructed with this view.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.ElevationCache;
import unnamed.Defaults2;
import unnamed.FileHolder;
import unnamed.ProfileBuilder;
import unnamed.ProfileSegment;
import unnamed.RenderThread;

/**
 * Surfaceview to draw the elevation profile of a track.
 */
public final class ElevationProfileSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public RenderThread renderThread;
    public final Context appContext;
    public final FileHolder fileHolder = new FileHolder(28, '\0');
    public File srtmFileCache;

    public float surfaceWidth;
    public float surfaceHeight;
    public float halfSurfaceHeight;

    public final ElevationCache elevationCache = new ElevationCache();
    public final ProfileBuilder profileBuilder = new ProfileBuilder();
    public ProfileSegment profileSegment;

    public ElevationProfileSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        appContext = context.getApplicationContext();
        getHolder().addCallback(this);
    }

    public final ProfileSegment getProfileSegment() {
        return this.profileSegment;
    }

    public final File getSrtmFileCache() {
        return this.srtmFileCache;
    }

    public final void setProfileSegment(ProfileSegment value) {
        this.profileSegment = value;
    }

    public final void setSrtmFileCache(File value) {
        this.srtmFileCache = value;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each size change updates the dimensions and marks the thread as running again. start is
        // called only while the thread is still NEW, because a Java Thread can be started only
        // once.
        this.surfaceWidth = (float) width;
        this.surfaceHeight = (float) height;
        this.halfSurfaceHeight = this.surfaceHeight / 2.0F;
        RenderThread thread = this.renderThread;
        if (thread != null) {
            thread.running = true;
        }
        if (thread != null && thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A fresh thread is built for each surface, because surfaceDestroyed joins the old one and
        // a finished Thread cannot be restarted.
        this.renderThread = new RenderThread(this, holder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        try {
            RenderThread thread = this.renderThread;
            if (thread != null) {
                thread.running = false;
            }
            if (thread != null) {
                // Joining waits for the thread to end before the file is closed. If the join is
                // interrupted, control jumps to the outer catch, so the file is left open.
                thread.join();
            }
            FileHolder holderOfFile = this.fileHolder;
            RandomAccessFile file = (RandomAccessFile) holderOfFile.randomAccessFile;
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    int logLevel = Defaults2.logLevel;
                }

                // Both references are cleared so the holder no longer points at the closed file.
                holderOfFile.randomAccessFile = null;
                holderOfFile.currentFile = null;
            }
        } catch (InterruptedException e) {
            int logLevel = Defaults2.logLevel;
        }

        // The reference is dropped in every case, so the next surfaceCreated builds a new thread.
        this.renderThread = null;
    }

}
