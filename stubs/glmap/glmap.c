/*
 * A plain stand-in for GLMap's native engine (libglmap), which is not available here.
 * It holds the native calls that GLMapManager.Initialize makes at start-up, and those of the
 * offline map screens (MapViewActivity, DownloadActivity): a map view that keeps its camera and
 * callbacks but draws nothing, and an empty map catalog, since no map server is reachable here.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

static char *api_key;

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

/* Creates the caches dir if it is missing; true when it exists as a directory. */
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
    (*env)->ReleaseStringUTFChars(env, caches_dir, dir);
    return ok;
}

/* Writes the given dirs, one per line, to the state file. A null state file writes nothing. */
JNIEXPORT jboolean JNICALL
Java_com_brimetor_glmap_GLMapManager_UpdateMapFiles(JNIEnv *env, jclass cls, jobjectArray dirs, jstring state_file)
{
    const char *path;
    FILE *f;
    jsize i, n;
    int ok;

    if (state_file == NULL)
        return JNI_TRUE;
    path = (*env)->GetStringUTFChars(env, state_file, NULL);
    if (path == NULL)
        return JNI_FALSE;
    f = fopen(path, "w");
    (*env)->ReleaseStringUTFChars(env, state_file, path);
    if (f == NULL)
        return JNI_FALSE;
    n = dirs != NULL ? (*env)->GetArrayLength(env, dirs) : 0;
    for (i = 0; i < n; i++) {
        jstring s = (jstring)(*env)->GetObjectArrayElement(env, dirs, i);
        const char *d;

        if (s == NULL)
            continue;
        d = (*env)->GetStringUTFChars(env, s, NULL);
        if (d != NULL) {
            fprintf(f, "%s\n", d);
            (*env)->ReleaseStringUTFChars(env, s, d);
        }
        (*env)->DeleteLocalRef(env, s);
    }
    ok = fclose(f) == 0;
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ---- native objects: each handle is freed through the dispose function it names ---- */

typedef void (*dispose_fn)(JNIEnv *env, jlong id);

static void dispose_plain(JNIEnv *env, jlong id)
{
    free((void *)(intptr_t)id);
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

/* Animations: the stand-in applies changes at once, so an animation holds nothing. */
JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapAnimation_create(JNIEnv *env, jclass cls)
{
    return (jlong)(intptr_t)calloc(1, 1);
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

/* MapPoint.set(MapGeoPoint): degrees to internal units. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_MapPoint_set(JNIEnv *env, jobject self, jobject geo)
{
    jclass cls = (*env)->GetObjectClass(env, geo);
    double lat = (*env)->GetDoubleField(env, geo, (*env)->GetFieldID(env, cls, "lat", "D"));
    double lon = (*env)->GetDoubleField(env, geo, (*env)->GetFieldID(env, cls, "lon", "D"));
    double phi;

    if (lat > 85.05112878) lat = 85.05112878;
    if (lat < -85.05112878) lat = -85.05112878;
    phi = lat * M_PI / 180.0;
    set_point_xy(env, self, (lon + 180.0) / 360.0 * MAP_MAX,
                 (0.5 + asinh(tan(phi)) / (2.0 * M_PI)) * MAP_MAX);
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

/* ---- map view: keeps the camera and callbacks; it draws nothing ---- */

struct map_view {
    double x, y, zoom;
    jobject tile_callback, move_callback, surface_callback;
};

static struct map_view *view_of(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);

    return (struct map_view *)(intptr_t)(*env)->GetLongField(env, self, (*env)->GetFieldID(env, cls, "id", "J"));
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
    struct map_view *v = (struct map_view *)(intptr_t)id;

    replace_ref(env, &v->tile_callback, NULL);
    replace_ref(env, &v->move_callback, NULL);
    replace_ref(env, &v->surface_callback, NULL);
    free(v);
}

JNIEXPORT jlong JNICALL
Java_com_brimetor_glmap_GLMapView_createNative(JNIEnv *env, jobject self, jdouble scale, jint width, jint height)
{
    struct map_view *v = calloc(1, sizeof *v);

    v->x = v->y = MAP_MAX / 2;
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
    post_on_main(env, v->move_callback);
}

JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapView_getMapCenter(JNIEnv *env, jobject self, jobject out)
{
    struct map_view *v = view_of(env, self);

    set_point_xy(env, out, v->x, v->y);
    return out;
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_setMapZoom(JNIEnv *env, jobject self, jdouble zoom)
{
    struct map_view *v = view_of(env, self);

    v->zoom = zoom;
    post_on_main(env, v->move_callback);
}

JNIEXPORT jdouble JNICALL
Java_com_brimetor_glmap_GLMapView_getMapZoom(JNIEnv *env, jobject self)
{
    return view_of(env, self)->zoom;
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

/* No map data is held, so the tiles under the center always have no data (GLMapTileState.NoData). */
JNIEXPORT jint JNICALL
Java_com_brimetor_glmap_GLMapView_getCenterTileState(JNIEnv *env, jobject self)
{
    return 0;
}

/* The state is known at once (no data), so a new callback is told right away. */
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

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_SetAutoAnimation(JNIEnv *env, jclass cls, jobject animation)
{
}

/* Changes made in the animation callback were applied at once, so there is nothing left to run. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_startAnimation(JNIEnv *env, jobject self, jobject animation)
{
}

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapView_reloadTiles(JNIEnv *env, jobject self)
{
}

/* ---- map catalog: no map server is reachable, so the list of maps stays empty ---- */

JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapManager_UpdateMapList(JNIEnv *env, jclass cls, jobject callback)
{
    jclass ccls;

    if (callback == NULL)
        return;
    ccls = (*env)->GetObjectClass(env, callback);
    (*env)->CallVoidMethod(env, callback, (*env)->GetMethodID(env, ccls, "onFinished", "(Z)V"), JNI_FALSE);
}

JNIEXPORT jobjectArray JNICALL
Java_com_brimetor_glmap_GLMapManager_GetMaps(JNIEnv *env, jclass cls)
{
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/brimetor/glmap/GLMapInfo"), NULL);
}

JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapManager_GetMapWithID(JNIEnv *env, jclass cls, jlong id)
{
    return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_brimetor_glmap_GLMapManager_MapAtPoint(JNIEnv *env, jclass cls, jobject point)
{
    return NULL;
}

/* Every list comes from the empty catalog, so there is nothing to order. */
JNIEXPORT void JNICALL
Java_com_brimetor_glmap_GLMapManager_SortMaps(JNIEnv *env, jclass cls, jobjectArray maps, jobject point)
{
}
