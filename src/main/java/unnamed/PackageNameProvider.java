/*
 * Supplies the package name from the context provider, which is cast to ContextModule, after
 * passing the name through a not-null result check.
 */
package unnamed;

public final class PackageNameProvider implements ProviderSupplier {
    public final ValueSupplier2 contextProvider;

    public PackageNameProvider(ValueSupplier2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        String packageName = ((ContextModule) this.contextProvider).context().getPackageName();
        AppUtils2.checkProvidesResultNotNull(packageName);
        return packageName;
    }
}
