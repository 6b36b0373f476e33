/*
 * Holds process-wide state for the native mapping library. It loads the library, registers an API
 * key, picks storage directories for map data, and tracks download tasks and state listeners.
 * Initialize creates the native object pool and a main-thread Handler, passes the key and a cache
 * directory to native code, then reloads the cached map list. The on* and post* methods post to
 * that Handler, so Initialize must run before any of them. The task and listener lists are shared
 * static ArrayLists. The handle* methods walk them, either directly from the notify* methods or on
 * the main thread through posts.
 */
package com.brimetor.glmap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A map manager is used to initialize the resources of the mapping library.
 * This is a singleton class. Application does not need instanciate this class.
 */
public class GLMapManager {
  /**
   * Passed to the native SetDownloadStatsCallback. Each call carries a map title, a tile count and
   * a size value.
   */
  public interface DownloadStatsCallback {
    void onFinished(String mapsShortTitle, int tilesCount, double kib);
  }

  /**
   * Passed to the native UpdateMapList, which reports the outcome through the success flag.
   */
  public interface MapListUpdateCallback {
    void onFinished(boolean success);
  }

  /**
   * Registered through addStateListener. When a download starts, each listener gets
   * onStartDownloading and then onDownloadProgress, so a progress call arrives right at the start.
   */
  public interface StateListener {
    void onStateChanged(GLMapInfo mapinfo);
    void onStartDownloading(GLMapDownloadTask job);
    void onDownloadProgress(GLMapDownloadTask job);
    void onFinishDownloading(GLMapDownloadTask job);
  }

  /**
   * Passed to CacheTiles, which reports back for each tile id.
   */
  public interface TileDownloadProgress {
    boolean onError(long tileID, GLMapError error);
    boolean onSuccess(long tileID);
  }

  private final static String TAG = "GLMapManager";

  /**
   * Stays null until Initialize builds it on the main looper. Every on* and post* method
   * dereferences it.
   */
  private static Handler mainHandler;
  /**
   * Set only by SetCachesDir after a write test. When it is non-null it replaces the directory
   * search in GetMapsWriteDir and Initialize.
   */
  private static String cachesDir;
  /**
   * Holds at most one task per map, matched with equals in getDownloadTask. handleDownloadFinished
   * removes a task.
   */
  private static ArrayList<GLMapDownloadTask> mapDownloadTasks = new ArrayList<>();
  /**
   * addStateListener keeps duplicates out of this list.
   */
  private static ArrayList<StateListener> stateListeners = new ArrayList<>();
  /**
   * Holds the last key given to Initialize. Passing the same key again makes Initialize return
   * true without repeating the native setup.
   */
  private static String mApiKey;
  /**
   * Set by updateDownloadedMaps. getMapsReadPaths appends these directories after the external and
   * internal ones.
   */
  private static List<File> customDirs;

  /**
   * Created and started once, in the first Initialize call.
   */
  static GLNativeObjectPool nativeObjectPool;

  static {
    // Runs before any native method of this class can be called.
    loadLibrary();
  }

  public native static boolean AddMap(AssetManager assetManager, String path, ProgressCallback progressCallback);
  public native static void CacheTiles(long[] vectorTiles, TileDownloadProgress progressCallback);
  public native static void DeleteDataSets(GLMapInfo mapInfo, int dataSets);
  public native static double DistanceToMap(GLMapInfo mapInfo, MapPoint point);
  public native static GLMapInfo FindNearestMap(GLMapInfo[] mapList, MapPoint point);
  public native static GLMapInfo[] GetChildMaps();
  public native static int GetDownloadedMapsCount();
  public native static GLMapInfo GetMapWithID(long id);
  public native static GLMapInfo[] GetMaps();
  public native static boolean GetTileDownloadingAllowed();
  public native static GLMapInfo MapAtPoint(MapPoint point);
  public native static long[] NotCachedVectorTilesAtBBox(GLMapBBox bbox);
  public native static void RemoveMap(String name);
  private native static void RunFunctionAndDelete(long function_address);
  private native static void SetApiKey(String package_id, String key);
  public native static void SetDownloadStatsCallback(DownloadStatsCallback callback);
  public native static void SetTileDownloadingAllowed(boolean flag);
  public native static void SortMaps(GLMapInfo[] mapList, MapPoint point);
  private native static boolean UpdateCaches(AssetManager asset_manager, String caches_dir, ConnectivityManager connectivity_manager, ProgressCallback callback);
  private native static boolean UpdateMapFiles(String[] dirs, String state_file);
  public native static void UpdateMapList(MapListUpdateCallback callback);
  public native static long[] VectorTilesAtBBox(GLMapBBox bbox);

