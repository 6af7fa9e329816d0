// Stand-in for the Google Mobile Ads SDK's custom template native ad interface.
package ads;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface NativeCustomTemplate extends IInterface {

	boolean performClick(ObjectWrapper objectWrapper);

	String getTemplateId();

	ObjectWrapper getMediaView();
}
