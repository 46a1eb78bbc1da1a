// Stands in for the scratch-card view that Scratch_Card calls g.a.a.b (its library is not
// identified and not served here). Only the members Scratch_Card calls.
package g.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Draws the scratch drawable over what lies below it; a finger moving over it erases a stroke,
 * and the listener hears the share of the card scratched so far (0 to 1) after each move.
 */
public class b extends View {

    /** Hears the share scratched so far. */
    public interface a {
        void a(b view, float percent);
    }

    /** The card is counted in GRID x GRID cells; a cell the stroke touches is scratched. */
    private static final int GRID = 20;

    private Drawable scratchDrawable;
    private a listener;
    private Bitmap overlay;
    private Canvas overlayCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCells;
    private float lastX, lastY;

    public b(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        resetOverlay(getWidth(), getHeight());
        invalidate();
    }

    public void setOnScratchListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetOverlay(w, h);
    }

    private void resetOverlay(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlay);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, w, h);
            scratchDrawable.draw(overlayCanvas);
        }
        Arrays.fill(scratched, false);
        scratchedCells = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE || overlay == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        overlayCanvas.drawPath(path, erasePaint);
        invalidate();
        if (listener != null) {
            listener.a(this, (float) scratchedCells / scratched.length);
        }
        return true;
    }

    /** Marks the cells the stroke from (x0, y0) to (x1, y1) covers. */
    private void scratch(float x0, float y0, float x1, float y1) {
        float radius = erasePaint.getStrokeWidth() / 2;
        float cellW = (float) getWidth() / GRID;
        float cellH = (float) getHeight() / GRID;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) (length / Math.min(cellW, cellH)));
        for (int s = 0; s <= steps; s++) {
            float cx = x0 + (x1 - x0) * s / steps;
            float cy = y0 + (y1 - y0) * s / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    float dx = (col + 0.5f) * cellW - cx;
                    float dy = (row + 0.5f) * cellH - cy;
                    int cell = row * GRID + col;
                    if (!scratched[cell] && dx * dx + dy * dy <= radius * radius) {
                        scratched[cell] = true;
                        scratchedCells++;
                    }
                }
            }
        }
    }
}
