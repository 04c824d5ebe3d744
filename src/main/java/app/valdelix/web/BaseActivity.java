/*
 * Abstract Activity base that declares no members, so subclasses get plain Activity behaviour.
 */
package app.valdelix.web;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
