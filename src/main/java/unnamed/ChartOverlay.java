/*
 * Layer a chart draws last, above its curves, given the view size.
 */
package unnamed;

import android.graphics.Canvas;

public interface ChartOverlay {
    void draw(Canvas canvas, float width, float height);
}
