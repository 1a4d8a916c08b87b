/*
 * Wrappers that call query with a fixed second argument, 0 or 1.
 */
package unnamed

suspend fun Data.queryPrimary(request: DataRequest): Any? {
    return query(request, 0)
}

suspend fun Data.querySecondary(request: DataRequest): Any? {
    return query(request, 1)
}
