// Stand-in for the npm library react-native-fs (its native side is not part of this project): a package that
// registers nothing.
package com.rnfs;

import com.facebook.react.shell.MainReactPackage;

public class RNFSPackage extends MainReactPackage {
}
