package unnamed;

public interface ScriptValue {
}
