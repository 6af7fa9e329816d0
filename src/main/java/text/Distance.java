package text;

/**
 * Edit (Levenshtein) distance: the fewest single-character insertions, deletions and
 * substitutions that turn one text into the other.
 */
public class Distance {

    private int distance;

    public Distance calculate(String first, String second) {
        // Only two rows of the table are kept, so memory grows with the second text alone.
        int[] previous = new int[second.length() + 1];
        int[] current = new int[second.length() + 1];
        for (int j = 0; j <= second.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= first.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= second.length(); j++) {
                int substitution = previous[j - 1] + (first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1);
                // The minimum of substitution, deletion and insertion. For example, "cat" to "cut"
                // gives 1, and "" to "abc" gives 3.
                current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
            }
            // After the swap, previous holds the finished row, which is why the result is read
            // from previous.
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        distance = previous[second.length()];
        return this;
    }

    /**
     * The distance of the last calculate call.
     */
    public int getDistance() {
        return distance;
    }
}
