/*
 * A plain stand-in for GLMap's native engine (libglmap), which is not available here.
 * It holds the native calls that GLMapManager.Initialize makes at start-up, and those of the
 * offline map screens (MapViewActivity, DownloadActivity): a map view that keeps its camera and
 * callbacks, follows pan, zoom, rotation and fling, but draws nothing; and a small map catalog of
 * its own, whose "download" writes a local file in the app's files and reports its progress. As
 * the engine keeps its data in the folders the app gives it, the fetched map list is a file in the
 * caches dir, and a map counts as downloaded while its file is in one of the map folders.
 */
#include <jni.h>
#include <limits.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

static char *api_key;

/*
 * The folders the app gives the engine, set and read on the main thread: the caches dir, where
 * the map list is kept and maps download to (UpdateCaches), and the dirs maps are read from
 * (UpdateMapFiles).
 */
static char *map_caches_dir;
static char **map_dirs;
static int map_dir_count;

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapManager_SetApiKey(JNIEnv *env, jclass cls, jstring package_id, jstring key)
{
    const char *k;

    free(api_key);
    api_key = NULL;
    if (key == NULL)
        return;
    k = (*env)->GetStringUTFChars(env, key, NULL);
    if (k == NULL)
        return;
    api_key = strdup(k);
    (*env)->ReleaseStringUTFChars(env, key, k);
}

/* Creates the caches dir if it is missing and keeps it; true when it exists as a directory. */
JNIEXPORT jboolean JNICALL
Java_com_brimetor_glmap_GLMapManager_UpdateCaches(JNIEnv *env, jclass cls, jobject asset_manager,
        jstring caches_dir, jobject connectivity_manager, jobject callback)
{
    const char *dir;
    struct stat st;
    jboolean ok;

    if (caches_dir == NULL)
        return JNI_FALSE;
    dir = (*env)->GetStringUTFChars(env, caches_dir, NULL);
    if (dir == NULL)
        return JNI_FALSE;
    mkdir(dir, 0700);
    ok = (stat(dir, &st) == 0 && S_ISDIR(st.st_mode)) ? JNI_TRUE : JNI_FALSE;
    if (ok) {
        free(map_caches_dir);
        map_caches_dir = strdup(dir);
    }
    (*env)->ReleaseStringUTFChars(env, caches_dir, dir);
    return ok;
}

/*
 * Keeps the given dirs as those maps are read from, and writes them, one per line, to the state
 * file. A null state file writes nothing.
 */
