// Stand-in for the Google Mobile Ads SDK's custom template native ad interface.
package ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeCustomTemplate extends IInterface {

	boolean performClick(IObjectWrapper objectWrapper);

	String getTemplateId();

	IObjectWrapper getMediaView();
}
