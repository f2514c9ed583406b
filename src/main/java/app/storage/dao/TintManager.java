/*
 * Holds six untyped fields whose contents depend on the constructor, so each instance serves a
 * single role. The no-arg constructor fills them with arrays of drawable resource ids, which
 * getTintList scans to pick a ColorStateList. The Context-and-View constructor builds a MenuModel
 * and a MenuPopup anchored to the view. The Context-and-String constructor stores a name, an empty
 * TreeMap and a package-version tag. The Database constructor stores the database and the
 * recording_table adapters and statements that UpdateNoteTask reads. The static helpers apply
 * color filters and build button tint lists.
 */
package app.storage.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.m_2;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.db.Database;

import daosupport.InsertAdapter;
import logging.ErrorLog;
import support.MenuModel;
import support.MenuPopup;
import support.PopupCallback;

import java.util.TreeMap;

// The fields hold different objects depending on the constructor used
public final class TintManager {
    /**
     * Some constructors leave the non-final fields unset: the popup constructor leaves buttonIds
     * and indicatorIds null, and the reporting constructor leaves surfaceIds and indicatorIds
     * null.
     */
    public Object buttonIds;
    public final Object checkableIds;
    public Object indicatorIds;
    public Object surfaceIds;
    public final Object tintableIds;
    public final Object toolbarIds;

    public TintManager() {
        super();
        this.toolbarIds = new int[]{2131165300, 2131165298, 2131165224};
        // getTintList scans these arrays one element at a time, so the order of ids within each
        // array has no effect.
        this.tintableIds = new int[]{2131165248, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.checkableIds = new int[]{2131165297, 2131165299, 2131165241, R.drawable.abc_text_cursor_material, 2131165294, 2131165295, 2131165296};
        this.surfaceIds = new int[]{2131165273, R.drawable.abc_cab_background_internal_bg, 2131165272};
        this.indicatorIds = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        this.buttonIds = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    // Popup menu anchored to the given view
    public TintManager(Context context, View anchor) {
        // Here toolbarIds keeps the context, checkableIds the anchor view, tintableIds the menu
        // model and surfaceIds the popup.
        this.toolbarIds = context;
        this.checkableIds = anchor;
        // The menu model gets its callback before the popup is built from it, and both that
        // callback and the popup's dismiss listener receive this instance.
        this.tintableIds = new MenuModel(context);
        ((MenuModel) this.tintableIds).setCallback(new m_2(1, this));
        MenuPopup popup = new MenuPopup(R.attr.popupMenuStyle, 0, context, anchor, (MenuModel) this.tintableIds, false);
        this.surfaceIds = popup;
        popup.gravity = Gravity.NO_GRAVITY;
        popup.dismissListener = new PopupCallback(1, this);
    }

    // Reporting context tagged with the package name and version
    public TintManager(Context context, String name) {
        // Keeping the application context rather than the given one avoids holding a reference to
        // a shorter-lived context such as an Activity.
        this.toolbarIds = context.getApplicationContext();
        this.tintableIds = name;
        // A TreeMap keeps any keys added later in sorted order.
        this.checkableIds = new TreeMap<>();
        String packageName = context.getPackageName();
        String versionTag;
        try {
            // The tag is the package name, a hyphen and the installed versionName; for example,
            // package app.pkg at version 2.4 gives "app.pkg-2.4".
            versionTag = packageName + "-" + PackageManagerWrapper.get(context).getPackageInfo(0, context.getPackageName()).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLog.error("Unable to get package version name for reporting", e);
            // If the package lookup fails, the error is logged and the tag ends in "-missing", so
            // the constructor does not throw in this case; String.valueOf turns a null package
            // name into "null".
            versionTag = String.valueOf(packageName).concat("-missing");
        }
        this.buttonIds = versionTag;
    }

    // Recording table access
    public TintManager(Database database) {
        // In this role, tintableIds is an insert adapter, checkableIds deletes a recording by
        // ChunkItem id, surfaceIds deletes by a bound id, indicatorIds clears recording_table, and
        // buttonIds sets a recording's alias, which UpdateNoteTask kind 0 runs.
        this.toolbarIds = database;
        this.tintableIds = new InsertAdapter(this, database, 8);
        this.checkableIds = new SessionEntityAdapter(this, database, 2);
        this.surfaceIds = new RecordingDeleteStatement(database, 0);
        this.indicatorIds = new RecordingDeleteStatement(database, 1);
        this.buttonIds = new RecordingDeleteStatement(database, 2);
    }

    /**
     * A null mode falls back to the default mode. mutate() gives the drawable its own state first,
     * so the filter does not spread to other drawables loaded from the same resource.
     */
    public static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        PorterDuff.Mode filterMode = mode;
        if (mode == null) {
            filterMode = AppCompatDrawableManager.DEFAULT_MODE;
        }
        drawable.mutate().setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, filterMode));
    }

    /**
     * Checks each element in turn; it returns false for an empty array and throws
     * NullPointerException for a null one.
     */
    public static boolean containsId(int[] ids, int id) {
        for (int value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first entry whose state set matches, so disabled comes before
     * pressed and focused, and the empty set at the end catches every other state. The disabled
     * color always comes from colorButtonNormal. Pressed and focused composite
     * colorControlHighlight over the base; with base 0, as for borderless buttons, they show the
     * highlight itself and the resting state is fully transparent.
     */
    public static ColorStateList createButtonTintList(Context context, int colorControlNormal) {
        int[][] states = new int[4][];
        int[] colors = new int[4];
        int colored = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int normal = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        states[0] = ThemeUtils.DISABLED_STATE_SET;
        colors[0] = normal;
        states[1] = ThemeUtils.PRESSED_STATE_SET;
        colors[1] = ColorUtils.compositeColors(colored, colorControlNormal);
        states[2] = ThemeUtils.FOCUSED_STATE_SET;
        colors[2] = ColorUtils.compositeColors(colored, colorControlNormal);
        states[3] = ThemeUtils.EMPTY_STATE_SET;
        colors[3] = colorControlNormal;
        return new ColorStateList(states, colors);
    }

    /**
     * Returns the tint for a drawable resource id, or null when the id has no tint. It casts
     * tintableIds, indicatorIds and buttonIds to int[], so it works only on an instance made by
     * the no-arg constructor; on any other instance the cast throws ClassCastException.
     */
    public final ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return ContextCompat.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == 2131165290) {
            return ContextCompat.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // When the theme's thumb color is a stateful list, its own disabled and default colors
            // are reused; otherwise the disabled color is derived from the single theme color. The
            // checked state uses colorControlActivated in both branches.
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return TintManager.createButtonTintList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return TintManager.createButtonTintList(context, 0);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return TintManager.createButtonTintList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
        }
        // The two ids tested here both take the spinner tint returned at the end. Every other id
        // is tried against tintableIds (colorControlNormal), then indicatorIds, then buttonIds,
        // and the first match wins.
        if (resId != 2131165285 && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (TintManager.containsId((int[])this.tintableIds, resId)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (TintManager.containsId((int[])this.indicatorIds, resId)) {
                return ContextCompat.getColorStateList(context, R.color.abc_tint_default);
            }
            if (TintManager.containsId((int[])this.buttonIds, resId)) {
                return ContextCompat.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return ContextCompat.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return ContextCompat.getColorStateList(context, R.color.abc_tint_spinner);
    }
}
