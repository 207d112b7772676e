// Stand-in for the npm library react-native-svg (its native side is not part of this project): a package that
// registers nothing.
package com.horcrux.svg;

import com.facebook.react.shell.MainReactPackage;

public class SvgPackage extends MainReactPackage {
}
