// Stand-in for the npm library react-native-i18n (its native side is not part of this project): a package that
// registers nothing.
package com.AlexanderZaytsev.RNI18n;

import com.facebook.react.shell.MainReactPackage;

public class RNI18nPackage extends MainReactPackage {
}
