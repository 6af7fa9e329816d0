// Stand-in for Play services' AbstractSafeParcelable under a second name: the same base as safeparcel.AbstractParcelable.
package parcel;

public abstract class BaseParcelable extends safeparcel.AbstractParcelable {
}
