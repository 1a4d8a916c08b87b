package unnamed;

/** Callbacks of DynamicHolder's service roles: results, failures and completions. */
public interface Validator {
    /**
     * The only callback that returns a value, typed Object.
     */
    Object onSuccess(Object object);

    void onAdFailedToLoad(AdError adError);

    void onEngineUnavailable();

    void onReset();

    void onResult(OperationResult result);

    void onComplete(Task task);
}