JNIEXPORT jboolean JNICALL
Java_com_brimetor_glmap_GLMapManager_UpdateMapFiles(JNIEnv *env, jclass cls, jobjectArray dirs, jstring state_file)
{
    const char *path;
    FILE *f;
    jsize i, n = dirs != NULL ? (*env)->GetArrayLength(env, dirs) : 0;
    int ok;

    for (i = 0; i < map_dir_count; i++)
        free(map_dirs[i]);
    free(map_dirs);
    map_dirs = calloc(n + 1, sizeof *map_dirs);
    map_dir_count = 0;
    for (i = 0; i < n; i++) {
        jstring s = (jstring)(*env)->GetObjectArrayElement(env, dirs, i);
        const char *d;

        if (s == NULL)
            continue;
        d = (*env)->GetStringUTFChars(env, s, NULL);
        if (d != NULL) {
            map_dirs[map_dir_count++] = strdup(d);
            (*env)->ReleaseStringUTFChars(env, s, d);
        }
        (*env)->DeleteLocalRef(env, s);
    }
    if (state_file == NULL)
        return JNI_TRUE;
    path = (*env)->GetStringUTFChars(env, state_file, NULL);
    if (path == NULL)
        return JNI_FALSE;
    f = fopen(path, "w");
    (*env)->ReleaseStringUTFChars(env, state_file, path);
    if (f == NULL)
        return JNI_FALSE;
    for (i = 0; i < map_dir_count; i++)
        fprintf(f, "%s\n", map_dirs[i]);
    ok = fclose(f) == 0;
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ---- native objects: each handle is freed through the dispose function it names ---- */

typedef void (*dispose_fn)(JNIEnv *env, jlong id);

static void dispose_plain(JNIEnv *env, jlong id)
{
    free((void *)(intptr_t)id);
}

/* The handle that a GLNativeObject (or GLMapView) holds in its field "id". */
static void *native_of(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);

    return (void *)(intptr_t)(*env)->GetLongField(env, self, (*env)->GetFieldID(env, cls, "id", "J"));
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLNativeObject_disposeNativeData(JNIEnv *env, jclass cls, jlong fn, jlong id)
{
    if (fn != 0 && id != 0)
        ((dispose_fn)(intptr_t)fn)(env, id);
}

/* Locale settings: the stand-in has no texts to localize, so the object holds nothing. */
JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapLocaleSettings_init(JNIEnv *env, jclass cls, jobjectArray order)
{
    return (jlong)(intptr_t)calloc(1, 1);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapLocaleSettings_getDisposeFunction(JNIEnv *env, jobject self)
{
    return (jlong)(intptr_t)dispose_plain;
}

/*
 * Animations: the stand-in applies every change at once, so an animation holds only what those
 * changes need: the point kept in place while the map zooms or turns, and a fling's speed.
 */
struct animation {
    int focused, flung;
    double fx, fy, vx, vy;
};

/* The animation whose callback is running (GLMapView.animate), or NULL. */
static struct animation *auto_animation;

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapAnimation_create(JNIEnv *env, jclass cls)
{
    return (jlong)(intptr_t)calloc(1, sizeof(struct animation));
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapAnimation_getDisposeFunction(JNIEnv *env, jobject self)
{
    return (jlong)(intptr_t)dispose_plain;
}

/* ---- coordinates: internal points are Web Mercator on 0..MapPoint.Max, y growing north ---- */

#define MAP_MAX 1073741824.0

static void point_xy(JNIEnv *env, jobject point, double *x, double *y)
{
    jclass cls = (*env)->GetObjectClass(env, point);

    *x = (*env)->GetDoubleField(env, point, (*env)->GetFieldID(env, cls, "x", "D"));
    *y = (*env)->GetDoubleField(env, point, (*env)->GetFieldID(env, cls, "y", "D"));
}

static void set_point_xy(JNIEnv *env, jobject point, double x, double y)
{
    jclass cls = (*env)->GetObjectClass(env, point);

    (*env)->SetDoubleField(env, point, (*env)->GetFieldID(env, cls, "x", "D"), x);
    (*env)->SetDoubleField(env, point, (*env)->GetFieldID(env, cls, "y", "D"), y);
}

static void geo_to_internal(double lat, double lon, double *x, double *y)
{
    double phi;

    if (lat > 85.05112878) lat = 85.05112878;
    if (lat < -85.05112878) lat = -85.05112878;
    phi = lat * M_PI / 180.0;
    *x = (lon + 180.0) / 360.0 * MAP_MAX;
    *y = (0.5 + asinh(tan(phi)) / (2.0 * M_PI)) * MAP_MAX;
}

/* MapPoint.set(MapGeoPoint): degrees to internal units. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_MapPoint_set(JNIEnv *env, jobject self, jobject geo)
{
    jclass cls = (*env)->GetObjectClass(env, geo);
    double x, y;

    geo_to_internal((*env)->GetDoubleField(env, geo, (*env)->GetFieldID(env, cls, "lat", "D")),
                    (*env)->GetDoubleField(env, geo, (*env)->GetFieldID(env, cls, "lon", "D")), &x, &y);
    set_point_xy(env, self, x, y);
}

/* MapGeoPoint.set(MapPoint): internal units to degrees. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_MapGeoPoint_set(JNIEnv *env, jobject self, jobject point)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    double x, y;

    point_xy(env, point, &x, &y);
    (*env)->SetDoubleField(env, self, (*env)->GetFieldID(env, cls, "lon", "D"), x / MAP_MAX * 360.0 - 180.0);
    (*env)->SetDoubleField(env, self, (*env)->GetFieldID(env, cls, "lat", "D"),
                           atan(sinh((y / MAP_MAX - 0.5) * 2.0 * M_PI)) * 180.0 / M_PI);
}

/* ---- map catalog: the stand-in's own maps, each covering a box of degrees ---- */

/* GLMapInfo.State and DataSetMask values. */
enum { NOT_DOWNLOADED = 1, DOWNLOADED = 2, IN_PROGRESS = 5 };
enum { MASK_MAP = 1, MASK_NAVIGATION = 2 };

struct map_entry {
    jlong id;
    const char *name;
    int parent;                 /* index of the collection that holds it, -1 at the top */
    double south, west, north, east;
    jlong size;                 /* bytes of its map data on the "server"; 0 for a collection */
    int downloading, cancelled;
};

static struct map_entry catalog[] = {
    { 1, "Iran", -1, 25.0, 44.0, 39.8, 63.3, 0 },
    { 11, "Tehran", 0, 35.0, 50.3, 36.2, 53.2, 1572864 },
    { 12, "Isfahan", 0, 30.7, 49.6, 34.5, 55.5, 1048576 },
    { 13, "Fars", 0, 27.0, 50.6, 30.7, 55.6, 786432 },
    { 2, "Armenia", -1, 38.8, 43.4, 41.3, 46.7, 524288 },
    { 3, "Azerbaijan", -1, 38.4, 44.8, 41.9, 50.4, 655360 },
};
#define CATALOG_SIZE ((int)(sizeof catalog / sizeof catalog[0]))

/* Guards the download state of the maps, which download threads change. */
static pthread_mutex_t catalog_lock = PTHREAD_MUTEX_INITIALIZER;

static int is_collection(const struct map_entry *m)
{
    int i;

    for (i = 0; i < CATALOG_SIZE; i++)
        if (catalog[i].parent == m - catalog)
            return 1;
    return 0;
}

/* The path of the map list that UpdateMapList saves in the caches dir; 0 while there is no caches dir. */
static int map_list_path(char *path, size_t size)
{
    return map_caches_dir != NULL && snprintf(path, size, "%s/maplist", map_caches_dir) < (int)size;
}

/* Until the map list is fetched into the caches dir, no map is known. */
static int catalog_loaded(void)
{
    char path[PATH_MAX];
    struct stat st;

    return map_list_path(path, sizeof path) && stat(path, &st) == 0;
}

/* Looks for the map's "<id>.map" in the caches dir, then in the read dirs: 1 with its path and stat when one holds it. */
static int find_map_file(const struct map_entry *m, char *path, size_t size, struct stat *st)
{
    int i;

    for (i = -1; i < map_dir_count; i++) {
        const char *dir = i < 0 ? map_caches_dir : map_dirs[i];

        if (dir != NULL && snprintf(path, size, "%s/%lld.map", dir, (long long)m->id) < (int)size
                && stat(path, st) == 0)
            return 1;
    }
    return 0;
}

/* State of the map data set; the stand-in offers no navigation data. */
static int map_state(struct map_entry *m)
{
    char path[PATH_MAX];
    struct stat st;
    int downloading;

    pthread_mutex_lock(&catalog_lock);
    downloading = m->downloading;
    pthread_mutex_unlock(&catalog_lock);
    if (downloading)
        return IN_PROGRESS;
    return find_map_file(m, path, sizeof path, &st) ? DOWNLOADED : NOT_DOWNLOADED;
}

/* Distance in internal units from the point to the map's box; 0 inside it. */
static double map_distance(const struct map_entry *m, double x, double y)
{
    double x0, y0, x1, y1;

    geo_to_internal(m->south, m->west, &x0, &y0);
    geo_to_internal(m->north, m->east, &x1, &y1);
    return hypot(fmax(fmax(x0 - x, x - x1), 0.0), fmax(fmax(y0 - y, y - y1), 0.0));
}

/* The downloadable map (not a collection) whose box holds the point, or NULL. */
static struct map_entry *map_at(double x, double y)
{
    int i;

    if (!catalog_loaded())
        return NULL;
    for (i = 0; i < CATALOG_SIZE; i++)
        if (!is_collection(&catalog[i]) && map_distance(&catalog[i], x, y) == 0.0)
            return &catalog[i];
    return NULL;
}

/* ---- map view: keeps the camera and callbacks; it draws nothing ---- */

/* A fling glides on for its speed times this many seconds. */
#define FLING_SECONDS 0.3

struct map_view {
    double x, y, zoom, screen_scale;
    float angle;
    int tile_state;
    jobject tile_callback, move_callback, surface_callback;
    struct map_view *next;
};

/* The live views, whose tiles a deleted map changes; the pool thread disposes of views. */
static struct map_view *views;
static pthread_mutex_t views_lock = PTHREAD_MUTEX_INITIALIZER;

static struct map_view *view_of(JNIEnv *env, jobject self)
{
    return native_of(env, self);
}

/* Runs the Runnable on the main thread through GLMapManager.postOnMain. */
static void post_on_main(JNIEnv *env, jobject runnable)
{
    jclass cls;

    if (runnable == NULL)
        return;
    cls = (*env)->FindClass(env, "com/brimetor/glmap/GLMapManager");
    (*env)->CallStaticVoidMethod(env, cls,
            (*env)->GetStaticMethodID(env, cls, "postOnMain", "(Ljava/lang/Runnable;)V"), runnable);
}

static void replace_ref(JNIEnv *env, jobject *slot, jobject value)
{
    if (*slot != NULL)
        (*env)->DeleteGlobalRef(env, *slot);
    *slot = value != NULL ? (*env)->NewGlobalRef(env, value) : NULL;
}

static void dispose_view(JNIEnv *env, jlong id)
{
    struct map_view *v = (struct map_view *)(intptr_t)id, **p;

    pthread_mutex_lock(&views_lock);
    for (p = &views; *p != NULL; p = &(*p)->next)
        if (*p == v) {
            *p = v->next;
            break;
        }
    pthread_mutex_unlock(&views_lock);
    replace_ref(env, &v->tile_callback, NULL);
    replace_ref(env, &v->move_callback, NULL);
    replace_ref(env, &v->surface_callback, NULL);
    free(v);
}

/* Tiles under the center are loaded (2) where a downloaded map covers it, else they have no data (0). */
static void update_tile_state(JNIEnv *env, struct map_view *v)
{
    struct map_entry *m = map_at(v->x, v->y);
    int state = m != NULL && map_state(m) == DOWNLOADED ? 2 : 0;

    if (state != v->tile_state) {
        v->tile_state = state;
        post_on_main(env, v->tile_callback);
    }
}

/* Keeps the center on the world (x wraps around, y stops at the poles) and tells of the move. */
static void camera_moved(JNIEnv *env, struct map_view *v)
{
    v->x = fmod(v->x, MAP_MAX);
    if (v->x < 0)
        v->x += MAP_MAX;
    v->y = fmin(fmax(v->y, 0.0), MAP_MAX);
    update_tile_state(env, v);
    post_on_main(env, v->move_callback);
}

/* Internal units per pixel: at map scale 1 (zoom 0) the world is 256 pixels wide at screen scale 1. */
static double units_per_pixel(const struct map_view *v, double map_scale)
{
    return MAP_MAX / (256.0 * v->screen_scale * map_scale);
}

/* Sets the zoom; inside an animation with a focus point, that point stays where it is on screen. */
static void set_zoom(JNIEnv *env, struct map_view *v, double zoom)
{
    struct animation *a = auto_animation;

    if (a != NULL && a->focused) {
        double k = pow(2.0, v->zoom - zoom);

        v->x = a->fx + (v->x - a->fx) * k;
        v->y = a->fy + (v->y - a->fy) * k;
    }
    v->zoom = zoom;
    camera_moved(env, v);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapView_createNative(JNIEnv *env, jobject self, jdouble scale, jint width, jint height)
{
    struct map_view *v = calloc(1, sizeof *v);

    v->x = v->y = MAP_MAX / 2;
    v->screen_scale = scale > 0 ? scale : 1.0;
    pthread_mutex_lock(&views_lock);
    v->next = views;
    views = v;
    pthread_mutex_unlock(&views_lock);
    return (jlong)(intptr_t)v;
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapView_getDisposeFunction(JNIEnv *env, jobject self)
{
    return (jlong)(intptr_t)dispose_view;
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView__1setLocaleSettings(JNIEnv *env, jobject self, jobject settings)
{
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setMapCenter(JNIEnv *env, jobject self, jobject center)
{
    struct map_view *v = view_of(env, self);

    point_xy(env, center, &v->x, &v->y);
    camera_moved(env, v);
}

JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapView_getMapCenter(JNIEnv *env, jobject self, jobject out)
{
    struct map_view *v = view_of(env, self);

    set_point_xy(env, out, v->x, v->y);
    return out;
}

/* No animation is ever under way, so the current center is the center. */
JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapView_getCurrentMapCenter(JNIEnv *env, jobject self, jobject out)
{
    return Java_com_brimetor_glmap_GLMapView_getMapCenter(env, self, out);
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setMapZoom(JNIEnv *env, jobject self, jdouble zoom)
{
    set_zoom(env, view_of(env, self), zoom);
}

JNIEXPORT jdouble JNICALL
Java_com_brimetor_glmap_GLMapView_getMapZoom(JNIEnv *env, jobject self)
{
    return view_of(env, self)->zoom;
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setMapScale(JNIEnv *env, jobject self, jdouble scale)
{
    set_zoom(env, view_of(env, self), log2(scale));
}

JNIEXPORT jdouble JNICALL
Java_com_brimetor_glmap_GLMapView_getMapScale(JNIEnv *env, jobject self)
{
    return pow(2.0, view_of(env, self)->zoom);
}

/* Sets the angle in degrees; inside an animation with a focus point, the map turns around it. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setMapAngle(JNIEnv *env, jobject self, jfloat angle)
{
    struct map_view *v = view_of(env, self);
    struct animation *a = auto_animation;
    float turned = fmodf(angle, 360.0f);

    if (turned < 0)
        turned += 360.0f;
    if (a != NULL && a->focused) {
        /* Internal y runs against display y, so the center turns the other way round the focus. */
        double d = (turned - v->angle) * M_PI / 180.0, x = v->x - a->fx, y = v->y - a->fy;

        v->x = a->fx + x * cos(d) + y * sin(d);
        v->y = a->fy - x * sin(d) + y * cos(d);
    }
    v->angle = turned;
    camera_moved(env, v);
}

JNIEXPORT jfloat JNICALL
Java_com_brimetor_glmap_GLMapView_getMapAngle(JNIEnv *env, jobject self)
{
    return view_of(env, self)->angle;
}

JNIEXPORT jdouble JNICALL
Java_com_brimetor_glmap_GLMapView_pixelWorldSizeForZoom(JNIEnv *env, jobject self, jobject source, jdouble scale)
{
    return units_per_pixel(view_of(env, self), scale);
}

/* A point on the view, in pixels from its top left corner, to internal units; the point is changed in place. */
JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapView_convertDisplayToInternal(JNIEnv *env, jobject self, jobject point)
{
    struct map_view *v = view_of(env, self);
    jclass cls = (*env)->GetObjectClass(env, self);
    double w = (*env)->CallIntMethod(env, self, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    double h = (*env)->CallIntMethod(env, self, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    double upp = units_per_pixel(v, pow(2.0, v->zoom)), a = v->angle * M_PI / 180.0;
    double x, y;

    point_xy(env, point, &x, &y);
    x = (x - w / 2) * upp;
    y = (y - h / 2) * upp;
    set_point_xy(env, point, v->x + x * cos(a) - y * sin(a), v->y - (y * cos(a) + x * sin(a)));
    return point;
}

/* The callback runs once the surface exists, that is when the render thread is created. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_doWhenSurfaceCreated(JNIEnv *env, jobject self, jobject callback)
{
    replace_ref(env, &view_of(env, self)->surface_callback, callback);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapView_createRenderThread(JNIEnv *env, jobject self, jfloat fps, jobjectArray sources)
{
    struct map_view *v = view_of(env, self);

    post_on_main(env, v->surface_callback);
    replace_ref(env, &v->surface_callback, NULL);
    return 1;
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_resizeSurface(JNIEnv *env, jobject self, jobject surface, jint width, jint height, jfloat scale)
{
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_destroyRenderThread(JNIEnv *env, jobject self, jlong thread)
{
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setNeedRedraw(JNIEnv *env, jobject self)
{
}

/* GLMapTileState of the tiles under the center, as last loaded: NoData (0) or Loaded (2). */
JNIEXPORT jint JNICALL
Java_com_brimetor_glmap_GLMapView_getCenterTileState(JNIEnv *env, jobject self)
{
    return view_of(env, self)->tile_state;
}

/* The state is known at once, so a new callback is told right away. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setCenterTileStateChangedCallback(JNIEnv *env, jobject self, jobject callback)
{
    struct map_view *v = view_of(env, self);

    replace_ref(env, &v->tile_callback, callback);
    post_on_main(env, v->tile_callback);
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setMapDidMoveCallback(JNIEnv *env, jobject self, jobject callback)
{
    replace_ref(env, &view_of(env, self)->move_callback, callback);
}

/* Nothing is drawn, so the scale ruler and attribution have no place to go. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setScaleRulerStyle(JNIEnv *env, jobject self, jint position, jint style, jobject color, jdouble width)
{
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setAttributionPosition(JNIEnv *env, jobject self, jint position)
{
}

/* A style loads when its bundle has the main style sheet, Style.mapcss. */
JNIEXPORT jboolean JNICALL
Java_com_brimetor_glmap_GLMapView_loadStyle(JNIEnv *env, jobject self, jobject loader)
{
    jclass cls = (*env)->GetObjectClass(env, loader);
    jobject data = (*env)->CallObjectMethod(env, loader,
            (*env)->GetMethodID(env, cls, "loadResource", "(Ljava/lang/String;)[B"),
            (*env)->NewStringUTF(env, "Style.mapcss"));

    return data != NULL ? JNI_TRUE : JNI_FALSE;
}

/* The view holds no drawn objects. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_removeAllObjects(JNIEnv *env, jobject self)
{
}

/* The changes made while the animation callback runs are applied at once, with its focus point. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_SetAutoAnimation(JNIEnv *env, jclass cls, jobject animation)
{
    auto_animation = animation != NULL ? native_of(env, animation) : NULL;
}

/* What is left to run is a fling: the center glides on at once. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_startAnimation(JNIEnv *env, jobject self, jobject animation)
{
    struct map_view *v = view_of(env, self);
    struct animation *a = native_of(env, animation);

    if (a->flung) {
        a->flung = 0;
        v->x += a->vx * FLING_SECONDS;
        v->y += a->vy * FLING_SECONDS;
        camera_moved(env, v);
    }
}

/* Tiles are read again from the downloaded maps. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_reloadTiles(JNIEnv *env, jobject self)
{
    update_tile_state(env, view_of(env, self));
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapAnimation_setFocusPoint(JNIEnv *env, jobject self, jobject point)
{
    struct animation *a = native_of(env, self);

    point_xy(env, point, &a->fx, &a->fy);
    a->focused = 1;
}

/* Every change is applied at once, so there is no transition to choose. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapAnimation_setTransition(JNIEnv *env, jobject self, jint transition)
{
}

/* The speed is in internal units per second. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapAnimation_decelerate(JNIEnv *env, jobject self, jobject speed)
{
    struct animation *a = native_of(env, self);

    point_xy(env, speed, &a->vx, &a->vy);
    a->flung = 1;
}

/* ---- map list and downloads ---- */

static struct map_entry *entry_of(JNIEnv *env, jobject info)
{
    return native_of(env, info);
}

/* The catalog is static, so a GLMapInfo frees nothing. */
static void dispose_none(JNIEnv *env, jlong id)
{
}

static jobject new_map_info(JNIEnv *env, struct map_entry *m)
{
    jclass cls = (*env)->FindClass(env, "com/brimetor/glmap/GLMapInfo");

    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(J)V"), (jlong)(intptr_t)m);
}

/* The known maps whose parent is the given index (-1: the top level). */
static jobjectArray maps_in(JNIEnv *env, int parent)
{
    jclass cls = (*env)->FindClass(env, "com/brimetor/glmap/GLMapInfo");
    jobjectArray maps;
    int i, n = 0, loaded = catalog_loaded();

    for (i = 0; loaded && i < CATALOG_SIZE; i++)
        n += catalog[i].parent == parent;
    maps = (*env)->NewObjectArray(env, n, cls, NULL);
    for (i = 0, n = 0; loaded && i < CATALOG_SIZE; i++)
        if (catalog[i].parent == parent)
            (*env)->SetObjectArrayElement(env, maps, n++, new_map_info(env, &catalog[i]));
    return maps;
}

/* Tells the app's listeners that the map's state changed (GLMapManager.onMapStateChanged). */
static void map_state_changed(JNIEnv *env, jclass manager, struct map_entry *m)
{
    (*env)->CallStaticVoidMethod(env, manager, (*env)->GetStaticMethodID(env, manager, "onMapStateChanged", "(J)V"), m->id);
}

/* The map list is the stand-in's own catalog: "fetching" saves its ids and names in the caches dir. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapManager_UpdateMapList(JNIEnv *env, jclass cls, jobject callback)
{
    char path[PATH_MAX];
    FILE *f = map_list_path(path, sizeof path) ? fopen(path, "w") : NULL;
    jclass ccls;
    int i, ok = f != NULL;

    for (i = 0; ok && i < CATALOG_SIZE; i++)
        fprintf(f, "%lld %s\n", (long long)catalog[i].id, catalog[i].name);
    if (f != NULL && fclose(f) != 0)
        ok = 0;
    if (callback == NULL)
        return;
    ccls = (*env)->GetObjectClass(env, callback);
    (*env)->CallVoidMethod(env, callback, (*env)->GetMethodID(env, ccls, "onFinished", "(Z)V"), ok ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT jobjectArray JNICALL
Java_com_brimetor_glmap_GLMapManager_GetMaps(JNIEnv *env, jclass cls)
{
    return maps_in(env, -1);
}

JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapManager_GetMapWithID(JNIEnv *env, jclass cls, jlong id)
{
    int i;

    for (i = 0; catalog_loaded() && i < CATALOG_SIZE; i++)
        if (catalog[i].id == id)
            return new_map_info(env, &catalog[i]);
    return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapManager_MapAtPoint(JNIEnv *env, jclass cls, jobject point)
{
    struct map_entry *m;
    double x, y;

    point_xy(env, point, &x, &y);
    m = map_at(x, y);
    return m != NULL ? new_map_info(env, m) : NULL;
}

/* Orders the maps nearest to the point first; maps at the same distance keep their order. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapManager_SortMaps(JNIEnv *env, jclass cls, jobjectArray maps, jobject point)
{
    jsize i, j, n = (*env)->GetArrayLength(env, maps);
    double x, y, *dist = malloc((n + 1) * sizeof *dist);

    point_xy(env, point, &x, &y);
    for (i = 0; i < n; i++) {
        jobject m = (*env)->GetObjectArrayElement(env, maps, i);
        double d = map_distance(entry_of(env, m), x, y);

        for (j = i; j > 0 && dist[j - 1] > d; j--) {
            dist[j] = dist[j - 1];
            (*env)->SetObjectArrayElement(env, maps, j, (*env)->GetObjectArrayElement(env, maps, j - 1));
        }
        dist[j] = d;
        (*env)->SetObjectArrayElement(env, maps, j, m);
    }
    free(dist);
}

/*
 * Removes the map's downloaded files from the map folders, and the open views look at their tiles
 * again; a running download is left to finish.
 */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapManager_DeleteDataSets(JNIEnv *env, jclass cls, jobject info, jint data_sets)
{
    struct map_entry *m = entry_of(env, info);
    struct map_view *v;
    char path[PATH_MAX];
    struct stat st;

    if (!(data_sets & MASK_MAP))
        return;
    if (map_state(m) != IN_PROGRESS)
        while (find_map_file(m, path, sizeof path, &st) && unlink(path) == 0)
            ;
    pthread_mutex_lock(&views_lock);
    for (v = views; v != NULL; v = v->next)
        update_tile_state(env, v);
    pthread_mutex_unlock(&views_lock);
    map_state_changed(env, cls, m);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapInfo_getMapID(JNIEnv *env, jobject self)
{
    return entry_of(env, self)->id;
}

JNIEXPORT jboolean JNICALL
Java_com_brimetor_glmap_GLMapInfo_isCollection(JNIEnv *env, jobject self)
{
    return is_collection(entry_of(env, self)) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jobjectArray JNICALL
Java_com_brimetor_glmap_GLMapInfo_getMaps(JNIEnv *env, jobject self)
{
    return maps_in(env, (int)(entry_of(env, self) - catalog));
}

/* The catalog has one name a map, whatever the locale. */
JNIEXPORT jstring JNICALL
Java_com_brimetor_glmap_GLMapInfo_getLocalizedName(JNIEnv *env, jobject self, jobject locale)
{
    return (*env)->NewStringUTF(env, entry_of(env, self)->name);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapInfo_getSizeOnDisk(JNIEnv *env, jobject self, jint data_set)
{
    struct map_entry *m = entry_of(env, self);
    char path[PATH_MAX];
    struct stat st;

    return data_set == 0 && map_state(m) == DOWNLOADED && find_map_file(m, path, sizeof path, &st) ? st.st_size : 0;
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapInfo_getSizeOnServer(JNIEnv *env, jobject self, jint data_set)
{
    return data_set == 0 ? entry_of(env, self)->size : 0;
}

/* The mask of the data sets in the given state: a collection holds no data of its own. */
JNIEXPORT jint JNICALL
Java_com_brimetor_glmap_GLMapInfo_dataSetsWithState(JNIEnv *env, jobject self, jint state)
{
    struct map_entry *m = entry_of(env, self);
    int map = is_collection(m) ? NOT_DOWNLOADED : map_state(m);

    return (map == state ? MASK_MAP : 0) | (state == NOT_DOWNLOADED ? MASK_NAVIGATION : 0);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapInfo_getDisposeFunction(JNIEnv *env, jobject self)
{
    return (jlong)(intptr_t)dispose_none;
}

/* A download writes the map's size in bytes to "<id>.map" in the given dir, on a thread of its own. */
struct download {
    JavaVM *vm;
    jobject task;
    jclass manager;
    jmethodID progress, finished;
    struct map_entry *map;
    char path[PATH_MAX];
};

static void check_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionDescribe(env);
}

static void *download_run(void *arg)
{
    static const char chunk[65536];
    struct download *d = arg;
    struct map_entry *m = d->map;
    char part[PATH_MAX + 8];
    JNIEnv *env;
    FILE *f;
    jlong done = 0;
    int ok, cancelled = 0;

    (*d->vm)->AttachCurrentThread(d->vm, (void **)&env, NULL);
    snprintf(part, sizeof part, "%s.part", d->path);
    f = fopen(part, "wb");
    ok = f != NULL;
    while (ok && !cancelled && done < m->size) {
        size_t n = m->size - done < (jlong)sizeof chunk ? (size_t)(m->size - done) : sizeof chunk;

        ok = fwrite(chunk, 1, n, f) == n;
        done += n;
        (*env)->CallVoidMethod(env, d->task, d->progress, (jint)m->size, (jint)done);
        check_exception(env);
        pthread_mutex_lock(&catalog_lock);
        cancelled = m->cancelled;
        pthread_mutex_unlock(&catalog_lock);
    }
    if (f != NULL && fclose(f) != 0)
        ok = 0;
    if (!ok || cancelled || rename(part, d->path) != 0)
        unlink(part);
    pthread_mutex_lock(&catalog_lock);
    m->downloading = 0;
    pthread_mutex_unlock(&catalog_lock);
    (*env)->CallVoidMethod(env, d->task, d->finished);
    check_exception(env);
    map_state_changed(env, d->manager, m);
    check_exception(env);
    (*env)->DeleteGlobalRef(env, d->task);
    (*env)->DeleteGlobalRef(env, d->manager);
    (*d->vm)->DetachCurrentThread(d->vm);
    free(d);
    return NULL;
}

/* GLMapDownloadTask.start: dir is where the app keeps its maps (GLMapManager.DownloadDataSets). */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapDownloadTask_start(JNIEnv *env, jobject self, jobject info, jint data_sets, jstring dir)
{
    struct download *d = calloc(1, sizeof *d);
    jclass cls = (*env)->GetObjectClass(env, self);
    const char *dir_chars = (*env)->GetStringUTFChars(env, dir, NULL);
    pthread_t thread;

    d->map = entry_of(env, info);
    snprintf(d->path, sizeof d->path, "%s/%lld.map", dir_chars, (long long)d->map->id);
    (*env)->ReleaseStringUTFChars(env, dir, dir_chars);
    (*env)->GetJavaVM(env, &d->vm);
    d->task = (*env)->NewGlobalRef(env, self);
    d->manager = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/brimetor/glmap/GLMapManager"));
    d->progress = (*env)->GetMethodID(env, cls, "updateProgress", "(II)V");
    d->finished = (*env)->GetMethodID(env, cls, "finished", "()V");
    pthread_mutex_lock(&catalog_lock);
    d->map->downloading = 1;
    d->map->cancelled = 0;
    pthread_mutex_unlock(&catalog_lock);
    map_state_changed(env, d->manager, d->map);
    pthread_create(&thread, NULL, download_run, d);
    pthread_detach(thread);
}

/* Stops the map's download; the partial file is removed and the task finishes. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapDownloadTask__1cancel(JNIEnv *env, jobject self, jobject info)
{
    struct map_entry *m = entry_of(env, info);

    pthread_mutex_lock(&catalog_lock);
    if (m->downloading)
        m->cancelled = 1;
    pthread_mutex_unlock(&catalog_lock);
}
