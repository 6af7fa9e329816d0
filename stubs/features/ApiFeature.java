// Stand-in for Play services' Feature: one feature of an API that a client may need.
package features;

public final class ApiFeature {
}
