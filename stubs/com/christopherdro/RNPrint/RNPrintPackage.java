// Stand-in for the npm library react-native-print (its native side is not part of this project): a package that
// registers nothing.
package com.christopherdro.RNPrint;

import com.facebook.react.shell.MainReactPackage;

public class RNPrintPackage extends MainReactPackage {
}
