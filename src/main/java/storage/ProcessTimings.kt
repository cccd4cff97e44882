/*
 * Both are closed ranges, so both ends are included.
 */
package storage

/** The imitated processes: each step takes a duration (ms) from one range and a step count from the other. */
object ProcessTimings {
    val PROCESS_DURATION = 2000L..3000L
    val DELAY_QUANT = 4..8
}
