package base

/**
 * Something the backend and the local store know by its id.
 */
interface Entity {
    var id: String
}
