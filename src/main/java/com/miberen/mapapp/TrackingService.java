/*
 * Runs as a bound, sticky Android service that owns the location provider and compass sensor,
 * hands accepted fixes to a single-thread executor as LocationUpdateTasks, and reports positions,
 * headings, status and state changes to callbacks held in a RemoteCallbackList. Active modes are
 * bits of stateFlags, changed through setFlag and clearFlag and announced by broadcastStateChange;
 * the same bits decide when the provider stops and which ongoing notification stands under the
 * foreground id 11. Buttons on those notifications send broadcast actions to the receiver
 * registered in onCreate. Running totals and the paused bit are read from private preferences in
 * onCreate and written back in onDestroy. Default preferences choose the provider, beeps, spoken
 * instructions and whether altitudes are converted from WGS84 to MSL with a geoid grid file.
 */
package com.miberen.mapapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.speech.tts.TextToSpeech;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CoroutineDispatchers;
import unnamed.LocationProvider;
import unnamed.CoroutineScopes;
import unnamed.SessionStats;
import unnamed.LocationUpdateTask;
import unnamed.HeadingListener;
import unnamed.WaypointTarget;
import unnamed.CompassSensor;
import unnamed.TripServiceBinder;
import com.miberen.mapapp.routing.Route;
import unnamed.NotificationAction;
import unnamed.MultiplexReceiver;
import unnamed.ListConsumer;
import kotlin.collections.CollectionsKt;
import unnamed.NotificationBuilder;
import unnamed.ServiceHolder;
import unnamed.AppUtils;
import unnamed.AltitudeValue;
import com.miberen.navigation.NavigationUpdateInfo;
import unnamed.AltitudeReference;
import unnamed.DistanceValue;
import unnamed.WaypointStore2;
import unnamed.NavigationState;
import unnamed.GeoidLoadTask;
import unnamed.GeoPoint;
import unnamed.GeoPoint2;
import unnamed.Waypoint;
import unnamed.TrackDatabase;
import unnamed.CoroutineLauncher;
import unnamed.MapFormats;
import com.miberen.mapapp.model.Orientation;
import unnamed.BaseService;
import unnamed.TrackingListener;
import unnamed.RecordOptions;
import unnamed.GeoidData;
import unnamed.RecordMode;
import unnamed.LazyValue;
import unnamed.OverlayCheckListener;
import unnamed.DistanceComparator;
import unnamed.Defaults2;
import unnamed.NavigationEngine;
import unnamed.RouteChecker;
import unnamed.NavigationProgressListener;

public final class TrackingService extends BaseService implements TrackingListener, HeadingListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener, SharedPreferences.OnSharedPreferenceChangeListener {
   /**
    * Zero flags value: a stateFlags equal to it means no mode is active, which is the only state
    * in which releaseLocationHandle stops the provider and a provider change is applied.
    */
   public static final int NO_FLAGS;
   public boolean compassEnabled;
   public boolean gotoActive;
   public long lastStopTime;
   public long stopTimeMs;
   /**
    * Flags value last sent to observers; broadcastStateChange sends nothing while stateFlags still
    * equals it, and passes it as the previous state otherwise.
    */
   public int lastNotifiedFlags;
   /**
    * Bit set of active modes. Writes go through the synchronized setFlag and clearFlag; reads use
    * hasFlag or direct comparison. Bit 256 marks a paused track: onDestroy saves it as tr_paused,
    * onCreate sets it again, and stopIfIdle ignores it when deciding whether anything still needs
    * recording.
    */
   public int stateFlags;
   public boolean beepOnFix;
   /**
    * Created in onCreate only when cb_beep_on_fix is on at that moment, with room for one stream;
    * if the preference is switched on later the pool stays null and playBeep plays nothing.
    */
   public SoundPool beepPool;
   public int routeBeepId;
   public int fixBeepId;
   public CompassSensor compass;
   public Handler handler;
   public AudioManager audioManager;
   public MultiplexReceiver receiver;
   public NavigationState navigationState;
   public NavigationUpdateInfo trackingStatus;
   public SharedPreferences appPreferences;
   public LocationProvider locationProvider;
   private String locationProviderTypeId;
   public boolean locationRequested;
   public Location lastGpsFix;
   public Location lastMagFix;
   public Location stopLocation;
   public Location lastSpokenLocation;
   public boolean recording;
   public long lastMoveTime;
   public TrackDatabase trackDatabase;
   public long startTimeMs;
   public final GeoPoint2 currentPoint = new GeoPoint2();
   /**
    * Time of the last heading-only broadcast from onHeadingChanged, which keeps such broadcasts at
    * least 300 ms apart.
    */
   public long lastBroadcastTime;
   public float currentSpeed;
   /**
    * Time of the last beep that actually played; playBeep refuses another one within 2000 ms of
    * it.
    */
   public long lastBeepTime;
   public float currentBearing;
   public boolean foregroundStarted;
   public long lastFixTime;
   public float avgDistOld;
   public long avgTimeOld;
   /**
    * Set once the notification channel exists, so createNotificationBuilder registers it only on
    * the first call per service instance.
    */
   public boolean channelCreated;
   public float maxSpeed;
   public Route routeData;
   public float avgSpeed;
   public GeoPoint gotoTarget;
   public float totalAscent;
   public Location gotoLocationCache;
   public float totalDescent;
   /**
    * Geoid grid holder: primary carries the GeoidData whose loaded bit gates altitude conversion,
    * secondary the open grid file read by computeAltitude. Set by loadGeoid, and cleared when MSL
    * altitudes are switched off.
    */
   public ListConsumer geoid;
   public AltitudeValue altitude;
   public float trackDistance;
   public float trackLength;
   /**
    * Anchor fix for the GPS bearing in updateBearing; it moves only after the position has shifted
    * by more than the two fixes' combined accuracy.
    */
   public Location previousLocation;
   public AudioFocusRequest audioFocusRequest;
   public double elevationOffset;
   public TextToSpeech tts;
   public float lastAltitude;
   /**
    * Returned from every onBind; updateNearbyTargets also publishes its waypoint list through it.
    */
   public final TripServiceBinder binder = new TripServiceBinder(this);
   /**
    * Remote observers of the service. Every broadcast method wraps beginBroadcast and
    * finishBroadcast in a block synchronized on this list, because RemoteCallbackList allows only
    * one broadcast in progress at a time.
    */
   public final RemoteCallbackList<ServiceHolder> callbacks = new RemoteCallbackList<>();
   public final Orientation trackData = new Orientation();
   public final Orientation pendingData = new Orientation();
   /**
    * Heading derived from successive GPS fixes, filled in by updateBearing.
    */
   public final Orientation gpsData;
   /**
    * Heading from the compass sensor; onHeadingChanged updates its azimuth and accuracy on every
    * reading.
    */
   public final Orientation magData;
   /**
    * Parsed from pref_goto_stop_dist in onCreate; stays -1 when the preference is absent or not an
    * integer.
    */
   public int gotoStopDist;
   /**
    * One worker thread, so submitted LocationUpdateTasks run in the order the fixes arrived. Once
    * onDestroy shuts it down, onLocationChanged drops new fixes.
    */
   public final ExecutorService executor;
   public final SessionStats sessionStats;
   public final DistanceValue distanceValue;
   public boolean spokenInstructions;
   /**
    * Opens the private tracking_service preferences on first use; they hold the running totals and
    * the paused bit between runs.
    */
   public final LazyValue<SharedPreferences> prefsProvider;
   /**
    * Notification type currently shown as the foreground notification under id 11, or -1 when the
    * service is not in the foreground.
    */
   public int foregroundNotifId;
   /**
    * Type of a second notification posted under its own id while another type holds the
    * foreground, or -1 when there is none.
    */
   public int lastNotifId;
   /**
    * Accuracy radius in metres that a fix must meet while bit 8 is set; coarser fixes are dropped
    * in onLocationChanged.
    */
   public final float maxAccuracy;
   public final GeoPoint2 origin;
   public final GeoPoint2 destination;
   public final GeoPoint2 waypoint;
   /**
    * Time of the last fix sent to observers, -1 until one has been sent; onHeadingChanged sends
    * heading-only updates once this is more than 3 s old.
    */
   public long lastLocationTime;
   public Location lastLocation;
   public float speed;
   public boolean moving;
   public boolean wasMoving;
   public long movingStart;
   public long movingTime;
   public float acceleration;
   public float peakSpeed;
   public Location lastDistanceLocation;
   public Location lastRecordedLocation;
   public double totalDistance;
   public float tripDistance;
   public long recordStartTime;
   public float bearingToTarget;
   public float distanceToTarget;

