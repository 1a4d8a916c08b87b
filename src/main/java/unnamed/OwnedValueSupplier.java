/*
 * Provider whose get reads one value from a TypedDispatchHolder, chosen by mode. Mode 0 gives the
 * component, 1 the label cast to String, 2 the result of resolve(), and any other value the
 * config. The component and the config each pass through w43.checkNotNull on every read.
 */
package unnamed;

public final class OwnedValueSupplier implements ProviderSupplier {
      public final byte mode;
      public final TypedDispatchHolder owner;

      public OwnedValueSupplier(TypedDispatchHolder owner, byte mode) {
            this.mode = mode;
            this.owner = owner;
      }

      /**
       * Same lookup as mode 0 of get, but usable directly with the HolderComponent type.
       */
      public HolderComponent getComponent() {
            HolderComponent component = (HolderComponent) owner.component;
            w43.checkNotNull(component);
            return component;
      }

      @Override
      public final Object get() {
            switch (mode) {
                  case 0: {
                        HolderComponent component = (HolderComponent) owner.component;
                        w43.checkNotNull(component);
                        return component;
                  }
                  case 1:
                        // The label is only cast, with no null check, so a null label comes back
                        // as null.
                        return (String) owner.label;
                  case 2:
                        return owner.resolve();
                  default: {
                        HolderConfig config = (HolderConfig) owner.config;
                        w43.checkNotNull(config);
                        return config;
                  }
            }
      }

}
