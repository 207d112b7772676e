// Stand-in for the npm library react-native-sound-player (its native side is not part of this project): a package that
// registers nothing.
package com.johnsonsu.rnsoundplayer;

import com.facebook.react.shell.MainReactPackage;

public class RNSoundPlayerPackage extends MainReactPackage {
}
