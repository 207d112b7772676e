/*
 * Owns the single ReactNativeHost for the app. The host takes its JS bundle path from CodePush,
 * enables developer support only when BuildConfig.DEBUG is true, and registers the native packages
 * that JavaScript can reach. onCreate first tries, through reflection, to mark the platform's
 * hidden-API warning as already shown, and then initialises SoLoader so native libraries can load
 * before React Native starts.
 */
package com.evrelin;

import android.app.Application;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.evrelin.module.AKReactPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.christopherdro.RNPrint.RNPrintPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.johnsonsu.rnsoundplayer.RNSoundPlayerPackage;
import com.lmy.smartrefreshlayout.SmartRefreshLayoutPackage;
import com.microsoft.codepush.react.CodePush;
import com.reactnativecomponent.splashscreen.RCTSplashScreenPackage;
import com.rnfs.RNFSPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.ralrorix.common.module.RalroRixReactPackage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import org.wonday.pdf.RCTPdfView;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created once with the application; getReactNativeHost returns this same instance, so every
   * React activity shares its packages and bundle settings.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Nullable
    @Override
    protected String getJSBundleFile() {
      // The bundle location is decided by CodePush instead of the packaged default asset.
      return CodePush.getJSBundleFile();
    }

    @Override
    public boolean getUseDeveloperSupport() {
      return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Arrays.asList returns a fixed-size list, so packages must be listed here; adding to it
      // later throws UnsupportedOperationException. CodePush receives the deployment key from
      // BuildConfig.
      @SuppressWarnings("UnnecessaryLocalVariable")
      List<ReactPackage> packages = Arrays.<ReactPackage>asList(
          new MainReactPackage(),
              new RNSoundPlayerPackage(),
              new RNFSPackage(),
              new RCTPdfView(),
              new RNPrintPackage(),
              new RNFetchBlobPackage(),
              new ReactVideoPackage(),
              new SvgPackage(),
              new SmartRefreshLayoutPackage(),
              new LinearGradientPackage(),
              new RalroRixReactPackage(),
              new ReactNativeContacts(),
              new RCTSplashScreenPackage(),
              new CodePush(BuildConfig.CODE_PUSH_DEPLOYMENT_KEY, MainApplication.this, false),
              new AKReactPackage(),
              new RNI18nPackage(),
              new ReactNativeAudioPackage()
      );
      return packages;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Both steps run before any React context is created, and the reflection step runs first.
    closeAndroidPDialog();
    SoLoader.init(this, /* native exopackage */ false);
  }

  // Suppresses the hidden API warning dialog via reflection
  private void closeAndroidPDialog() {
    // The first block only looks up PackageParser$Package and makes its String constructor
    // accessible. Any exception is printed, and the second block still runs.
    try {
      Class aClass = Class.forName("android.content.pm.PackageParser$Package");
      Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
      declaredConstructor.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      Class cls = Class.forName("android.app.ActivityThread");
      Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
      declaredMethod.setAccessible(true);
      // currentActivityThread is static, so invoke takes null as the receiver and returns the
      // process's ActivityThread.
      Object activityThread = declaredMethod.invoke(null);
      Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
      mHiddenApiWarningShown.setAccessible(true);
      // Sets mHiddenApiWarningShown to true on that instance. If the class, method or field is
      // absent, the reflective call throws, and the exception is caught and only printed.
      mHiddenApiWarningShown.setBoolean(activityThread, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
