// Stand-in for the npm library react-native-contacts (its native side is not part of this project): a package that
// registers nothing.
package com.rt2zz.reactnativecontacts;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeContacts extends MainReactPackage {
}
