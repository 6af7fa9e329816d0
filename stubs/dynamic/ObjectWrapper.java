// Stand-in for Play services' IObjectWrapper: an object handed across binder.
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

	final class ObjectWrapperStub {

		private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

		private ObjectWrapperStub() {
		}

		/** The local wrapper behind the binder, or a proxy of the remote one. */
		public static ObjectWrapper asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof ObjectWrapper ? (ObjectWrapper) local : () -> binder;
		}
	}
}
