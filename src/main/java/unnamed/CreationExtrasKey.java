package unnamed;

/** The role of a key of view-model creation extras (it names itself in toString). */
public interface CreationExtrasKey {
}
