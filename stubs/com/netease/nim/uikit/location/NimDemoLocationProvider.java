// Stand-in for the NetEase IM UIKit demo's location provider (chat service, not reachable from here):
// handed to NimUIKit.setLocationProvider and kept there.
package com.netease.nim.uikit.location;

import com.netease.nim.uikit.api.model.location.LocationProvider;

public class NimDemoLocationProvider implements LocationProvider {
}
