/*
 * Declares two ways to read a named integer setting through an Android Context.
 */
package app.settings;

import android.content.Context;

public interface SettingLookup {
    int readSetting(Context context, String name);
    int readSettingWithFlag(Context context, String name, boolean flag);
}
