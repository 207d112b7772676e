// Stand-in for the npm library react-native-pdf (its native side is not part of this project): a package that
// registers nothing.
package org.wonday.pdf;

import com.facebook.react.shell.MainReactPackage;

public class RCTPdfView extends MainReactPackage {
}
