/*
 * A plain stand-in for GLMap's native engine (libglmap), which is not available here.
 * It holds only the native calls that GLMapManager.Initialize makes at start-up.
 */
#include <jni.h>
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
