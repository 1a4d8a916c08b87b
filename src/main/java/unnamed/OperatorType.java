package unnamed;

/**
 * The operators of the scripts DynamicHolder's kind 26 evaluates (its registry groups them by
 * OperatorGroup); code is the number a script names an operator by, in alphabetical order.
 */
public enum OperatorType {
    /**
     * Keep the alphabetical order; inserting a name shifts the code of every operator after it.
     */
    ADD,
    AND,
    APPLY,
    ASSIGN,
    BITWISE_AND,
    BITWISE_LEFT_SHIFT,
    BITWISE_NOT,
    BITWISE_OR,
    BITWISE_RIGHT_SHIFT,
    BITWISE_UNSIGNED_RIGHT_SHIFT,
    BITWISE_XOR,
    BLOCK,
    BREAK,
    CASE,
    CONST,
    CONTINUE,
    CREATE_ARRAY,
    CREATE_OBJECT,
    DEFAULT,
    DEFINE_FUNCTION,
    DIVIDE,
    EQUALS,
    EXPRESSION_LIST,
    FN,
    FOR_IN,
    FOR_IN_CONST,
    FOR_IN_LET,
    FOR_LET,
    FOR_OF,
    FOR_OF_CONST,
    FOR_OF_LET,
    GET,
    GET_INDEX,
    GET_PROPERTY,
    GREATER_THAN,
    GREATER_THAN_EQUALS,
    IDENTITY_EQUALS,
    IDENTITY_NOT_EQUALS,
    IF,
    LESS_THAN,
    LESS_THAN_EQUALS,
    MODULUS,
    MULTIPLY,
    NEGATE,
    NOT,
    NOT_EQUALS,
    NULL,
    OR,
    POST_DECREMENT,
    POST_INCREMENT,
    PRE_DECREMENT,
    PRE_INCREMENT,
    QUOTE,
    RETURN,
    SET_PROPERTY,
    SUBTRACT,
    SWITCH,
    TERNARY,
    TYPEOF,
    UNDEFINED,
    VAR,
    WHILE;

    public final int code;

    OperatorType() {
        // The code is the ordinal: ADD is 0, AND is 1, and WHILE, the 62nd constant, is 61.
        // Reordering renumbers the operators a script refers to.
        this.code = ordinal();
    }
}
