// Stand-in for the Google Mobile Ads SDK's video controller binder.
package ads;

public interface VideoControllerStub {
}
