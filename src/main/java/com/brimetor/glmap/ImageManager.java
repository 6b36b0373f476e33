/*
 * Loads image assets as bitmaps sized for the screen. Assets with the svgpb extension are parsed
 * natively into a tree of handles, and that tree is drawn recursively onto one shared canvas.
 * drawSvg draws each node's path, then its group and defs children, while applyGeneralParams
 * layers opacity, fill, stroke and transforms into a copied SvgRenderContext and onto the canvas.
 * buildPath turns each path's segments into an android Path. Other assets are decoded by
 * BitmapFactory and copied into ARGB_8888 bitmaps, and callers release results with close.
 */
package com.brimetor.glmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.webkit.MimeTypeMap;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.InputStream;

public class ImageManager {

    private AssetManager assetManager;
    /**
     * Multiplies every SVG scale passed to open, so vector assets render at device pixel density.
     */
    public float screenScale;

    public ImageManager (AssetManager am, float scale) {
        assetManager = am;
        screenScale = scale;
    }

    public ImageManager (AssetManager am, Display display) {
        assetManager = am;

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Rounds the scaled density to the nearest half: 2.625 gives round(5.25) = 5, then 5 / 2.0
        // = 2.5.
        screenScale = Math.round(metrics.scaledDensity * 2) / 2.0f;

        SentryLogcatAdapter.w("ImageManager", String.format("Density %f (dpi=%d, scale=%f)", metrics.density, metrics.densityDpi, metrics.scaledDensity));
    }

    /**
     * The shown code treats a returned 0 as a parse failure and frees each nonzero root with
     * svgDelete after rendering.
     */
    private native long svgParse (byte[] data);

    private native void svgDelete (long handle);

    private native float svgGetFrameX (long handle);
    private native float svgGetFrameY (long handle);
    private native float svgGetFrameWidth (long handle);
    private native float svgGetFrameHeight (long handle);

    private native int svgGetChildCount (long handle);
    private native long svgGetChild (long handle, int index);

    private native long svgChildGetPath (long handle);
    private native long svgChildGetGroup (long handle);
    private native long svgChildGetDefs (long handle);
    private native long svgParamsGetFill (long handle);
    private native long svgParamsGetStroke (long handle);
    private native float svgParamsGetOpacity (long handle);
    private native float[] svgParamsGetTransform (long handle);
    private native int svgParamsGetChildsCount (long handle);
    private native long svgParamsGetChild (long handle, int index);

    private native long svgPathGetParams (long handle);
    private native int svgPathGetPointsCount (long handle);
    private native float[] svgPathGetMoveTo (long handle, int idx);
    private native float[] svgPathGetLineTo (long handle, int idx);
    private native float[] svgPathGetCurveTo (long handle, int idx);
    private native boolean svgPathIsClosePath (long handle, int idx);
    private native float[] svgPathGetCircle (long handle);
    private native RectF svgPathGetOval (long handle);
    private native RectF svgPathGetRect (long handle);

    /**
     * A negative result leaves the inherited fill type, 0 selects EVEN_ODD and any other value
     * selects WINDING.
     */
    private native int svgDrawGetIsOdd (long handle);
    private native boolean svgDrawGetIsPaintOff (long handle);
    private native int svgDrawGetColor (long handle, int alpha);
    private native float svgDrawGetStrokeWidth (long handle);

    /**
     * A nonzero result means the fill refers to a gradient under the root, and drawSvg then paints
     * with a shader instead of a flat colour.
     */
    private native long svgFindGradientByID (long hRoot, long hFill);
    private native int[] svgGradientGetColors (long hGradient);
    private native float[] svgGradientGetStops (long hGradient);
    private native float[] svgGradientGetLinearParams (long hGradient);
    private native float[] svgGradientGetRadialParams (long hGradient);
    private native float[] svgGradientGetTransform (long hGradient);

