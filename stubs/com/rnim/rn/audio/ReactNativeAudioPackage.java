// Stand-in for the npm library react-native-audio (its native side is not part of this project): a package that
// registers nothing.
package com.rnim.rn.audio;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeAudioPackage extends MainReactPackage {
}
