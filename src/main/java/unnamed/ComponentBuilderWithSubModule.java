/*
 * Component whose Builder takes a TabsFragmentHolder sub-module and then builds it.
 */
package unnamed;

public interface ComponentBuilderWithSubModule {

    interface Builder {

        Builder featureSubModule(TabsFragmentHolder subModule);

        ComponentBuilderWithSubModule build();
    }
}
