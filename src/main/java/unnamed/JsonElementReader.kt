/*
 * Reads one element by peeking at the next token: codes 1 and 0 call readValue with true or false,
 * 8 calls readArray, 6 calls readObject, and any other code calls fail.
 */
package unnamed

suspend fun JsonElementReader(
    flowCollector: FlowCollector2,
    jsonParserSource: JsonParserSource,
): JsonResult? {
    val tokenReader: JsonTokenReader = jsonParserSource.tokenReader
    // Dispatch on the type of the next token
    val token: Byte = tokenReader.peekToken()
    if (token == 1.toByte()) {
        return jsonParserSource.readValue(true)
    }
    if (token == 0.toByte()) {
        return jsonParserSource.readValue(false)
    }
    if (token != 6.toByte()) {
        if (token == 8.toByte()) {
            return jsonParserSource.readArray()
        }
        tokenReader.fail("Can't begin reading element, unexpected token")
    }
    return jsonParserSource.readObject(flowCollector)
}
