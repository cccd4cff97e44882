/*
 * Keeps one counter in process memory; AppRun resets it to 0 before each test.
 */
package app

object AppState {
    /** Completed checks, counted across details screens. */
    var actionInApp = 0
}
