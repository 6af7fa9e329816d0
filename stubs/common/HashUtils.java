// Stand-in for Play services' Objects.hashCode under a second name: the same hash as common.Hashes.
package common;

public class HashUtils extends Hashes {
}
