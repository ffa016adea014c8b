/*
 * Shows a picture cut to the shape of a mask bitmap, with an optional frame drawn on top, and lets
 * the user move, pinch-zoom and rotate the picture inside the shape. Input comes either from the
 * shape, source and frame XML attributes or from the two setter methods, and each of these paths
 * ends in setImage. Each touch event updates matrix, then createImage redraws the unchanged
 * originalBitmap through it into sourceBitmap and setImage applies mask and frame again. The
 * picture moves only after setTransformation(true); before that, touches still redraw, but through
 * an identity matrix.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import photos.gifs.emoji.myapplication.R;

public class MaskImageView extends ImageView implements View.OnTouchListener {

    TypedArray typedArray;
    Bitmap maskBitmap;
    /**
     * The picture after the current transform; each touch redraws it from originalBitmap, and
     * setImage masks it.
     */
    Bitmap sourceBitmap;
    /**
     * The input picture, left unchanged so every redraw starts from it and repeated moves never
     * resample an already transformed copy.
     */
    Bitmap originalBitmap;
    Bitmap frameBitmap;
    boolean transformationEnabled = false;

    
    int frameResId = 0;
    int shapeResId = 0;
    /**
     * Touch modes: DRAG for one finger, ZOOM once a second finger lands more than 10 px from the
     * first, NONE after any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Angle in degrees between the two fingers at the moment the second one touched; rotation
     * during ZOOM is measured from it.
     */
    private float lastRotation = 0;
    private float oldDist;
    int imageResId = 0;
    /**
     * start is where the first finger touched and mid is halfway between the two fingers, used as
     * the pivot for scaling.
     */
    private PointF start;
    private PointF mid;
    private Matrix matrix;
    /**
     * matrix as it stood when the current gesture began; every move rebuilds matrix from it.
     */
    private Matrix savedMatrix;
    private float newRot;
    private int mode;
    /**
     * Set when a second finger lands and cleared when any finger lifts; during ZOOM only whether
     * it is null is checked.
     */
    private float lastEvent[] = null;
    boolean hasFrame;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        start = new PointF();
        mid = new PointF();
        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = NONE;
        newRot = 0;
        oldDist = 1f;
        // Nothing is drawn at construction unless both shape and image are set.
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaskedImageView, 0, 0);
        shapeResId = typedArray.getResourceId(R.styleable.MaskedImageView_shape, 0);
        imageResId = typedArray.getResourceId(R.styleable.MaskedImageView_source, 0);
        frameResId = typedArray.getResourceId(R.styleable.MaskedImageView_frame, 0);
        if (shapeResId != 0 && imageResId != 0) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
            originalBitmap = sourceBitmap;
            maskBitmap = BitmapFactory.decodeResource(getResources(), shapeResId);
            if (frameResId != 0) {
                frameBitmap = BitmapFactory.decodeResource(getResources(), frameResId);
                hasFrame = true;
            }
            setImage();
        }
        setOnTouchListener(this);
        typedArray.recycle();
    }

    /**
     * Leaves any frame already set in place, since frameBitmap and hasFrame are not touched here.
     */
    public void setMaskWithImage(Bitmap sourceBitmap, Bitmap maskBitmap) {
        this.sourceBitmap = sourceBitmap;
        originalBitmap = sourceBitmap;
        this.maskBitmap = maskBitmap;
        setImage();
    }

    public void setMaskWithImageAndFrame(Bitmap sourceBitmap, Bitmap maskBitmap, Bitmap frameBitmap, boolean hasFrame) {
        this.sourceBitmap = sourceBitmap;
        originalBitmap = sourceBitmap;
        this.maskBitmap = maskBitmap;
        this.frameBitmap = frameBitmap;
        this.hasFrame = hasFrame;
        setImage();
    }

    /**
     * Touches are listened for only while this is enabled, and createImage applies matrix only
     * while it is enabled.
     */
    public void setTransformation(boolean value) {
        transformationEnabled = value;
        if (transformationEnabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    /**
     * The result takes the mask's size and the picture is drawn unscaled at its top-left corner,
     * so any part of the picture beyond the mask's width or height is cut off. DST_IN keeps the
     * picture only where the mask has alpha and multiplies the two: an opaque picture pixel under
     * mask alpha 128 comes out about half transparent, and under alpha 0 it disappears.
     */
    private void setImage() {
        Bitmap bitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        if (hasFrame) {
            canvas.drawBitmap(frameBitmap, 0, 0, null);
        }
        setImageBitmap(bitmap);
        // CENTER shows the bitmap at its own pixel size in the middle of the view, with no
        // scaling.
        setScaleType(ScaleType.CENTER);
    }

    /**
     * Angle of the line from the second pointer to the first, in degrees between -180 and 180;
     * with the first pointer 100 px straight below the second, the delta is (0, 100) and the
     * result is 90, since screen y grows downward.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; pointers 30 px apart across and 40 px
     * apart down give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a mask and an image there is nothing to move.
        if (sourceBitmap == null) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger within 10 px of the first does not start a pinch, which also
                // keeps oldDist from being a tiny divisor in the scale below.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                lastRotation = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // Starts again from savedMatrix on every move, so the rotation below is never
                    // added twice.
                    matrix.set(savedMatrix);
                    if (newDist > 10f) {
                        // Example: fingers that started 100 px apart and are now 150 px apart give
                        // a scale of 1.5 about mid.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        // Rotation is the change in finger angle since the second finger landed,
                        // applied about the centre of sourceBitmap (integer halves of its size)
                        // rather than about mid.
                        newRot = rotation(event);
                        float r = newRot - lastRotation;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        matrix.postRotate(r, (sourceBitmap.getWidth() / 2), (sourceBitmap.getHeight() / 2));
                    } else {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    }
                } else {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                break;
        }
        // Every handled event, DOWN and UP included, rebuilds the picture and masks it again.
        createImage();
        setImage();
        System.gc();
        return true; // indicate event was handled
    }

    /**
     * The new bitmap keeps the previous sourceBitmap's size and the transformed picture is clipped
     * to it; parts moved outside are lost from this frame, but they return on a later redraw
     * because drawing always starts from originalBitmap.
     */
    private void createImage() {
        Bitmap temp = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        if (transformationEnabled) {
            canvas.drawBitmap(originalBitmap, matrix, null);
        } else {
            canvas.drawBitmap(originalBitmap, new Matrix(), null);
        }
        sourceBitmap = temp;
    }

}
