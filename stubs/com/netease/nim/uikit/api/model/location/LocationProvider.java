// Stand-in for the NetEase IM UIKit (chat service, not reachable from here): the type of the location
// source NimUIKit takes. The stand-in chat sends no location messages, so it asks nothing of it.
package com.netease.nim.uikit.api.model.location;

public interface LocationProvider {
}
