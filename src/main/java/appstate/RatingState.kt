/*
 * Shares the chosen star count between the star taps and the Rate button.
 */
package appstate

object RatingState {
    /** The stars chosen in the rating dialog, 0 for none. */
    var stars = 0
}
