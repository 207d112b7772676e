// Stand-in for the npm library react-native-smart-splash-screen (its native side is not part of this project): a package that
// registers nothing.
package com.reactnativecomponent.splashscreen;

import com.facebook.react.shell.MainReactPackage;

public class RCTSplashScreenPackage extends MainReactPackage {
}
