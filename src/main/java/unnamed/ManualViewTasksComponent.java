package unnamed;

import com.talvevan.fazonplus.activities.viewsTasks.fragments.MvpManualViewTasksPresenter;
import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor;

/**
 * Exposes the manual view tasks presenter, the analytics tracker and its lifecycle scope. Its
 * Builder accepts no modules.
 */
public interface ManualViewTasksComponent {

    MvpManualViewTasksPresenter getManualViewTasksPresenter();

    AnalyticsTracker getAnalytics();

    AppComponent getDiComponent();

    /** The interactor of the screen's task, one per component */
    ViewTasksInteractor interactor();

    interface Builder {
        ManualViewTasksComponent build();
    }
}
