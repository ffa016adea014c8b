/*
 * Shows the bitmap held in SettingsActivity_War.pickedBitmap, scaled to the screen width, in an
 * ImageView that the user can drag, pinch-zoom and rotate through a Matrix. Touch state lives in
 * fields shared across events: ACTION_DOWN and ACTION_POINTER_DOWN take a snapshot in savedMatrix
 * along with reference points, and each ACTION_MOVE rebuilds matrix from that snapshot. Tapping
 * save sets data to 0, so openNextActivity stores the resized picked bitmap as Base64 PNG through
 * Settings.setDialpadPhoto and finishes. The matrix transform is only shown on screen and is not
 * part of what gets stored.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Settings;

public class Add_PhotoActivity_War extends Activity implements View.OnClickListener, View.OnTouchListener {
    private static final int DRAG = 1;
    private static final int NONE = 0;
    private static final int ZOOM = 2;
    Bitmap bitmap;
    /**
     * 0 means save was requested; any other value makes openNextActivity do nothing.
     */
    int data = 1;
    ImageView imageView;
    Settings settings;
    private float startRotation = 0.0f;
    /**
     * Holds the x0, x1, y0, y1 of the first two pointers at second-finger down; the shown code
     * reads only whether it is null, which gates rotation.
     */
    private float[] lastEvent = null;
    private Matrix matrix = new Matrix();
    private PointF mid = new PointF();
    private int mode = NONE;
    private float newRotation = 0.0f;
    private float oldDist = 1.0f;
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_photo_war);
        this.settings = Settings.getInstance(this);
        this.imageView = findViewById(R.id.img_selected);
        this.imageView.setOnTouchListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);
        findViewById(R.id.img_cancel).setOnClickListener(this);
        // Without a picked bitmap there is nothing to edit, and the return keeps openNextActivity
        // from running.
        if (SettingsActivity_War.pickedBitmap != null) {
            Glide.with(this).asBitmap().load(getResizeBitmap(SettingsActivity_War.pickedBitmap)).into(this.imageView);
        } else {
            finish();
            return;
        }
        // data stays 1 until save is tapped, so nothing is stored yet and the photo can be moved.
        openNextActivity();
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
     * with line breaks.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private void openNextActivity() {
        if (this.data == 0) {
            // Resizes pickedBitmap again instead of reading the ImageView, so the drag, zoom and
            // rotation the user applied are not saved.
            this.settings.setDialpadPhoto(BitMapToString(getResizeBitmap(SettingsActivity_War.pickedBitmap)));
            Toast.makeText(this, "Dailpag Background saved.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_cancel) {
            finish();
        } else if (id == R.id.img_save) {
            this.data = 0;
            openNextActivity();
        }
    }

    // Scales the bitmap down to the screen width when it is larger than the screen.
    public Bitmap getResizeBitmap(Bitmap bitmap) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int screenWidth = point.x;
        // Both dimensions must exceed the screen. Example: a 2160x3840 bitmap on a 1080x2000
        // screen gives a factor of 0.5, so the result is 1080x1920 with the aspect ratio kept.
        if (bitmap.getHeight() > point.y && bitmap.getWidth() > screenWidth) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ((float) screenWidth / bitmap.getWidth())), (int) (bitmap.getHeight() * ((float) screenWidth / bitmap.getWidth())), true);
        }
        return bitmap;
    }

    // Drag with one finger, pinch to zoom and rotate with two.
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView touchedView = (ImageView) view;
        // The mask drops the pointer-index bits.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot of the current transform, so each move can apply its offset from this
                // base.
                this.savedMatrix.set(this.matrix);
                this.start.set(motionEvent.getX(), motionEvent.getY());
                this.mode = DRAG;
                this.lastEvent = null;
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture and disables rotation until two fingers go down
            // again.
            case MotionEvent.ACTION_POINTER_UP:
                this.mode = NONE;
                this.lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG || this.mode != ZOOM) {
                    // The translation is the total offset from finger-down. Example: down at
                    // (100,200) and now at (130,180) gives (30,-20).
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(motionEvent.getX() - this.start.x, motionEvent.getY() - this.start.y);
                } else {
                    float spacing = spacing(motionEvent);
                    // Scaling is skipped when the fingers are 10 px apart or less. Mode becomes
                    // ZOOM only when oldDist was above 10 at finger down. Fingers 100 px apart
                    // that spread to 150 px scale by 1.5 about mid. Each move starts again from
                    // savedMatrix, so the rotation below is never added twice.
                    this.matrix.set(this.savedMatrix);
                    if (spacing > 10.0f) {
                        float f = spacing / this.oldDist;
                        this.matrix.postScale(f, f, this.mid.x, this.mid.y);
                    }
                    if (this.lastEvent != null && motionEvent.getPointerCount() == 2) {
                        this.newRotation = rotation(motionEvent);
                        // Example: the fingers were at 30° when the second went down and are now
                        // at 75°, so the image turns 45° about the view centre, which uses integer
                        // halves of its size.
                        float r = this.newRotation - this.startRotation;
                        float[] values = new float[9];
                        this.matrix.getValues(values);
                        this.matrix.postRotate(r, touchedView.getWidth() / 2, touchedView.getHeight() / 2);
                    } else {
                        this.matrix.set(this.savedMatrix);
                        this.matrix.postTranslate(motionEvent.getX() - this.start.x, motionEvent.getY() - this.start.y);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Needs two pointers, because spacing reads pointer indexes 0 and 1.
                this.oldDist = spacing(motionEvent);
                if (this.oldDist > 10.0f) {
                    this.savedMatrix.set(this.matrix);
                    midPoint(this.mid, motionEvent);
                    this.mode = ZOOM;
                }
                // Set even when the fingers are too close to zoom, so rotation can still run in
                // ZOOM mode.
                this.lastEvent = new float[4];
                this.lastEvent[0] = motionEvent.getX(0);
                this.lastEvent[1] = motionEvent.getX(1);
                this.lastEvent[2] = motionEvent.getY(0);
                this.lastEvent[3] = motionEvent.getY(1);
                this.startRotation = rotation(motionEvent);
                break;
        }
        // Applied after every event. Returning true keeps the rest of the gesture's events coming
        // to this listener.
        touchedView.setImageMatrix(this.matrix);
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1. Example: (0,0) and (30,40) gives 50.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. Example: equal
     * positive dx and dy give 45.
     */
    private float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }
}
