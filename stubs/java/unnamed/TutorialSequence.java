/*
 * Stand-in for the tap-target tutorial library (its served release needs AndroidX, the app uses
 * the support library): shows the targets one after another as a dimmed overlay over the
 * activity with the target's title and description; a tap on it goes on to the next target, a
 * back press cancels a cancelable one. Only the members the app calls.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TutorialSequence {

    public interface Listener {
        void onSequenceFinish();

        default void onSequenceStep(TutorialTarget lastTarget, boolean targetClicked) {
        }

        default void onSequenceCanceled(TutorialTarget lastTarget) {
        }

        /** Per target: a tap on it, or its cancelling (always by the user here). */
        default void onTargetClick(TutorialTarget view) {
        }

        default void onTargetCancel(TutorialTarget view, boolean fromUser) {
        }
    }

    private final Activity activity;
    private final LinkedList<TutorialTarget> targets = new LinkedList<>();
    private Listener listener;
    private View overlay;

    public TutorialSequence(Activity activity) {
        this.activity = activity;
    }

    public TutorialSequence targets(List<TutorialTarget> targets) {
        this.targets.addAll(new ArrayList<>(targets));
        return this;
    }

    public TutorialSequence listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutorialSequence setTargets(List<TutorialTarget> targets) {
        return targets(targets);
    }

    public TutorialSequence setListener(Listener listener) {
        return listener(listener);
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        removeOverlay();
        final TutorialTarget target = targets.poll();
        if (target == null) {
            if (listener != null) listener.onSequenceFinish();
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(target.dimColorInt);
        frame.setClickable(true);
        frame.setFocusableInTouchMode(true);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        texts.setPadding(padding, padding, padding, padding);
        GradientDrawable circle = new GradientDrawable();
        circle.setCornerRadius(padding);
        circle.setColor(target.outerCircleColorRes != -1
                ? ContextCompat.getColor(activity, target.outerCircleColorRes) : target.targetCircleColorInt);
        texts.setBackground(circle);
        texts.addView(text(target.title, target.titleTextSize, target));
        texts.addView(text(target.description, target.descriptionTextSize, target));
        frame.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTargetClick(target);
                if (listener != null) listener.onSequenceStep(target, true);
                showNext();
            }
        });
        frame.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || !target.cancelable) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    removeOverlay();
                    targets.clear();
                    if (listener != null) listener.onTargetCancel(target, true);
                    if (listener != null) listener.onSequenceCanceled(target);
                }
                return true;
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(frame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.requestFocus();
        overlay = frame;
    }

    private TextView text(CharSequence value, int sizeSp, TutorialTarget target) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(ColorStateList.valueOf(target.textColorInt));
        if (target.typeface != null) view.setTypeface(target.typeface);
        return view;
    }

    private void removeOverlay() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