  /**
   * If the map already has a task, that task is returned and dataSets and dir are ignored. For
   * example, two calls for one map with different data sets both return the first task.
   */
  public static GLMapDownloadTask DownloadDataSets(GLMapInfo map, int dataSets, File dir) {
    GLMapDownloadTask task = getDownloadTask(map);
    if (task == null) {
      task = new GLMapDownloadTask(map, dataSets, dir.getAbsolutePath());
      mapDownloadTasks.add(task);
    }
    return task;
  }

  public static GLMapDownloadTask DownloadDataSets(GLMapInfo map, int dataSets, Context context) {
    return DownloadDataSets(map, dataSets, GetMapsWriteDir(context));
  }

  /**
   * A non-null cachesDir wins outright. Otherwise, when external storage is mounted, the writable
   * external app directory with the most free space is chosen. If none qualifies,
   * getExternalFilesDir(null) is tried, and the internal files directory is the last resort.
   */
  private static File GetMapsWriteDir(Context context) {
    if (cachesDir != null) {
      return new File(cachesDir);
    } else {
      File storage_dir = null;
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)) {
        File [] dirs = context.getExternalFilesDirs(null);
        File root_dir = null;
        if (dirs != null) {
          for (File dir : dirs) {
            if ((dir == null) || !dir.canWrite()) {
              continue;
            }
            // Skip directories where a file cannot actually be created
            try {
              // A writable flag alone is not trusted here. A temp file must really be created, and
              // it is deleted at once.
              File fdir = File.createTempFile("test", "file", dir);
              fdir.delete();
            } catch (Exception e) {
              continue;
            }
            // Strict less-than means a tie keeps the earlier directory. With 2 GB and 10 GB free,
            // the 10 GB directory wins.
            if ((root_dir == null) || (root_dir.getFreeSpace() < dir.getFreeSpace())) {
              root_dir = dir;
            }
          }
        }
        if (root_dir == null) {
          root_dir = context.getExternalFilesDir(null);
        }
        if (root_dir != null) {
          storage_dir = root_dir;
        }
      }
      if (storage_dir == null) {
        storage_dir = context.getFilesDir();
      }
      return storage_dir;
    }
  }

  /**
   * Steps run in order: object pool, main Handler, same-key early return, SetApiKey, UpdateCaches,
   * ReloadCachedMapList. Pool and Handler are set up even when the key repeats. The return value
   * comes from UpdateCaches, and the reload's result is dropped.
   */
  public static boolean Initialize(Context context, String apikey, ProgressCallback callback) {
    if (nativeObjectPool == null) {
      nativeObjectPool = new GLNativeObjectPool();
      nativeObjectPool.start();
    }
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    if ((mApiKey != null) && mApiKey.equals(apikey)) {
      return true;
    }
    mApiKey = apikey;
    String package_id = context.getPackageName();
    try {
      // The package id becomes "name/versionName". If the package lookup fails, the bare name is
      // kept.
      String version = context.getPackageManager().getPackageInfo(package_id, 0).versionName;
      package_id = package_id + '/' + version;
    } catch (PackageManager.NameNotFoundException e) {
    }
    SetApiKey(package_id, apikey);
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    AssetManager assets = context.getAssets();
    // cachesDir is read here, so SetCachesDir only changes this call if it runs before Initialize.
    String caches_dir = cachesDir;
    if (caches_dir == null) {
      caches_dir = GetMapsWriteDir(context).getAbsolutePath();
    }
    boolean result = UpdateCaches(assets, caches_dir, connectivityManager, callback);
    ReloadCachedMapList(context);
    return result;
  }

  /**
   * Rescans every read path and passes the absolute path of the "state" file in the internal files
   * directory.
   */
  public static boolean ReloadCachedMapList(Context context) {
    String[] paths = getMapsReadPaths(context);
    File state_file = getStateFile(context);
    return UpdateMapFiles(paths, state_file.getAbsolutePath());
  }

  /**
   * An unusable directory is logged and cachesDir keeps its previous value.
   */
  public static void SetCachesDir(String dir) {
    try {
      File fdir = File.createTempFile("test", "file", new File(dir));
      fdir.delete();
    } catch (Exception e) {
      SentryLogcatAdapter.e("GLMap", "Failed to create file inside CachesDir", e);
      return;
    }
    cachesDir = dir;
  }

  /**
   * The notify* methods run their handlers right away on the caller's thread. The matching on*
   * methods post the same handlers to mainHandler.
   */
  public static void notifyDownloadFinished(GLMapDownloadTask task) {
    handleDownloadFinished(task);
  }

  public static void addStateListener(StateListener listener) {
    // Uses equals, so adding the same listener twice leaves one entry.
    if (stateListeners.indexOf(listener) < 0) {
      stateListeners.add(listener);
    }
  }

  public static void notifyMapStateChanged(long id) {
    handleMapStateChanged(id);
  }

  public static void notifyDownloadProgress(GLMapDownloadTask task) {
    handleDownloadProgress(task);
  }

  /**
   * Runs the native function at address f on the calling thread. postFunctionOnMain is the variant
   * that goes through mainHandler.
   */
  public static void runFunctionOnMain(long f) {
    handleFunctionOnMain(f);
  }

  public static void notifyDownloadStarted(GLMapDownloadTask task) {
    handleDownloadStarted(task);
  }

  /**
   * Linear scan using GLMapInfo.equals. It returns null when the map has no task.
   */
  public static GLMapDownloadTask getDownloadTask(GLMapInfo map) {
    for (GLMapDownloadTask task : mapDownloadTasks) {
      if (task.map.equals(map)) {
        return task;
      }
    }
    return null;
  }

  /**
   * Returns the internal list itself, so changes made by the caller change the manager's task
   * list.
   */
  public static List<GLMapDownloadTask> getMapDownloadTasks() {
    return mapDownloadTasks;
  }

  /**
   * Paths come in this order: external app directories (when storage is mounted or mounted
   * read-only), then the internal files directory, then customDirs.
   */
  private static String[] getMapsReadPaths(Context context) {
    ArrayList<String> paths = new ArrayList();
    String SDState = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(SDState) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(SDState)) {
      File[] dirs = context.getExternalFilesDirs(null);
      if (dirs != null) {
        for (File d : dirs) {
          if (d != null) {
            paths.add(d.getAbsolutePath());
          }
        }
      }
    }
    File dir = context.getFilesDir();
    if (dir != null) {
      paths.add(dir.getAbsolutePath());
    }
    if (customDirs != null) {
      for (File d : customDirs) {
        paths.add(d.getAbsolutePath());
      }
    }
    return paths.toArray(new String[0]);
  }

  private static File getStateFile(Context context) {
    return new File(context.getFilesDir(), "state");
  }

  private static File getTmpStateFile(Context context) {
    return new File(context.getFilesDir(), "state.tmp");
  }

  private static void handleDownloadFinished(GLMapDownloadTask task) {
    // The task is removed before listeners run, so during onFinishDownloading getMapDownloadTasks
    // no longer contains it.
    mapDownloadTasks.remove(task);
    for (StateListener listener : stateListeners) {
      listener.onFinishDownloading(task);
    }
  }

  private static void handleDownloadProgress(GLMapDownloadTask task) {
    for (StateListener listener : stateListeners) {
      listener.onDownloadProgress(task);
    }
  }

  private static void handleDownloadStarted(GLMapDownloadTask task) {
    for (StateListener listener : stateListeners) {
      listener.onStartDownloading(task);
      listener.onDownloadProgress(task);
    }
  }

  private static void handleMapStateChanged(long id) {
    GLMapInfo mapInfo = GetMapWithID(id);
    // If native code finds no map for the id, no listener is called.
    if (mapInfo == null) return;
    for (StateListener listener : stateListeners) {
      listener.onStateChanged(mapInfo);
    }
  }

  private static void handleFunctionOnMain(long function_address) {
    RunFunctionAndDelete(function_address);
  }

  public static void loadLibrary() {
    System.loadLibrary("glmap");
  }

  /**
   * Posts to the main thread, so this throws if Initialize has not created mainHandler yet.
   */
  public static void onDownloadTaskFinished(GLMapDownloadTask task) {
    mainHandler.post(() -> handleDownloadFinished(task));
  }

  public static void onDownloadTaskProgress(GLMapDownloadTask task) {
    mainHandler.post(() -> handleDownloadProgress(task));
  }

  public static void onDownloadTaskStarted(GLMapDownloadTask task) {
    mainHandler.post(() -> handleDownloadStarted(task));
  }

  public static void onMapStateChanged(long id) {
    mainHandler.post(() -> handleMapStateChanged(id));
  }

  private static void postFunctionOnMain(long f) {
    mainHandler.post(() -> handleFunctionOnMain(f));
  }

  public static void postOnMain(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void removeStateListener(StateListener listener) {
    stateListeners.remove(listener);
  }

  /**
   * Replaces customDirs and rescans with a null state-file path, unlike ReloadCachedMapList, which
   * passes the "state" file. The result is dropped.
   */
  public static void updateDownloadedMaps(Context context, List<File> dirs) {
    customDirs = dirs;
    String[] paths = getMapsReadPaths(context);
    UpdateMapFiles(paths, null);
  }
}
