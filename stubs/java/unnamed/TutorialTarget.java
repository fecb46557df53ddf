/*
 * Stand-in for the tap-target tutorial library (its served release needs AndroidX, the app uses
 * the support library): one highlighted target of a tutorial, with its texts and colours. Only
 * the members the app calls.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TutorialTarget {
    final View view;
    final Rect bounds;
    final CharSequence title;
    final CharSequence description;
    int id = -1;
    int outerCircleColorRes = -1;
    int targetCircleColorInt = -1;
    int textColorInt = 0xFFFFFFFF;
    int dimColorInt = 0xB3000000;
    int titleTextSize = 20;
    int descriptionTextSize = 14;
    Typeface typeface;
    Drawable icon;
    boolean cancelable = true;

    private TutorialTarget(View view, Rect bounds, CharSequence title, CharSequence description) {
        this.view = view;
        this.bounds = bounds;
        this.title = title;
        this.description = description;
    }

    public static TutorialTarget forView(View view, CharSequence title, CharSequence description) {
        return new TutorialTarget(view, null, title, description);
    }

    public static TutorialTarget forBounds(Rect bounds, CharSequence title, CharSequence description) {
        return new TutorialTarget(null, bounds, title, description);
    }

    public static TutorialTarget of(View view, CharSequence title, CharSequence description) {
        return forView(view, title, description);
    }

    public TutorialTarget id(int id) { this.id = id; return this; }

    public TutorialTarget titleTextColor(int colorRes) { return this; }

    public TutorialTarget descriptionTextColor(int color) { this.textColorInt = color; return this; }

    public TutorialTarget typeface(Typeface typeface) { return textTypeface(typeface); }

    public TutorialTarget dimBackground(boolean dim) { this.dimColorInt = dim ? 0xB3000000 : 0; return this; }

    public int id() { return id; }

    public TutorialTarget outerCircleColor(int colorRes) { this.outerCircleColorRes = colorRes; return this; }

    public TutorialTarget targetCircleColor(int colorRes) { return this; }

    public TutorialTarget targetCircleColorInt(int color) { this.targetCircleColorInt = color; return this; }

    public TutorialTarget titleTextSize(int sp) { this.titleTextSize = sp; return this; }

    public TutorialTarget descriptionTextSize(int sp) { this.descriptionTextSize = sp; return this; }

    public TutorialTarget textColorInt(int color) { this.textColorInt = color; return this; }

    public TutorialTarget textTypeface(Typeface typeface) { this.typeface = typeface; return this; }

    public TutorialTarget dimColorInt(int color) { this.dimColorInt = color; return this; }

    public TutorialTarget drawShadow(boolean draw) { return this; }

    public TutorialTarget cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

    public TutorialTarget tintTarget(boolean tint) { return this; }

    public TutorialTarget transparentTarget(boolean transparent) { return this; }

    public TutorialTarget icon(Drawable icon) { this.icon = icon; return this; }

    public TutorialTarget targetId(int id) { return id(id); }

    public TutorialTarget textColor(int color) { return textColorInt(color); }

    public TutorialTarget titleTypeface(Typeface typeface) { return textTypeface(typeface); }

    public TutorialTarget dimColor(int color) { return dimColorInt(color); }
}
