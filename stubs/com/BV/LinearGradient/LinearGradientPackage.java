// Stand-in for the npm library react-native-linear-gradient (its native side is not part of this project): a package that
// registers nothing.
package com.BV.LinearGradient;

import com.facebook.react.shell.MainReactPackage;

public class LinearGradientPackage extends MainReactPackage {
}
