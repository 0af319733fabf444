/*
 * Registers the IronSource bridge actions under their ironsrc: names and then has the video and
 * banner advert objects register their own. These strings are the names the script side calls.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import org.cocos2dx.lib.GleeBridge

object IronModules {
    fun registerActions() {
        GleeBridge.registerAction("ironsrc:IronSource.init", InitAction)
        GleeBridge.registerAction("ironsrc:IronSource.shouldTrackNetworkState", TrackingAction)
        GleeBridge.registerAction("ironsrc:IronSource.setAdaptersDebug", SetAdaptersDebugAction)

        GleeBridge.registerAction("ironsrc:IntegrationHelper.validateIntegration", ValidateAction)

        // init ad actions
        IronVideoAdvert.registerActions()
        IronBannerAdvert.registerActions()
    }
}
