/*
 * Saveable registry that gives each keyed piece of content its own KeyedState. The state is
 * rebuilt from the map entry saved for that key and provided through two composition locals. A
 * disposable effect, created as SaveableContentAction, runs for that state. forget drops a key
 * from the live holder, or from the saved map if the holder has none.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Map;

public final class SaveableState implements SaveableRegistry {
   public static final PreviewArgs PREVIEW_ARGS;
   public StateProvider provider;
   public final Map map;
   public final ValueHolder holder;
   /**
    * Checks whether a key can be saved; SaveableContent stops with an error for keys it rejects.
    */
   public final ResultCallback supportCheck;

   public SaveableState(Map map) {
      this.map = map;
      long[] groupSlots0 = ScatterMaps.EMPTY_GROUP;
      this.holder = new ValueHolder();
      this.supportCheck = new ResultCallback(this, (byte)12);
   }

   @Override
   public final void SaveableContent(Object key, ContentBlock content, Composer composer, int flags) {
      composer.startRestartGroup(533563200);
      int finalFlags;
      // Each parameter has a two-bit slot: mask 6 for key, 48 for content and 384 for this. A zero
      // slot is filled with the high bit when the value changed and the low bit when it did not,
      // for example 4 or 2 for the key.
      if ((flags & 6) == 0) {
         int keyFlag;
         if (composer.changed(key)) {
            keyFlag = 4;
         } else {
            keyFlag = 2;
         }

         finalFlags = keyFlag | flags;
      } else {
         finalFlags = flags;
      }

      if ((flags & 48) == 0) {
         int contentFlag;
         if (composer.changed(content)) {
            contentFlag = 32;
         } else {
            contentFlag = 16;
         }

         finalFlags |= contentFlag;
      }

      if ((flags & 384) == 0) {
         finalFlags |= composer.changed(this) ? 256 : 128;
      }

      // 147 masks bit 1 plus the three low "unchanged" bits. If all three parameters are unchanged
      // and bit 1 is clear, the masked value is 2|16|128 = 146, so the body runs only when
      // shouldExecute allows it with a bit-1 value of 0.
      if (composer.shouldExecute((finalFlags & 147) != 146, finalFlags & 1)) {
         composer.startReusableGroup(key);
         Object objectEmpty = composer.rememberedValue();
         EmptyMarker empty = ComposerDefaults.EMPTY;
         // The empty marker means nothing is remembered yet, so the state is built only on the
         // first run in this group.
         if (objectEmpty == empty) {
            ResultCallback supportCheckMap = this.supportCheck;
            boolean supportCheckEqual = (Boolean)supportCheckMap.invoke(key);
            if (!supportCheckEqual) {
               ErrorHelper.fail(key, " is not supported. On Android you can only use types which can be stored inside the Bundle.",
                     "Type of the key ");
               return;
            }

            // The nested map saved for this key, or null if there is none, seeds the new MapSaver.
            Map posMap0 = (Map)map.get(key);
            CompositionLocalKey registryLocal = SaveableLocals.LOCAL_SAVEABLE_REGISTRY;
            MapSaver mapSaver0 = new MapSaver(posMap0, supportCheckMap);
            KeyedState state = new KeyedState(mapSaver0);
            objectEmpty = state;
            composer.updateRememberedValue(objectEmpty);
         }

         KeyedState objectEmpty2 = (KeyedState)objectEmpty;
         Provider[] provider0 = new Provider[2];
         provider0[0] = SaveableLocals.LOCAL_SAVEABLE_REGISTRY.provides(objectEmpty2);
         provider0[1] = RegistryLocals.LOCAL_REGISTRY.provides(objectEmpty2);
         // Content gets its own changed slot (112 & finalFlags) with 8 added.
         LocalProviders.provide(provider0, content, composer, 112 & finalFlags | 8);
         boolean changedState = composer.changed(this) | composer.changed(key) | composer.changed(objectEmpty2);
         Object objectEmpty3 = composer.rememberedValue();
         // The effect is rebuilt when this registry, the key or the state changes, or when nothing
         // is remembered yet.
         if (changedState || objectEmpty3 == empty) {
            objectEmpty3 = new SaveableContentAction(this, key, objectEmpty2, (byte)19);
            composer.updateRememberedValue(objectEmpty3);
         }

         Invokable1 effect = (Invokable1)objectEmpty3;
         Effects.disposableEffect(UnitValue.INSTANCE, effect, composer);
         // leave the reusable group
         if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
            composer.reusingGroup = -1;
            composer.reusing = false;
         }

         composer.endReplaceGroup();
      } else {
         composer.skipToGroupEnd();
      }

      // On recomposition the group is re-entered through RestartLambda mode 9 with the original
      // flags.
      ScopeUpdater scopeUpdate = composer.endRestartGroup();
      if (scopeUpdate != null) {
         scopeUpdate.block = new RestartLambda(this, key, content, flags, (byte)9);
      }
   }

   @Override
   public final void forget(Object key) {
      // The saved map entry is removed only when the holder had no value for the key.
      if (this.holder.remove(key) == null) {
         this.map.remove(key);
      }
   }

   static {
      KeyConverter keyconverter0 = new KeyConverter((byte)1);
      ValueConverter valueconverter0 = new ValueConverter((byte)23);
      PREVIEW_ARGS = new PreviewArgs(keyconverter0, valueconverter0, (byte)17);
   }
}
