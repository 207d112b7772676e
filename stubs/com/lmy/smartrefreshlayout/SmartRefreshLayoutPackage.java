// Stand-in for the npm library react-native-smartrefreshlayout (its native side is not part of this project): a package that
// registers nothing.
package com.lmy.smartrefreshlayout;

import com.facebook.react.shell.MainReactPackage;

public class SmartRefreshLayoutPackage extends MainReactPackage {
}
