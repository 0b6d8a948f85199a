// Stand-in for TakePhoto's InvokeListener (small working replacement): asked before a TakePhoto call that
// needs a permission; answering WAIT holds the call back until the permission result arrives.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
