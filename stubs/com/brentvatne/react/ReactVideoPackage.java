// Stand-in for the npm library react-native-video (its native side is not part of this project): a package that
// registers nothing.
package com.brentvatne.react;

import com.facebook.react.shell.MainReactPackage;

public class ReactVideoPackage extends MainReactPackage {
}
