/*
 * Component whose Builder takes a RegisterBundleHolder module and then builds it.
 */
package unnamed;

public interface ComponentBuilderWithModule {

    interface Builder {

        Builder featureModule(RegisterBundleHolder module);

        ComponentBuilderWithModule build();
    }
}
