package unnamed;

public interface ComponentBuilderWithSubModule {

    interface Builder {

        /**
         * Supplies a TabsFragmentHolder as this component's feature submodule.
         */
        Builder featureSubModule(TabsFragmentHolder subModule);

        ComponentBuilderWithSubModule build();

        // The shrinker names the tabs container builds the component with.
        default Builder b(TabsFragmentHolder subModule) {
            return featureSubModule(subModule);
        }

        default ComponentBuilderWithSubModule a() {
            return build();
        }
    }
}
