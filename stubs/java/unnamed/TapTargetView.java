/*
 * Stand-in for the tap-target tutorial library's single-target view (its served release needs
 * AndroidX): shows one TutorialTarget as the overlay of TutorialSequence and reports a tap on it
 * to the listener. Only the members the app calls.
 */
package unnamed;

import android.app.Activity;
import java.util.Collections;

public class TapTargetView {

    public static class Listener {
        /** A tap on the target; the overlay is already gone. */
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }
    }

    private boolean dismissed;

    public static TapTargetView showFor(Activity activity, TutorialTarget target, final Listener listener) {
        final TapTargetView view = new TapTargetView();
        new TutorialSequence(activity)
                .targets(Collections.singletonList(target))
                .listener(new TutorialSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                    }

                    @Override
                    public void onSequenceStep(TutorialTarget lastTarget, boolean targetClicked) {
                        if (listener != null) listener.onTargetClick(view);
                    }

                    @Override
                    public void onSequenceCanceled(TutorialTarget lastTarget) {
                        if (listener != null) listener.onTargetCancel(view);
                    }
                })
                .start();
        return view;
    }

    public void dismiss(boolean tappedTarget) {
        dismissed = true;
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
