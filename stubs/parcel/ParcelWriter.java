// Stand-in for Play services' SafeParcelWriter under a second name: the same writer as safeparcel.ParcelWriter.
package parcel;

public class ParcelWriter extends safeparcel.ParcelWriter {
}