    private Paint createPaint () {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * The fill type is set before any segment is added, so it comes from the context that
     * applyGeneralParams has just built. For each index the move, line and curve queries all run
     * in that order, and each non-null one is appended, followed by a close when flagged. Circle,
     * oval and rectangle shapes are appended after all the segments.
     */
    private Path buildPath (long nodePath, SvgRenderContext rc) {
        Path path = new Path();
        path.setFillType(rc.fillType);
        int count = svgPathGetPointsCount(nodePath);
        int i;
        for (i = 0; i < count; i++) {
            float[] pointBuffer = svgPathGetMoveTo(nodePath, i);
            if (pointBuffer != null)
                path.moveTo(pointBuffer[0], pointBuffer[1]);
            pointBuffer = svgPathGetLineTo(nodePath, i);
            if (pointBuffer != null)
                path.lineTo(pointBuffer[0], pointBuffer[1]);
            pointBuffer = svgPathGetCurveTo(nodePath, i);
            if (pointBuffer != null)
                path.cubicTo(pointBuffer[0], pointBuffer[1], pointBuffer[2], pointBuffer[3], pointBuffer[4], pointBuffer[5]);
            if (svgPathIsClosePath(nodePath, i))
                path.close();
        }
        float[] res = svgPathGetCircle(nodePath);
        if (res != null)
            path.addCircle(res[0], res[1], res[2], Path.Direction.CCW);
        RectF r = svgPathGetOval(nodePath);
        if (r != null)
            path.addOval(r, Path.Direction.CCW);
        r = svgPathGetRect(nodePath);
        if (r != null)
            path.addRect(r, Path.Direction.CCW);
        return path;
    }

    private void drawSvg (long npRoot, long nodeChild, Canvas canvas, SvgRenderContext rc) {
        // Paired with the restore at the end, because applyGeneralParams concatenates node
        // transforms onto the canvas and these must not leak to sibling nodes.
        canvas.save();
        long nodePath = svgChildGetPath(nodeChild);
        if (nodePath != 0) {
            long npGradient;
            // rc is reassigned here, so the group and defs children below inherit this path's
            // opacity, fill and stroke as well.
            rc = applyGeneralParams(svgPathGetParams(nodePath), rc, canvas);
            Path path = buildPath(nodePath, rc);
            if (rc.fill != 0) {
                if (!svgDrawGetIsPaintOff(rc.fill)) {
                    if ((npGradient = svgFindGradientByID(npRoot, rc.fill)) != 0) {
                        float[] transform = svgGradientGetTransform(npGradient);
                        // The gradient transform is saved and restored around the gradient fill
                        // only, so it does not affect the stroke drawn afterwards.
                        if (transform != null) {
                            canvas.save();
                            Matrix m = new Matrix();
                            m.setValues(transform);
                            canvas.concat(m);
                        }
                        int[] colors = svgGradientGetColors(npGradient);
                        float[] positions = svgGradientGetStops(npGradient);
                        float[] linearParams = svgGradientGetLinearParams(npGradient);
                        float[] radialParams = svgGradientGetRadialParams(npGradient);
                        // Linear parameters win over radial ones, and when the gradient has
                        // neither, no fill is drawn.
                        if (linearParams != null) {
                            LinearGradient grad = new LinearGradient(linearParams[0], linearParams[1], linearParams[2], linearParams[3], colors, positions, Shader.TileMode.CLAMP);
                            Paint paintFill = createPaint();
                            paintFill.setShader(grad);
                            paintFill.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, paintFill);
                        }
                        else if (radialParams != null) {
                            RadialGradient grad = new RadialGradient(radialParams[0], radialParams[1], radialParams[2], colors, positions, Shader.TileMode.CLAMP);
                            Paint paintFill = createPaint();
                            paintFill.setShader(grad);
                            paintFill.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, paintFill);
                        }
                        if (transform != null)
                            canvas.restore();
                    }
                    else {
                        Paint paintFill = createPaint();
                        paintFill.setColor(svgDrawGetColor(rc.fill, rc.alpha));
                        paintFill.setStyle(Paint.Style.FILL);
                        canvas.drawPath(path, paintFill);
                    }
                }
            }
            else {
                // With no fill in the context, the path is filled black at the current alpha.
                Paint paintFill = createPaint();
                paintFill.setARGB(rc.alpha, 0, 0, 0);
                paintFill.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paintFill);
            }
            // The stroke is drawn only when the native colour is nonzero, so a zero colour means
            // no outline.
            int argb = svgDrawGetColor(rc.stroke, rc.alpha);
            if (argb != 0) {
                Paint paintStroke = createPaint();
                paintStroke.setColor(argb);
                paintStroke.setStyle(Paint.Style.STROKE);
                paintStroke.setStrokeWidth(svgDrawGetStrokeWidth(rc.stroke));
                canvas.drawPath(path, paintStroke);
            }
        } 
        // The group's own transform is concatenated inside this node's save, so it builds on top
        // of the parent transforms for every child.
        if ((nodePath = svgChildGetGroup(nodeChild)) != 0) {
            SvgRenderContext groupRc = applyGeneralParams(nodePath, rc, canvas);
            int count = svgParamsGetChildsCount(nodePath);
            for (int i = 0; i < count; i++)
                drawSvg(npRoot, svgParamsGetChild(nodePath, i), canvas, groupRc);
        }
        if ((nodePath = svgChildGetDefs(nodeChild)) != 0) {
            SvgRenderContext defsRc = applyGeneralParams(nodePath, rc, canvas);
            int count = svgParamsGetChildsCount(nodePath);
            for (int i = 0; i < count; i++)
                drawSvg(npRoot, svgParamsGetChild(nodePath, i), canvas, defsRc);
        }
        canvas.restore();
    }

    /**
     * Copy-on-write: the incoming context is copied only when opacity, fill or stroke is present,
     * so a caller's context is never modified. When none of them is present, the same instance is
     * returned. Opacity NaN means it is absent, and opacity multiplies the alpha with truncation,
     * so 255 at 0.5 gives 127. The transform goes onto the canvas in every case, so the caller
     * must own a save/restore around it.
     */
    private SvgRenderContext applyGeneralParams (long nodeParams, SvgRenderContext rc, Canvas canvas) {
        SvgRenderContext newRc = null;
        float opacity = svgParamsGetOpacity(nodeParams);
        boolean rcChanged = false;
        if (!Float.isNaN(opacity)) {
            newRc = new SvgRenderContext(rc);
            newRc.alpha = (int)(newRc.alpha * opacity);
            rcChanged = true;
        }
        long nodeFill = svgParamsGetFill(nodeParams);
        if (nodeFill != 0) {
            if (!rcChanged) {
                newRc = new SvgRenderContext(rc);
                rcChanged = true;
            }
            newRc.fill = nodeFill;
            int isOdd = svgDrawGetIsOdd(newRc.fill);
            if (isOdd >= 0)
                newRc.fillType = (isOdd == 0) ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
        }
        long nodeStroke = svgParamsGetStroke(nodeParams);
        if (nodeStroke != 0) {
            if (!rcChanged) {
                newRc = new SvgRenderContext(rc);
                rcChanged = true;
            }
            newRc.stroke = nodeStroke;
        }
        float[] transform = svgParamsGetTransform(nodeParams);
        if (transform != null) {
            Matrix m = new Matrix();
            m.setValues(transform);
            canvas.concat(m);
        }
        return (rcChanged) ? newRc : rc;
    }

    /**
     * The bitmap is sized from the native frame times scale times screenScale and rounded up:
     * width 10.3 at scale 1.5 gives ceil(15.45) = 16 pixels.
     */
    private Bitmap renderSVG (long npRoot, float scale, int colorFilter) {
        int width, height;
        scale *= screenScale;
        width = (int)Math.ceil(svgGetFrameWidth(npRoot) * scale);
        height = (int)Math.ceil(svgGetFrameHeight(npRoot) * scale);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawARGB(0, 255, 255, 255);
        // The translate comes before the scale, so a point p maps to (p - frameX) * scale and the
        // frame's corner lands at the bitmap origin.
        canvas.translate(-svgGetFrameX(npRoot) * scale, -svgGetFrameY(npRoot) * scale);
        canvas.scale(scale, scale);
        int count = svgGetChildCount(npRoot);
        SvgRenderContext rc = new SvgRenderContext();
        for (int i = 0; i < count; i++) {
            long nodeChild = svgGetChild(npRoot, i);
            drawSvg(npRoot, nodeChild, canvas, rc);
        }
        if (colorFilter != 0) {
            // Tint the rendered image with colorFilter, keeping the original alpha
            Bitmap colored = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(colored);
            Paint paint = createPaint();
            canvas.drawBitmap(bmp, 0, 0, paint);
            // OVERLAY blends colorFilter over the copied image, then DST_IN with the original
            // bitmap masks the result back to the original alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            paint.setColor(colorFilter);
            canvas.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(bmp, 0, 0, paint);
            // The untinted bitmap is freed once it has been used as the mask. Only the tinted copy
            // is returned.
            bmp.recycle();
            bmp = colored;
        }
        return bmp;
    }

    /**
     * Parses, renders and frees the native tree in one call, and returns null when parsing yields
     * a 0 root.
     */
    private Bitmap renderSVG (byte[] data, float scale, int colorFilter) {
        long npRoot = svgParse(data);
        if (npRoot != 0) {
            Bitmap bmp = renderSVG(npRoot, scale, colorFilter);
            svgDelete(npRoot);
            return bmp;
        }
        else
            Log.v("ImageManager", "svgpb loading failed");
        return null;
    }

    public Bitmap open (String bitmapName, float scale, int colorFilter) {
        // The extension is taken from the asset name and compared without case, so NAME.SVGPB also
        // goes down the vector path.
        String ext = MimeTypeMap.getFileExtensionFromUrl(bitmapName);
        if (ext.equalsIgnoreCase("svgpb")) {
            try {
                InputStream in = assetManager.open(bitmapName);
                // The buffer is sized from available() and filled by a single read before the
                // stream is closed.
                byte[] data = new byte[in.available()];
                in.read(data);
                in.close();
                return renderSVG(data, scale, colorFilter);
            }
            catch (Exception e) {
                Log.v("ImageManager", "svgpb loading failed:" + e.getMessage());
                e.printStackTrace();
            }
        }
        else {
            try {
                InputStream in = assetManager.open(bitmapName);
                // If decoding returns null, the getWidth call throws, and the catch below turns
                // that into a null result.
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                int width = b.getWidth(), height = b.getHeight();
                // Copying the pixels into a new bitmap yields ARGB_8888 whatever config the
                // decoder chose. The decoded bitmap is then recycled.
                int[] pixels = new int[width * height];
                b.getPixels(pixels, 0, width, 0, 0, width, height);
                b.recycle();
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
            catch (Exception e) {
                Log.v("ImageManager", "loading failed:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Recycles the bitmap, so the caller must not draw or read it afterwards.
     */
    public void close (Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Per-node drawing state passed down the SVG tree. Defaults are full alpha, no stroke or fill
     * (handles of 0) and the EVEN_ODD fill type, and the copy constructor duplicates all four
     * fields so children can change their copy alone.
     */
    public class SvgRenderContext {
        public SvgRenderContext () {}
        public SvgRenderContext (SvgRenderContext rc) {
            alpha = rc.alpha;
            stroke = rc.stroke;
            fill = rc.fill;
            fillType = rc.fillType;
        }
        int alpha = 255;
        long stroke;
        long fill;
        Path.FillType fillType = Path.FillType.EVEN_ODD;
    }
}
