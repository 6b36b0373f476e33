/*
 * Hosts a native map renderer that draws either into this SurfaceView's own surface or into a
 * TextureView passed to the constructor. Construction creates the native map object, registers it
 * for disposal once the view is garbage collected, and applies default locale, gestures, center,
 * zoom and background. Surface callbacks from either path go through resizeSurface, which creates
 * the native render thread on first use; losing the surface destroys that thread. The frame rate
 * and raster tile sources are kept in Java fields and forwarded to native code only while a render
 * thread exists. Most map state is held natively; the Java code converts display deltas to
 * internal units, loads style files from assets and turns captured pixels into a Bitmap.
 */
package com.brimetor.glmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("ClickableViewAccessibility")
public class GLMapView extends SurfaceView implements SurfaceHolder.Callback2, TextureView.SurfaceTextureListener {

    /**
     * Units of Length encoding
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GLUnitSystem {
        /** Meter, kilometer */
        int International = 0;
        /** Foot, mile */
        int Imperial = 1;
        /** Meter, foot - nautical mile */
        int Nautical = 2;
    }

    /**
     * Label placement
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GLMapPlacement {
        /** Top left corner of the screen */
        int TopLeft = 0;
        /** Top center of the screen */
        int TopCenter = 1;
        /** Top right corner of the screen */
        int TopRight = 2;
        /** Bottom left corner of the screen */
        int BottomLeft = 3;
        /** Bottom center of the screen */
        int BottomCenter = 4;
        /** Bottom right corner of the screen */
        int BottomRight = 5;
        /** Hidden */
        int Hidden = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GLMapTileState {
        /** Tiles are expected to load*/
        int NoData = 0;
        /** State is unknown*/
        int Unknown = 1;
        /** Tiles are loaded */
        int Loaded = 2;
    }

    private static final String TAG = "GLMapView";

    static {
        // Runs when the class is initialized, so the library is loaded before any of the native
        // methods below can be called.
        GLMapManager.loadLibrary();
    }

    /**
     * Native handle of the map object from createNative; it is passed to the object pool, which
     * disposes it after this view is collected.
     */
    private long id;

    /** Rendering frame per seconds */
    private float fps;

    /** Current screen scale */
    public float screenScale;

    /**
     * Native render thread handle; 0 means no thread exists. resizeSurface creates it and
     * surfaceDestroyed destroys it and resets it to 0.
     */
    private long renderThread;
    /** Wraps the TextureView's SurfaceTexture from when it is available until it is destroyed. */
    private Surface textureSurface;

    private GLMapGesturesDetector gesturesDetector;

    /**
     * Kept here so createRenderThread receives the current sources even when they were set while
     * no render thread existed; the first entry also drives the pixel size used in coordinate
     * conversions.
     */
    private GLMapRasterTileSource[] rasterTileSources;

    private GLMapLocaleSettings localeSettings;

    public ImageManager imageManager;

    public native void setNeedRedraw();

    public native void setFontScale(float scale);
    public native float getFontScale();

    public native int getCenterTileState();
    public native void setCenterTileStateChangedCallback(Runnable callback);

    public native void setAttributionPosition(int position);

    public native void setScaleRulerBottomText(String text);
    public native void setScaleRulerStyle(int position, int textStyle, MapPoint color, double width);

    public native void doWhenSurfaceCreated(Runnable callback);

    private native long createNative(double scale, int width, int height);
    private native long getDisposeFunction();

    public TextureView textureView;

    /**
     * Runs one of two steps on the outer view, picked by fn: 0 makes the background transparent,
     * and 1 posts a task with fn 0 to the main thread.
     */
    class ViewTaskRunnable implements Runnable {
        public ViewTaskRunnable(GLMapView view, int fn) {
            this.view = view;
            this.fn = fn;
        }
        GLMapView view;
        int fn;

        @Override
        public void run() {
            switch (fn) {
                case 0:
                    clearBackgroundColor();
                    break;
                case 1:
                     postInitOnMainThread();
                     break;
            }
        }
    };

    public static void clearBackground(GLMapView view) {
        view.clearBackgroundColor();
    }

    public static void postInitOnMain(GLMapView view) {
        view.postInitOnMainThread();
    }

    private void clearBackgroundColor() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Clearing the background is posted to the main thread so that setBackgroundColor runs there
     * rather than on the thread that invokes the surface-created callback.
     */
    private void postInitOnMainThread() {
        GLMapManager.postOnMain(new ViewTaskRunnable(this, 0));
    }

    private native double pixelWorldSizeForZoom(GLMapRasterTileSource rasterTileSource, double mapScale);

    private native void setRenderThreadFPS(long renderThread, float fps);
    private native long createRenderThread(float fps, GLMapRasterTileSource[] tileSource);
    private native void destroyRenderThread(long renderThread);

    private native void resizeSurface(Surface surface, int width, int height, float screenScale);

    private native void _setRasterTileSources(GLMapRasterTileSource[] rasterTileSources);
    private native void _setLocaleSettings(GLMapLocaleSettings localeSettings);

    /**
     * Returns early in edit mode so layout previews never reach native code. The order matters:
     * textureView is assigned before setGesturesDetector, which reads it to choose where touches
     * are attached.
     */
    private void initView(Context context, TextureView textureView) {
        if (isInEditMode()) {
            return;
        }

        this.textureView = textureView;

        this.fps = 30;

        // The context must be an Activity, because the cast needs its window manager to read the
        // default display; any other Context throws ClassCastException here.
        imageManager = new ImageManager(context.getAssets(), ((Activity) context).getWindowManager().getDefaultDisplay());

        screenScale = imageManager.screenScale;

        // In a constructor the view has not yet been measured, so these sizes are usually 0; the
        // real size arrives later through resizeSurface.
        this.id = createNative(this.screenScale, getMeasuredWidth(), getMeasuredHeight());

        // No Reference is kept for the view, so its native data is freed only when the pool thread
        // sees the view collected.
        GLMapManager.nativeObjectPool.addReference(this, id, getDisposeFunction());

        // Apply locale settings
        setLocaleSettings(new GLMapLocaleSettings());

        setGesturesDetector(new GLMapGesturesDetector(this));
        setMapGeoCenter(new MapGeoPoint(50.0, 0.0));
        setMapZoom(4.0);
        // The view stays white until the surface exists; the task registered next then posts a
        // switch to a transparent background.
        setBackgroundColor(Color.WHITE);

        // Post initialization
        doWhenSurfaceCreated(new ViewTaskRunnable(this, 1));

        // With no TextureView, the SurfaceView's own holder supplies surface events and uses the
        // 16-bit RGB_565 pixel format; otherwise the TextureView listener supplies them.
        if (textureView == null) {
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);
            holder.setFormat(PixelFormat.RGB_565);
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    public GLMapView(Context context) {
        super(context);
        initView(context, null);
    }

    public GLMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    public GLMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public GLMapView(Context context, TextureView textureView) {
        super(context);
        initView(context, textureView);
    }

    /**
     * The new value is always stored. It is sent to native code only when it differs from the old
     * value and a render thread is running; otherwise createRenderThread picks it up later.
     */
    public void setFps(float fps) {
        if (this.fps != fps) {
            this.fps = fps;
            if (renderThread != 0) {
                setRenderThreadFPS(renderThread, fps);
            }
        }
    }

    /**
     * The animation is set as the static auto-animation only while the callback runs, and is reset
     * to null before startAnimation, so map calls made after the callback returns do not see it.
     */
    public GLMapAnimation animate(AnimateCallback callback) {
        GLMapAnimation animation = new GLMapAnimation();
        GLMapView.SetAutoAnimation(animation);
        callback.run(animation);
        GLMapView.SetAutoAnimation(null);
        startAnimation(animation);
        return animation;
    }

    public interface AnimateCallback {
        void run(GLMapAnimation animation);
    }

    public GLMapLocaleSettings getLocaleSettings() {
        return this.localeSettings;
    }

    public void setLocaleSettings(GLMapLocaleSettings localeSettings) {
        this.localeSettings = localeSettings;
        this._setLocaleSettings(this.localeSettings);
    }

    public GLMapGesturesDetector getGesturesDetector() {
        return this.gesturesDetector;
    }

    public float getFps() {
        return fps;
    }

    /**
     * In TextureView mode, touches reach the detector through the TextureView's listener; in
     * SurfaceView mode they arrive through onTouchEvent.
     */
    public void setGesturesDetector(GLMapGesturesDetector gesturesDetector) {
        this.gesturesDetector = gesturesDetector;
        if (this.textureView != null) {
            this.textureView.setOnTouchListener(this.gesturesDetector);
        }
    }

    /**
     * In TextureView mode the handler comes from the TextureView, the view that actually receives
     * the surface callbacks.
     */
    @Override
    public Handler getHandler() {
        if (this.textureView != null) {
            return this.textureView.getHandler();
        }
        return super.getHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The field is read once so the null check and the call use the same detector; with no
        // detector the event is not consumed.
        GLMapGesturesDetector gesturesDetector = this.gesturesDetector;
        return gesturesDetector != null && gesturesDetector.onTouch(this, event);
    }

    /**
     * Without a render thread, only the field is updated, and the sources reach native code when
     * resizeSurface creates the thread.
     */
    public void setRasterTileSources(GLMapRasterTileSource[] rasterTileSources) {
        this.rasterTileSources = rasterTileSources;
        if (this.renderThread != 0) {
            this._setRasterTileSources(rasterTileSources);
        }
    }

    public GLMapRasterTileSource[] getRasterTileSources() {
        return this.rasterTileSources;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.resizeSurface(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Destroy native thread
        destroyRenderThread(this.renderThread);
        // Resetting to 0 makes the next resizeSurface create a new render thread.
        // onSurfaceTextureDestroyed also calls this method, with a null holder, which is never
        // read.
        this.renderThread = 0;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        this.setNeedRedraw();
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable drawingFinished) {
        // You have to draw right now when a surface begins to be resized and then execute drawingFinished once you are done
        this.setNeedRedraw();
        // drawingFinished runs right after the redraw is requested, without waiting for a frame to
        // be drawn.
        drawingFinished.run();
    }

    /**
     * Every surface path (SurfaceView change, TextureView available, TextureView resize) enters
     * here, so the first call creates the render thread with the current fps and tile sources
     * before the surface is sized.
     */
    private void resizeSurface(Surface surface, int width, int height) {
        if (this.renderThread == 0) {
            this.renderThread = this.createRenderThread(this.fps, this.rasterTileSources);
        }
        this.resizeSurface(surface, width, height, this.screenScale);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept in a field so size changes reuse the same Surface and destruction can release it.
        this.textureSurface = new Surface(surface);
        this.resizeSurface(this.textureSurface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.resizeSurface(this.textureSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The render thread is destroyed before the Surface it draws into is released.
        this.surfaceDestroyed(null);
        this.textureSurface.release();
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Reads style resources from the app's assets; the requested path is joined to the base
     * directory with a slash, so base "style" and "a.json" open "style/a.json".
     */
    public static class AssetResourceLoad implements ResourceLoadCallback {

        final AssetManager assetManager;
        final String path;

        public AssetResourceLoad(AssetManager assetManager, String path) {
            this.assetManager = assetManager;
            this.path = path;

        }
        @Override
        public byte[] loadResource(String utf8Path) {
            try {
                InputStream input = this.assetManager.open(this.path + "/" + utf8Path);
                // The buffer is sized from available() and filled by a single read call.
                int size = input.available();

                byte[] buffer = new byte[size];
                // A read shorter than the buffer makes the result null, the same as when open or
                // read throws IOException.
                if (input.read(buffer) < size) {
                    buffer = null;
                }

                input.close();
                return buffer;
            } catch (IOException e) {
                return null;
            }
        }
    }

    public interface ResourceLoadCallback {
        byte[] loadResource(String utf8Path);
    }

    public interface ScreenCaptureCallback {
        void screenCaptured(Bitmap bitmap);
    }

    public boolean loadStyle(AssetManager assetManager, String assetDirectory) {
        return this.loadStyle(new AssetResourceLoad(assetManager, assetDirectory));
    }

    public interface ScreenCaptureRawCallback {
        void screenCaptured(int[] image, int width, int height);
    }

    private native void captureFrameWhenFinish(ScreenCaptureRawCallback captureRawCallback);

    /**
     * Wraps the caller's callback so the native capture, which delivers a width x height array of
     * int pixels, reaches the caller as an ARGB_8888 Bitmap.
     */
    public void captureFrameWhenFinish(final ScreenCaptureCallback callback) {
        class Callback implements ScreenCaptureRawCallback {

            @Override
            public void screenCaptured(int[] imagePixels, int width, int height) {
                Bitmap bitmap = Bitmap.createBitmap(imagePixels, width, height, Bitmap.Config.ARGB_8888);

                callback.screenCaptured(bitmap);
            }
        };

        this.captureFrameWhenFinish(new Callback());
    }

    public static native void crashNDK();
    public static native void crashNDK2();
    public static native void ForceOpenGL2();
    private static native void SetAutoAnimation(GLMapAnimation animation);

    public native MapPoint getCurrentMapCenter(MapPoint out);
    public native double getCurrentMapZoom();
    public native double getCurrentMapScale();
    public native void reloadTiles();

    public void setMapGeoCenter(MapGeoPoint geoPoint) {
        this.setMapCenter(new MapPoint(geoPoint));
    }

    public MapPoint getMapCenter() {
        return getMapCenter(new MapPoint());
    }

    public MapGeoPoint getMapGeoCenter() {
        return new MapGeoPoint(getMapCenter());
    }

    public MapPoint getMapOrigin() {
        return getMapOrigin(new MapPoint());
    }

    public double mapZoomForBBox(GLMapBBox bbox, int width, int height) {
        // Takes internal units per pixel at scale 1 from the first raster tile source, or from
        // null when there is none.
        double internalPerPixel = this.pixelWorldSizeForZoom(this.rasterTileSources != null && this.rasterTileSources.length > 0 ? this.rasterTileSources[0] : null, 1.0);
        // Zoom level at which the bbox fits into width x height pixels
        return Math.log(Math.min(width * internalPerPixel / bbox.size_x, internalPerPixel * height / bbox.size_y)) / Math.log(2.0);
    }

    public native void remove(GLMapDrawObject object);
    public native void removeAllObjects();
    public native void add(GLMapDrawObject object);

    public native MapPoint convertDisplayToInternal(MapPoint displayPoint);
    public native MapPoint convertInternalToDisplay(MapPoint internalPoint);

    public native MapPoint getMapCenter(MapPoint out);
    public native GLMapBBox getBBox();
    public native String[] getStyleOptions();
    public native void setStyleOptions(String[] options);


    public MapPoint convertDisplayDeltaToInternal(MapPoint deltaDisplayPoint) {
        return convertDisplayDeltaToInternal(deltaDisplayPoint, getMapZoom(), getMapAngle());
    }

    /**
     * Modifies point in place and returns that same object. For example, zoom 3 gives
     * a map scale of 8.
     */
    public MapPoint convertDisplayDeltaToInternal(MapPoint point, double mapZoom, double mapAngle) {
        // Scale grows as 2 to the power of the zoom, and internal units per pixel are taken at
        // that scale from the first raster tile source, or from null.
        double mapScale = Math.pow(2.0, mapZoom);
        double internalPerPixel = this.pixelWorldSizeForZoom(this.rasterTileSources != null && this.rasterTileSources.length > 0 ? this.rasterTileSources[0] : null, mapScale);

        point.x *= internalPerPixel;
        point.y *= internalPerPixel;
        // Rotates by the map angle. At 90 degrees, a scaled delta (k, 0) becomes (0, k) here, and
        // then (0, -k) after the y flip below; an angle of exactly 0 skips the trig.
        if (mapAngle != 0.0) {
            double s = Math.sin(Math.toRadians(mapAngle));
            double c = Math.cos(Math.toRadians(mapAngle));
            double x = point.x;
            double y = point.y;
            point.x = x*c - y*s;
            point.y = y*c + x*s;
        }
        // The y axis is flipped between display and internal coordinates.
        point.y = -point.y;

        return point;
    }

    public native double convertMetersToInternal(double meters);

    public static native double distanceInMeters(MapGeoPoint p1, MapGeoPoint p2);
    public static native double bearingAngle(MapGeoPoint p1, MapGeoPoint p2);

    public native void startAnimation(GLMapAnimation animation);
    public native void setMapScale(double mapScale);
    public native void setMapZoom(double zoom);
    public native double getMapScale();
    public native double getMapZoom();
    public native MapPoint getMapOrigin(MapPoint out);
    public native void setMapOrigin(MapPoint origin);
    public native void setMapAngle(float angle);
    public native float getMapAngle();
    public native void setMapCenter(MapPoint center);
    public native void setMaxScale(double scale);
    public native double getMaxScale();
    public native void setMapDidMoveCallback(Runnable mapDidMoveCallback);

    public native boolean loadStyle(ResourceLoadCallback handler);
}
