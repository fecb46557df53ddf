package unnamed;

import com.talvevan.fazonplus.activities.viewsTasks.fragments.MvpManualViewTasksPresenter;
import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.di.DiLifecycleManager;

/**
 * Exposes the manual view tasks presenter, the analytics tracker and DiLifecycleManager. Its
 * Builder accepts no modules.
 */
public interface ManualViewTasksComponent {

    MvpManualViewTasksPresenter getManualViewTasksPresenter();

    AnalyticsTracker getAnalytics();

    DiLifecycleManager getDiComponent();

    interface Builder {
        ManualViewTasksComponent build();
    }
}
