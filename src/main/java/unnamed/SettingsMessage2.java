/*
 * A message type with seven private fields and a single shared default instance, used by the
 * message runtime through dispatch.
 */
package unnamed;

public final class SettingsMessage2 extends MessageBase {
	private static final SettingsMessage2 DEFAULT_INSTANCE;
	// Fields are read and written reflectively by the message runtime
	private boolean enabled;
	private boolean visible;
	private int limit;
	private int offset;
	private int level;
	private int mode;
	private int count;

	static {
		SettingsMessage2 message = new SettingsMessage2();
		DEFAULT_INSTANCE = message;
		// Registration runs during class initialization, so the default instance exists before any
		// dispatch call.
		MessageBase.registerDefaultInstance(SettingsMessage2.class, message);
	}

	@Override
	public final Object dispatch(int op) {
		// The switch is on op minus one: op 1 returns byte 1, op 3 returns the field layout, op 4
		// a new instance, op 5 a wrapper and op 6 the default instance.
		switch (op - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 2:
				Object[] objArr = {"", "", EnumVerifiers.primary, "", "", "", ExtraEnumVerifiers.primary, "", ExtraEnumVerifiers.secondary, "", EnumVerifiers.secondary};
				return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
			case 3:
				return new SettingsMessage2();
			case 4:
				return new DefaultWrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				// Throwing null raises a NullPointerException, so op 2 and any op outside 1 to 6
				// fail here.
				throw null;
		}
	}

}