   static {
      NO_FLAGS = 0;
   }

   /**
    * Sets up the fixed members: the two heading sources, the worker thread, inactive session stats
    * and the -1 markers for no notification, no stop distance and no fix sent yet. The compass
    * orientation starts with accuracy 0 until the sensor reports.
    */
   public TrackingService() {
      this.gpsData = new Orientation(Orientation.OrientationSource.GPS_DELTA);
      Orientation mag = new Orientation(Orientation.OrientationSource.MAG_SENSOR);
      mag.setAccuracy(0);
      this.magData = mag;
      this.gotoStopDist = -1;
      this.executor = Executors.newSingleThreadExecutor();
      SessionStats stats = new SessionStats();
      stats.active = false;
      this.sessionStats = stats;
      this.distanceValue = new DistanceValue(null, null);
      this.spokenInstructions = true;
      this.prefsProvider = new LazyValue<>(() -> this.getSharedPreferences("tracking_service", 0));
      this.foregroundNotifId = -1;
      this.lastNotifId = -1;
      this.maxAccuracy = 25.0F;
      this.origin = new GeoPoint2();
      this.destination = new GeoPoint2();
      this.waypoint = new GeoPoint2();
      this.lastLocationTime = -1L;
   }

   /**
    * Builds the collaborators in order: totals from private preferences, the location provider,
    * audio, the track database, beep sounds, preference-driven settings, the compass, the
    * broadcast receiver and, when MSL altitudes are wanted, the geoid grid. The preference
    * listener, compass listener and receiver set up here are all undone in onDestroy.
    */
   @Override
   public final void onCreate() {
      super.onCreate();
      // Running totals survive restarts: these are the keys onDestroy writes back, and each
      // defaults to zero on the first run.
      SharedPreferences prefs = (SharedPreferences)this.prefsProvider.getValue();
      this.trackLength = prefs.getFloat("length", 0.0F);
      this.trackDistance = prefs.getFloat("dist_track", 0.0F);
      this.maxSpeed = prefs.getFloat("speed_max", 0.0F);
      this.avgDistOld = prefs.getFloat("speed_avg_dist_old", 0.0F);
      this.avgTimeOld = prefs.getLong("speed_avg_time_old", 0L);
      // The paused state is restored from the previous run. onDestroy writes it on every stop,
      // so a cleared flag is saved as false.
      if (prefs.getBoolean("tr_paused", false)) {
         this.setFlag(256);
      }

      Context context = this.getApplicationContext();
      Context ctx = context.getApplicationContext();
      // The provider type id comes from the default preferences, falling back to
      // ALocationProviderALM when it is absent or null.
      String typeId = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("location_provider_typeid", "ALocationProviderALM");
      if (typeId == null) {
         typeId = "ALocationProviderALM";
      }

      AppUtils.getSpecifics(ctx);
      // When the factory returns null for this type id, a plain LocationProvider is used instead,
      // so locationProvider is set after this step.
      LocationProvider locationProvider = MapFormats.createProvider(ctx, typeId);
      if (locationProvider == null) {
         locationProvider = new LocationProvider(ctx);
      }

      this.locationProvider = locationProvider;
      this.locationProviderTypeId = typeId;
      this.audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
      this.trackDatabase = (TrackDatabase)TrackDatabase.defaultConfig.getInstance(this);
      SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
      this.appPreferences = defaultPrefs;
      this.beepOnFix = defaultPrefs.getBoolean("cb_beep_on_fix", true);
      // Any failure while building the pool is caught and leaves beepPool null, and playBeep then
      // skips playback.
      if (this.beepOnFix) {
         try {
            SoundPool.Builder poolBuilder = new SoundPool.Builder();
            poolBuilder.setMaxStreams(1);
            AudioAttributes audioAttrib = (new AudioAttributes.Builder()).setContentType(4).setUsage(10).build();
            poolBuilder.setAudioAttributes(audioAttrib);
            SoundPool mSoundPool = poolBuilder.build();
            // These two sound ids are what playBeep later receives; onLocationChanged passes
            // fixBeepId.
            this.routeBeepId = mSoundPool.load(this.getApplicationContext(), com.miberen.sovietmaps.free.R.raw.beep_routepoint_reached, 1);
            this.fixBeepId = mSoundPool.load(this.getApplicationContext(), com.miberen.sovietmaps.free.R.raw.beep_gps_fix, 1);
            this.beepPool = mSoundPool;
         } catch (Exception e) {
            int tag = Defaults2.logLevel;
         }
      }

      try {
         // A value that is not an integer throws NumberFormatException, which is caught so
         // gotoStopDist keeps its constructor value -1.
         String stopDist = this.appPreferences.getString("pref_goto_stop_dist", "-1");
         this.gotoStopDist = stopDist != null ? Integer.parseInt(stopDist) : -1;
      } catch (NumberFormatException e) {
         int tag = Defaults2.logLevel;
      }

      // Later changes to provider type, MSL altitudes, beeping and spoken instructions reach
      // onSharedPreferenceChanged; onDestroy unregisters this listener.
      this.appPreferences.registerOnSharedPreferenceChangeListener(this);
      this.spokenInstructions = this.appPreferences.getBoolean("cb_nav_spoken_instructions", true);
      // The compass calls back onHeadingChanged; onDestroy removes this listener.
      CompassSensor compassSensor = new CompassSensor(Objects.requireNonNull(this.getApplicationContext()));
      compassSensor.addListener(this);
      this.compass = compassSensor;
      // Receives the stop, pause and continue actions fired by the buttons that buildNotification
      // attaches.
      this.receiver = new MultiplexReceiver(this, (byte) 7);
      IntentFilter stopFilter = new IntentFilter();
      stopFilter.addAction("com.miberen.mapapp.ts_stop_locate_me");
      stopFilter.addAction("com.miberen.mapapp.ts_stop_goto");
      stopFilter.addAction("com.miberen.mapapp.ts_stop_routing");
      stopFilter.addAction("com.miberen.mapapp.ts_stop_trackrecord");
      stopFilter.addAction("com.miberen.mapapp.ts_pause_trackrecord");
      stopFilter.addAction("com.miberen.mapapp.ts_continue_trackrecord");
      // From API 33, dynamically registered receivers must declare whether they are exported.
      if (Build.VERSION.SDK_INT >= 33) {
         this.registerReceiver(this.receiver, stopFilter, Context.RECEIVER_NOT_EXPORTED);
      } else {
         this.registerReceiver(this.receiver, stopFilter);
      }

      if (Build.VERSION.SDK_INT >= 31) {
         ((VibratorManager)this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
      } else {
         Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
      }

      // The provider's altitude is taken as WGS84 whenever a provider exists, so with the MSL
      // preference on the geoid grid is loaded at once.
      AltitudeReference altRef = this.locationProvider != null ? AltitudeReference.WGS84 : null;
      if (altRef == AltitudeReference.WGS84) {
         if (this.appPreferences.getBoolean("pkey_ts_alts_in_msl", this.getResources().getBoolean(com.miberen.sovietmaps.free.R.bool.default_value_msl_altitudes))) {
            this.loadGeoid();
         }
      }
   }

   /**
    * Tears the service down: unregisters the receiver and preference listener, saves totals and
    * the paused bit, stops location updates and the compass, drops remote callbacks, releases
    * audio and speech, cancels notification ids 11 and 1 to 6, and shuts the worker down so late
    * fixes are ignored.
    */
   @Override
   public final void onDestroy() {
      MultiplexReceiver receiver = this.receiver;
      if (receiver != null) {
         this.unregisterReceiver(receiver);
      }

      this.appPreferences.unregisterOnSharedPreferenceChangeListener(this);
      SharedPreferences.Editor editor = ((SharedPreferences)this.prefsProvider.getValue()).edit();
      editor.putFloat("length", this.trackLength);
      editor.putFloat("dist_track", this.trackDistance);
      editor.putFloat("speed_max", this.maxSpeed);
      editor.putFloat("speed_avg_dist_old", this.avgDistOld);
      editor.putLong("speed_avg_time_old", this.avgTimeOld);
      if (this.hasFlag(256)) {
         editor.putBoolean("tr_paused", true);
      } else {
         editor.putBoolean("tr_paused", false);
      }

      editor.apply();
      this.getApplicationContext();
      // stopRecording stops the provider and clears recording even if that stop throws; the
      // provider is then stopped once more just below.
      this.stopRecording();
      LocationProvider provider = this.locationProvider;
      if (provider != null) {
         provider.stop();
      }

      CompassSensor compassSensor = this.compass;
      if (compassSensor != null) {
         compassSensor.removeListener(this);
      }

      // kill unregisters every remote callback, so no later broadcast reaches them.
      this.callbacks.kill();
      SoundPool pool = this.beepPool;
      if (pool != null) {
         pool.release();
      }

      TextToSpeech tts = this.tts;
      if (tts != null) {
         tts.stop();
         tts.shutdown();
      }

      NotificationManager mNM = this.getNotificationManager();
      mNM.cancel(11);
      mNM.cancel(1);
      mNM.cancel(3);
      mNM.cancel(4);
      mNM.cancel(5);
      mNM.cancel(6);
      mNM.cancel(2);
      this.executor.shutdown();
      // The whole flag set is saved under ts_state_onpause in the default preferences, separately
      // from the private totals above.
      PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putInt("ts_state_onpause", this.stateFlags).apply();
      super.onDestroy();
   }

   /**
    * Every client receives the same TripServiceBinder created with the service.
    */
   @Override
   public final IBinder onBind(Intent intent) {
      super.onBind(intent);
      return this.binder;
   }

   /**
    * Replaces the main-thread handler on each start command. Returning 1 (START_STICKY) asks the
    * system to recreate the service if it is killed.
    */
   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      super.onStartCommand(intent, flags, startId);
      this.handler = new Handler(Looper.getMainLooper());
      return 1;
   }

