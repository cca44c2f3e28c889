// Stand-in for cube-sdk's MintsBaseActivity, written from the app's calls.
package in.srain.cube.mints.base;

import in.srain.cube.app.CubeFragmentActivity;

/**
 * Base activity of the app's screens: a CubeFragmentActivity; subclasses that push fragments
 * override getFragmentContainerId().
 */
public class MintsBaseActivity extends CubeFragmentActivity {
}
