package com.dravitia.gleesdk.net;

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;

public class Config {
	/**
	 * The SDK server's address, from the manifest's meta-data.
	 */
	public static final String BASE_URL = BridgeAPI.INSTANCE.getMetaValue("BASE_URL");
}
