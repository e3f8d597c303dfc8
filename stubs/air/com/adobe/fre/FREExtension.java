// Stand-in of the Adobe AIR runtime's Java API: what AIR calls on an extension it loads.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
