/*
 * Contract of the dependency graph: it injects a GainingService, exposes the battery repository
 * and a Session, and is created through Builder once an AppModule is set.
 */
package unnamed;

import com.talvevan.gainer.repositories.BatteryStateRepository;
import com.talvevan.gainer.service.GainingService;

public interface GainingComponent2 {

    void injectService(GainingService service);

    BatteryStateRepository getRepository();

    Session getItemSource();

    interface Builder {
        Builder setModule(AppModule appModule);

        GainingComponent2 build();
    }
}
