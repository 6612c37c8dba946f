/*
 * Wraps a drawable so that a public flag can switch it off. While enabled is false, drawing,
 * hotspot updates, state changes and visibility changes are not passed on to the wrapped drawable.
 * The wrapper starts enabled.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

final class ToggleDrawableWrapper extends DrawableWrapper {
    public boolean enabled = true;

    public ToggleDrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.enabled) {
            super.draw(canvas);
        }

    }

    @Override
    public final void setHotspot(float x, float y) {
        if (this.enabled) {
            super.setHotspot(x, y);
        }

    }

    @Override
    public final void setHotspotBounds(int left, int top, int right, int bottom) {
        if (this.enabled) {
            super.setHotspotBounds(left, top, right, bottom);
        }

    }

    @Override
    public final boolean setState(int[] stateSet) {
        // While disabled, returning false tells the caller that the appearance did not change;
        // setVisible below follows the same rule.
        return this.enabled ? super.setState(stateSet) : false;
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        return this.enabled ? super.setVisible(visible, restart) : false;
    }
}
