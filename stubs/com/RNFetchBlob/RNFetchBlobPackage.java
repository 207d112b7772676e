// Stand-in for the npm library react-native-fetch-blob (its native side is not part of this project): a package that
// registers nothing.
package com.RNFetchBlob;

import com.facebook.react.shell.MainReactPackage;

public class RNFetchBlobPackage extends MainReactPackage {
}