   public final NotificationManager getNotificationManager() {
      return (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
   }

   /**
    * True when any bit of the mask is set, so a combined mask such as 4100 (4 + 4096) matches
    * either mode.
    */
   public final boolean hasFlag(int flag) {
      return (this.stateFlags & flag) > 0;
   }

   /**
    * Synchronized so concurrent updates to stateFlags do not lose bits.
    */
   public final synchronized void setFlag(int flag) {
      this.stateFlags |= flag;
   }

   public final synchronized void clearFlag(int flag) {
      this.stateFlags &= ~flag;
   }

   /**
    * Stops recording when no mode other than the paused bit remains. Masking with -257 drops bit
    * 256: flags 256 alone give 0 and stop the provider, while 257 gives 1 and keep it running.
    */
   public final void stopIfIdle() {
      // the paused-track flag alone does not keep the provider running
      if (this.recording && (this.stateFlags & -257) <= 0) {
         this.stopRecording();
      }
   }

   /**
    * The finally block clears recording even when the provider's stop throws, so a later
    * startRecording starts it again.
    */
   public final synchronized void stopRecording() {
      try {
         LocationProvider provider = this.locationProvider;
         if (provider != null) {
            provider.stop();
         }
      } finally {
         this.recording = false;
      }
   }

   /**
    * Does nothing when already recording. If the provider's start throws, recording stays false;
    * if there is no provider, recording is still marked true.
    */
   public final synchronized void startRecording() {
      int tag = Defaults2.logLevel;
      if (this.recording) {
         return;
      }

      try {
         LocationProvider provider = this.locationProvider;
         if (provider != null) {
            provider.start(this.getApplicationContext(), this, RecordMode.TrackRecord, new RecordOptions());
         }

         this.recording = true;
      } catch (Exception e) {
         int errorTag = Defaults2.logLevel;
      }
   }

   /**
    * Drops the service's request for a fix. The provider is stopped only when no mode bit is set
    * at all; with any mode active it keeps running and only locationRequested is cleared.
    */
   public final synchronized void releaseLocationHandle() {
      if (this.locationRequested) {
         if (this.stateFlags == 0) {
            LocationProvider provider = this.locationProvider;
            if (provider != null) {
               provider.stop();
            }
         }

         this.locationRequested = false;
      }
   }

   /**
    * Plays a sound from beepPool, at most once per 2000 ms and only while beeping is enabled.
    */
   public final void playBeep(int sound) {
      if (this.beepOnFix) {
         long now = System.currentTimeMillis();
         if (now - this.lastBeepTime >= 2000L) {
            AudioAttributes audioAttributes = (new AudioAttributes.Builder()).setUsage(5).setContentType(4).build();
            // Focus gain 3 is a transient gain that lets other audio duck; delayed gain is
            // refused, so the request is granted now or not at all.
            AudioFocusRequest.Builder requestBuilder = (new AudioFocusRequest.Builder(3)).setAudioAttributes(audioAttributes);
            int focusResult = 0;
            AudioFocusRequest request = requestBuilder.setAcceptsDelayedFocusGain(false).build();
            this.audioFocusRequest = request;
            if (request != null) {
               focusResult = this.audioManager.requestAudioFocus(request);
            }

            // 1 means focus was granted. Focus is given back right after play is called, and
            // lastBeepTime advances only here, so a refused request can be retried on the next
            // call without waiting 2 s.
            if (focusResult == 1) {
               SoundPool pool = this.beepPool;
               if (pool != null) {
                  pool.play(sound, 1.0F, 1.0F, 1, 0, 1.0F);
               }

               AudioFocusRequest focusRequest = this.audioFocusRequest;
               if (focusRequest != null) {
                  this.audioManager.abandonAudioFocusRequest(focusRequest);
               }

               this.lastBeepTime = now;
            }
         }
      }
   }

   @Override
   public final void onAudioFocusChange(int focusChange) {
   }

   /**
    * Sends a fix, or a heading alone when location is null, to every observer. An observer that
    * throws is skipped so the others still receive it.
    */
   public final void broadcastLocation(Location location, Orientation orientationData) {
      synchronized (this.callbacks) {
         try {
            int count = this.callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
               try {
                  ((ServiceHolder)this.callbacks.getBroadcastItem(i)).onLocation(location, orientationData);
               } catch (Exception e) {
                  int tag = Defaults2.logLevel;
               }
            }
         } finally {
            this.callbacks.finishBroadcast();
         }
      }

      // Only real fixes advance lastLocationTime; heading-only broadcasts leave it alone so
      // onHeadingChanged keeps measuring its 3 s gap from the last fix.
      if (location != null) {
         this.lastLocationTime = location.getTime();
      }
   }

