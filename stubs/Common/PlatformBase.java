// Stand-in for the game engine's platform base class (the engine is a host program, not rebuilt here):
// the engine activity creates the platform named in the manifest and forwards its calls to it.
package Common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class PlatformBase {
    protected EngineActivity mActivity;

    public void Init(EngineActivity activity, Bundle savedInstanceState) {
        mActivity = activity;
    }

    public Boolean CallBoolFunc(String method_name, String method_param) { return false; }
    public int CallIntFunc(String method_name, String method_param) { return 0; }
    public String CallStringFunc(String method_name, String method_param) { return ""; }
    public void callMethodCallback(String method_name, String param_data) {}
    public boolean isNeedCallSuper(String lifeMethod) { return true; }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void onPause() {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onRestart() {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onStart() {}
    public void onStop() {}
    public void onWindowFocusChanged(boolean hasFocus) {}
}
