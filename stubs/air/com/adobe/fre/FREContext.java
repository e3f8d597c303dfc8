// Stand-in of the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves. It holds only
// the members this extension calls, plus what the host needs: setActivity and the status events kept in order.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = Collections.synchronizedList(new ArrayList<String[]>());

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Keeps the event, code and level, where the host reads it in order. */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

	public List<String[]> getStatusEvents() {
		return statusEvents;
	}

	/** Resolves "type.name" through the activity's resources. */
	public int getResourceId(String resourceName) {
		String[] typeAndName = resourceName.split("\\.", 2);
		return activity.getResources().getIdentifier(typeAndName[1], typeAndName[0], activity.getPackageName());
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