   /**
    * Same delivery pattern as broadcastLocation, passing the isTrackRecord bit through, and
    * without touching lastLocationTime.
    */
   public final void broadcastSensorLocation(Location location, Orientation orientationData, boolean isTrackRecord) {
      synchronized (this.callbacks) {
         try {
            int count = this.callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
               try {
                  ((ServiceHolder)this.callbacks.getBroadcastItem(i)).onSensorLocation(location, orientationData, isTrackRecord);
               } catch (Exception e) {
                  int tag = Defaults2.logLevel;
               }
            }
         } finally {
            this.callbacks.finishBroadcast();
         }
      }
   }

   /**
    * Delivers a NavigationUpdateInfo to each observer, skipping any that throw.
    */
   public final void broadcastStatus(NavigationUpdateInfo status) {
      synchronized (this.callbacks) {
         try {
            int count = this.callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
               try {
                  ((ServiceHolder)this.callbacks.getBroadcastItem(i)).onStatus(status);
               } catch (Exception e) {
                  int tag = Defaults2.logLevel;
               }
            }
         } finally {
            this.callbacks.finishBroadcast();
         }
      }
   }

   /**
    * Delivers the destination point to each observer, skipping any that throw.
    */
   public final void broadcastNavigationUpdate(GeoPoint gpDestinationPoint) {
      synchronized (this.callbacks) {
         try {
            int count = this.callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
               try {
                  ((ServiceHolder)this.callbacks.getBroadcastItem(i)).onNavigation(gpDestinationPoint);
               } catch (Exception e) {
                  int tag = Defaults2.logLevel;
               }
            }
         } finally {
            this.callbacks.finishBroadcast();
         }
      }
   }

   /**
    * Returns false without contacting anyone when stateFlags equals the last value sent. Otherwise
    * each observer gets the new and previous flags, lastNotifiedFlags takes the new value after
    * the broadcast, and the call returns true.
    */
   public final boolean broadcastStateChange() {
      int tag = Defaults2.logLevel;
      if (this.stateFlags == this.lastNotifiedFlags) {
         return false;
      }

      synchronized (this.callbacks) {
         try {
            int count = this.callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
               try {
                  ((ServiceHolder)this.callbacks.getBroadcastItem(i)).onStateChanged(this.stateFlags, this.lastNotifiedFlags);
               } catch (Exception e) {
                  int errorTag = Defaults2.logLevel;
               }
            }
         } finally {
            this.callbacks.finishBroadcast();
         }

         this.lastNotifiedFlags = this.stateFlags;
      }

      return true;
   }

   /**
    * Dispatches a fix to a LocationUpdateTask of kind 0, 1 or 2 on the worker thread, chosen by
    * the mode bits. Fixes arriving after the executor is shut down are dropped.
    */
   @Override
   public final void onLocationChanged(Location location) {
      int tag = Defaults2.logLevel;
      Context context = this.getApplicationContext();
      ExecutorService executor = this.executor;
      if (!executor.isShutdown() && !executor.isTerminated()) {
         // With bit 8 set, fixes coarser than 25 m are discarded. The first fix within 25 m clears
         // bit 8, releases the location request, announces the new state and is handed on as kind
         // 0.
         if (this.hasFlag(8)) {
            if (location.getAccuracy() <= this.maxAccuracy) {
               this.clearFlag(8);
               this.releaseLocationHandle();
               this.broadcastStateChange();
               executor.submit(new LocationUpdateTask(this, location, (byte) 0));
            }
         } else if (this.hasFlag(4100)) {
            if (this.hasFlag(4)) {
               this.clearFlag(4);
               this.setFlag(4096);
               this.playBeep(this.fixBeepId);
               String text = this.getString(com.miberen.sovietmaps.free.R.string.follow_position);
               this.showNotification(5, text);
               this.broadcastStateChange();
            }

            executor.submit(new LocationUpdateTask(this, location, (byte) 1));
         } else {
            // With neither bit 8 nor bits 4 and 4096 set, the fix goes on as kind 2.
            executor.submit(new LocationUpdateTask(this, location, (byte) 2));
         }
      }
   }

   @Override
   public final void onStatusChanged(int status) {
   }

   /**
    * Stores every compass reading in magData. While bit 4096 is set and accuracy is 2 or 3, it
    * also sends the heading alone, with a null location, when no fix has gone out for over 3 s and
    * the last such send is at least 300 ms old.
    */
   @Override
   public final void onHeadingChanged(int accuracy, float bearing) {
      Orientation mag = this.magData;
      mag.updateAzimuthAccuracy(bearing, accuracy);
      if (this.hasFlag(4096) && (accuracy == 3 || accuracy == 2)) {
         long now = System.currentTimeMillis();
         // For example, with the last fix sent at t = 0 and a reading at t = 3500 ms, a heading
         // goes out; a reading at 3700 ms is held back because only 200 ms have passed since.
         if (now - this.lastLocationTime > 3000L && now - this.lastBroadcastTime >= 300L) {
            this.broadcastLocation(null, mag);
            this.lastBroadcastTime = now;
         }
      }
   }

   /**
    * Builds an ongoing notification whose icon and buttons follow the type id: 1 gets
    * stop-trackrecord plus pause or continue, 2 and 3 stop-routing, 4 stop-goto, 5 stop-locate-me,
    * and any other id the type 1 icon with stop-trackrecord only. Returns null if anything throws,
    * which both callers check.
    */
   public final Notification buildNotification(int id, String text) {
      try {
         ArrayList<NotificationAction> buttons = new ArrayList<>();
         this.getString(com.miberen.sovietmaps.free.R.string.stop);
         NotificationBuilder builder = this.createNotificationBuilder();
         Notification notification = builder.notification;
         switch(id) {
         case 1:
            notification.icon = com.miberen.sovietmaps.free.R.drawable.ic_stat_notif_track_record;
            // Each button is a one-shot, immutable broadcast whose action matches one registered
            // on the receiver in onCreate; all share request code -1, so the action string is what
            // tells them apart.
            buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.notif_icon_jk_stop, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_stop_trackrecord"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.stop)));
            // The second button follows bit 256: pause while not paused, continue while paused.
            if (!this.hasFlag(256)) {
               buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.ic_notif_bt_pause, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_pause_trackrecord"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.bt_pause)));
            } else {
               buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.jk_tb_track_record_vector_daynight, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_continue_trackrecord"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.Continue)));
            }
            break;
         case 2:
         case 3:
            notification.icon = com.miberen.sovietmaps.free.R.drawable.ic_stat_notif_routing;
            buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.notif_icon_jk_stop, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_stop_routing"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.stop)));
            break;
         case 4:
            notification.icon = com.miberen.sovietmaps.free.R.drawable.ic_stat_notif_goto;
            buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.notif_icon_jk_stop, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_stop_goto"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.stop)));
            break;
         case 5:
            notification.icon = com.miberen.sovietmaps.free.R.drawable.ic_stat_notif_locate_me;
            buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.notif_icon_jk_stop, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_stop_locate_me"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.stop)));
            break;
         default:
            notification.icon = com.miberen.sovietmaps.free.R.drawable.ic_stat_notif_track_record;
            buttons.add(new NotificationAction(com.miberen.sovietmaps.free.R.drawable.notif_icon_jk_stop, PendingIntent.getBroadcast(this.getApplicationContext(), -1, (new Intent()).setAction("com.miberen.mapapp.ts_stop_trackrecord"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), this.getString(com.miberen.sovietmaps.free.R.string.stop)));
         }

         builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.miberen.sovietmaps.free.R.mipmap.icon));
         builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
         builder.setContentText(text);
         builder.setContentTitle(this.getString(com.miberen.sovietmaps.free.R.string.app_name));
         AppUtils.getSpecifics(this.getApplicationContext());
         builder.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SovietMilitaryMapsActivity.class), PendingIntent.FLAG_IMMUTABLE);
         // Vibration pattern: no delay, 100 ms on, 50 ms off, 100 ms on.
         notification.vibrate = new long[]{0L, 100L, 50L, 100L};
         for (NotificationAction na : buttons) {
            builder.actions.add(na);
         }

         builder.prepare();
         Notification built = Objects.requireNonNull(builder.build());
         this.getString(com.miberen.sovietmaps.free.R.string.app_name);
         return built;
      } catch (Exception e) {
         int tag = Defaults2.logLevel;
         return null;
      }
   }

   /**
    * Posts the notification for a type. When that type owns the foreground, id 11 is reused so the
    * foreground notification is replaced rather than duplicated; other types post under their own
    * id.
    */
   public final void showNotification(int id, String text) {
      try {
         Notification built = this.buildNotification(id, text);
         if (built != null) {
            int notifId = id == this.foregroundNotifId ? 11 : id;
            this.getNotificationManager().notify(notifId, built);
         }
      } catch (Exception e) {
         int tag = Defaults2.logLevel;
      }
   }

   /**
    * Notice shown while waiting for a GPS fix; startForegroundNotification uses it both to enter
    * the foreground and for later types. It carries no action buttons.
    */
   public final Notification buildWaitingNotification() {
      NotificationBuilder builder = this.createNotificationBuilder();
      builder.notification.icon = com.miberen.sovietmaps.free.R.mipmap.icon;
      builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
      builder.setContentText(this.getString(com.miberen.sovietmaps.free.R.string.waiting_for_gps_fix));
      builder.setContentTitle(this.getString(com.miberen.sovietmaps.free.R.string.app_name));
      Context ctx = this.getApplicationContext();
      AppUtils.getSpecifics(ctx);
      builder.contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, SovietMilitaryMapsActivity.class), PendingIntent.FLAG_IMMUTABLE);
      builder.prepare();
      return Objects.requireNonNull(builder.build());
   }

   /**
    * Every notification is built through this method on the tracking_channel channel.
    */
   public final NotificationBuilder createNotificationBuilder() {
      if (!this.channelCreated) {
         String name = this.getString(com.miberen.sovietmaps.free.R.string.tracking_service);
         // The channel is created once per service instance. Default importance with no sound keeps
         // updates silent. The vibration pattern is set on each notification.
         NotificationChannel channel = new NotificationChannel("tracking_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
         channel.setLightColor(Color.BLUE);
         channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
         channel.setSound(null, null);
         this.getNotificationManager().createNotificationChannel(channel);
         this.channelCreated = true;
      }

      return new NotificationBuilder(this, "tracking_channel");
   }

   /**
    * Collects waypoints whose autostop column is 1, keeps those between 1 km and 500 km from the
    * given fix, sorts them with DistanceComparator when there are several, and publishes them on
    * the binder, or null when none qualify.
    */
   public final void updateNearbyTargets(Location location) {
      WaypointStore2 db = (WaypointStore2)WaypointStore2.waypointBuilder.getInstance(this);
      String[] args = {"1"};
      ArrayList points = WaypointStore2.queryWaypoints(db, "autostop ==?", args, null, 12);
      ArrayList<WaypointTarget> targets = new ArrayList<>();
      for (Waypoint point : (ArrayList<Waypoint>)points) {
         Location pointLocation = point.getLocation();
         float distance = location.distanceTo(pointLocation);
         // Distances are in metres: a waypoint 800 m away is left out as too close and one 600 km
         // away as too far.
         if (distance >= 1000.0 && distance <= 500000.0F) {
            targets.add(new WaypointTarget(pointLocation, point.name, point.id, distance));
         }
      }

      if (targets.size() > 1) {
         CollectionsKt.sortWith(targets, new DistanceComparator((byte) 4));
      }

      this.binder.waypoints = !targets.isEmpty() ? targets : null;
   }

   /**
    * Ends one active guidance mode. With neither bit 64 nor 2048 set, route state and bits 32 and
    * 1024 are cleared and notification type 3 is updated; otherwise navigation state and bits 64
    * and 2048 are cleared and type 2 is updated. Either way recording stops if nothing else needs
    * it and observers hear the new flags.
    */
   public final void stopTracking() {
      if (!this.hasFlag(64) && !this.hasFlag(2048)) {
         this.routeData = null;
         this.routeChecker = null;
         this.routeLocation = null;
         this.clearFlag(32);
         this.clearFlag(1024);
         this.stopIfIdle();
         this.broadcastStateChange();
         this.updateForegroundState(3);
      } else {
         this.navigationState = null;
         this.navigationEngine = null;
         this.clearFlag(64);
         this.clearFlag(2048);
         this.stopIfIdle();
         this.broadcastStateChange();
         this.updateForegroundState(2);
      }
   }

   /**
    * The first call enters the foreground under id 11 and records the type as foreground owner.
    * Later calls, while already in the foreground, post the waiting notice under the type's own id
    * and remember that type in lastNotifId.
    */
   public final void startForegroundNotification(int typeFlag) {
      try {
         Notification n = this.buildWaitingNotification();
         if (!this.foregroundStarted) {
            this.startForeground(11, n);
            this.foregroundNotifId = typeFlag;
            this.foregroundStarted = true;
         } else {
            this.getNotificationManager().notify(typeFlag, n);
            this.lastNotifId = typeFlag;
         }
      } catch (Exception e) {
         int tag = Defaults2.logLevel;
      }
   }

   /**
    * Keeps the foreground notification in step with the flags after a mode ends. Mask 3826 covers
    * bits 2, 16, 32, 64, 128, 512, 1024 and 2048; with none of them set, the foreground is
    * dropped, both ids reset to -1, and the ended type's notification is cancelled unless it is 1.
    */
   public final void updateForegroundState(int typeFlag) {
      NotificationManager mNM = this.getNotificationManager();
      if (!this.hasFlag(3826)) {
         this.stopForeground(true);
         this.foregroundStarted = false;
         this.lastNotifId = -1;
         this.foregroundNotifId = -1;
         if (typeFlag != 1) {
            mNM.cancel(typeFlag);
         }
      } else {
         // With modes still active, a secondary notification is cancelled and, if it is not the
         // type that ended, rebuilt and posted under id 11 so it takes over the foreground, its
         // type becoming foregroundNotifId.
         int lastId = this.lastNotifId;
         if (lastId != -1) {
            mNM.cancel(lastId);
            int currentLastId = this.lastNotifId;
            if (currentLastId != typeFlag) {
               try {
                  String text;
                  switch(currentLastId) {
                  case 1:
                     if (this.hasFlag(256)) {
                        text = this.getString(com.miberen.sovietmaps.free.R.string.track_paused);
                     } else {
                        text = this.getString(com.miberen.sovietmaps.free.R.string.recording_track);
                     }
                     break;
                  case 2:
                  case 3:
                     text = this.getString(com.miberen.sovietmaps.free.R.string.navigation_active);
                     break;
                  case 4:
                     text = this.getString(com.miberen.sovietmaps.free.R.string.goto_active);
                     break;
                  default:
                     text = "";
                  }

                  // The text is chosen from the promoted type and bit 256; an unknown type gets an
                  // empty string.
                  Notification built = this.buildNotification(currentLastId, text);
                  if (built != null) {
                     this.getNotificationManager().notify(11, built);
                  }
               } catch (Exception e) {
                  int tag = Defaults2.logLevel;
               }

               this.foregroundNotifId = this.lastNotifId;
            }
         }
      }
   }

   /**
    * Reacts to preference changes while running. Keys are matched by hash first and then by
    * equals, so a hash collision cannot trigger the wrong branch.
    */
   @Override
   public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if (sharedPreferences != null && key != null) {
         switch(key.hashCode()) {
         case -1159448743:
            // The provider is swapped only when no mode bit is set and the chosen type id differs
            // from the current one, so active modes keep their provider.
            if (key.equals("location_provider_typeid") && this.stateFlags == 0) {
               String ltPrefs = sharedPreferences.getString("location_provider_typeid", "ALocationProviderALM");
               if (ltPrefs == null) {
                  ltPrefs = "ALocationProviderALM";
               }

               String curLocProv = this.locationProvider != null ? this.locationProviderTypeId : null;
               if (!ltPrefs.equals(curLocProv)) {
                  Context ctx = this.getApplicationContext();
                  String typeId = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("location_provider_typeid", "ALocationProviderALM");
                  if (typeId == null) {
                     typeId = "ALocationProviderALM";
                  }

                  AppUtils.getSpecifics(ctx);
                  LocationProvider prov = MapFormats.createProvider(ctx, typeId);
                  if (prov == null) {
                     prov = new LocationProvider(ctx);
                  }

                  this.locationProvider = prov;
                  this.locationProviderTypeId = typeId;
               }
            }
            break;
         case -221020175:
            // Switching MSL altitudes on loads the grid; switching them off drops it, after which
            // computeAltitude reports WGS84 heights.
            if (key.equals("pkey_ts_alts_in_msl")) {
               if (sharedPreferences.getBoolean("pkey_ts_alts_in_msl", this.getResources().getBoolean(com.miberen.sovietmaps.free.R.bool.default_value_msl_altitudes))) {
                  this.loadGeoid();
               } else {
                  this.geoid = null;
               }
            }
            break;
         case 955780870:
            if (key.equals("cb_beep_on_fix")) {
               this.beepOnFix = sharedPreferences.getBoolean("cb_beep_on_fix", true);
            }
            break;
         case 1229282918:
            if (key.equals("cb_nav_spoken_instructions")) {
               this.spokenInstructions = sharedPreferences.getBoolean("cb_nav_spoken_instructions", true);
               // A TextToSpeech engine is created on switching spoken instructions on, and only if
               // none exists yet; onDestroy stops and shuts it down.
               if (this.spokenInstructions && this.tts == null) {
                  this.tts = new TextToSpeech(this, this);
               }
            }
         }
      }
   }

   @Override
   public final void onInit(int status) {
   }

   /**
    * Prepares the geoid grid and stores its holder in geoid before loading finishes. A cached grid
    * file is opened read-only at once and announced to the listener; otherwise GeoidLoadTask runs
    * on the IO dispatcher to obtain the file and fill the same holder. Until GeoidData is marked
    * loaded, computeAltitude keeps WGS84 heights.
    */
   public final void loadGeoid() {
      try {
         OverlayCheckListener onLoaded = new OverlayCheckListener(this, (byte) 3);
         ListConsumer consumer = new ListConsumer((byte) 7, false);
         File cacheDir = this.getExternalCacheDir();
         File datFile = new File(cacheDir, "WW15MGH.DAC");
         if (datFile.exists()) {
            consumer.secondary = new RandomAccessFile(datFile, "r");
            GeoidData data = new GeoidData(true);
            consumer.primary = data;
            onLoaded.invoke(data);
         } else {
            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null, new GeoidLoadTask(consumer, datFile, onLoaded, this, "WW15MGH.DAC", null, (byte) 6), 3);
         }

         this.geoid = consumer;
      } catch (FileNotFoundException e) {
         // Opening the file can throw the checked FileNotFoundException; it is rethrown unchanged
         // without being declared.
         throw sneakyThrow(e);
      }
   }

   /**
    * Sets altitude for a fix. When loaded geoid data is present, the interpolated undulation is
    * subtracted from the fix altitude and tagged MSL; otherwise the raw altitude is tagged WGS84.
    * srcRef is WGS84 or null, never MSL, so the loaded state of the grid is what decides.
    */
   public final void computeAltitude(Location location) {
      AltitudeReference wgs84 = AltitudeReference.WGS84;
      AltitudeReference srcRef = this.locationProvider != null ? wgs84 : null;
      AltitudeReference targetRef = AltitudeReference.MSL;
      if (srcRef != targetRef) {
         ListConsumer geoid = this.geoid;
         if (geoid != null) {
            GeoidData data = (GeoidData)geoid.primary;
            if (data != null && data.loaded) {
               double altOrig = location.getAltitude();
               ListConsumer currentGeoid = this.geoid;
               double undulation = 0.0;
               if (currentGeoid != null) {
                  double latitude = location.getLatitude();
                  double longitude = location.getLongitude();
                  if (currentGeoid.secondary != null) {
                     // interpolate between the four surrounding points of the 0.25 degree grid
                     int row = (int)((90.0 - latitude) / 0.25);
                     // At latitude -90 the formula gives row 720; clamping to 719 keeps nextRow at
                     // 720.
                     if (latitude <= -90.0) {
                        row = 719;
                     }

                     int nextRow = row + 1;
                     // Longitude is taken as 0..360 here, so a negative longitude is shifted up
                     // by 360 before the column is computed.
                     if (longitude < 0.0) {
                        longitude += 360.0;
                     }
                     int col = (int)(longitude / 0.25);
                     int nextCol = col + 1;
                     // Columns wrap: from 359.75 the cell spans column 1439 and column 0.
                     if (longitude >= 359.75) {
                        col = 1439;
                        nextCol = 0;
                     }

                     double cellLat = 90.0 - row * 0.25;
                     double cellLon = col * 0.25;
                     double value00 = currentGeoid.readGridValue(row, col);
                     double value10 = currentGeoid.readGridValue(nextRow, col);
                     double value11 = currentGeoid.readGridValue(nextRow, nextCol);
                     double value01 = currentGeoid.readGridValue(row, nextCol);
                     double fracLon = (longitude - cellLon) / 0.25;
                     double fracLat = (cellLat - latitude) / 0.25;
                     double restLon = 1.0 - fracLon;
                     double restLat = 1.0 - fracLat;
                     // The four weights sum to 1 and the result is divided by 100. For latitude
                     // 45.1 and longitude -10.3: longitude becomes 349.7, row 179 with cellLat
                     // 45.25 and fracLat 0.6, col 1398 with cellLon 349.5 and fracLon 0.8; value00
                     // weighs 0.08, value01 0.32, value11 0.48, value10 0.12.
                     undulation = (restLon * restLat * value00 + (fracLon * restLat * value01 + (fracLat * fracLon * value11 + restLon * fracLat * value10))) / 100.0;
                  }
               }

               // With the grid loaded but no open file, undulation stays 0, so the altitude is
               // unchanged yet tagged MSL.
               this.altitude = new AltitudeValue(altOrig - undulation, targetRef);
               return;
            }
         }
      }

      this.altitude = new AltitudeValue(location.getAltitude(), wgs84);
   }

   /**
    * Derives a GPS heading from movement. The first fix only becomes the anchor. Later fixes count
    * only when farther from the anchor than the sum of both accuracies, with 6 m assumed where
    * accuracy is missing; then the bearing from the anchor is stored and the fix becomes the new
    * anchor.
    */
   public final void updateBearing(Location location) {
      Location prevLoc = this.previousLocation;
      if (prevLoc == null) {
         this.previousLocation = new Location(location);
      } else {
         float locAcc = location.hasAccuracy() ? location.getAccuracy() : 6.0F;
         float prevAcc = prevLoc.hasAccuracy() ? prevLoc.getAccuracy() : 6.0F;
         float totalAcc = locAcc + prevAcc;
         float dist = location.distanceTo(this.previousLocation);
         if (dist > totalAcc) {
            float bearing = this.previousLocation.bearingTo(location);
            this.gpsData.setAzimuth(bearing);
            Location prev = this.previousLocation;
            if (dist == -1.0F) {
               dist = location.distanceTo(prev);
            }

            locAcc = location.hasAccuracy() ? location.getAccuracy() : 6.0F;
            prevAcc = prev.hasAccuracy() ? prev.getAccuracy() : 6.0F;
            int accF = 1;
            totalAcc = locAcc + prevAcc;
            // Accuracy grade from the distance against combined accuracy: with accuracies 5 and 6
            // (sum 11), a move of 20 m exceeds 14.3 and gives 3, while 12 m is at least 7.26 and
            // gives 2.
            if ((double)dist > 1.3 * (double)totalAcc) {
               accF = 3;
            } else if ((double)dist >= 0.66 * (double)totalAcc) {
               accF = 2;
            }

            this.gpsData.setAccuracy(accF);
            Location current = this.previousLocation;
            if (current != null) {
               this.previousLocation = new Location(location);
            }
         }
      }
   }

   /**
    * The unchecked cast is erased at run time, so the checked exception passes out of a method
    * that declares none; the RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
   /** Route mode (flag 1024): the route point followed, as point and as location. */
   public RouteChecker routeChecker;
   public GeoPoint2 routePoint;
   public Location routeLocation;
   /** Navigation (flag 2048) and the listener of its progress. */
   public NavigationEngine navigationEngine;
   public NavigationProgressListener subscription;
   public Object subscriptionArg;

   /** The last state reported to the service's observers; cleared once it is no longer active (ActionDispatcher kind 3). */
   public unnamed.ServiceState activeState;
}
