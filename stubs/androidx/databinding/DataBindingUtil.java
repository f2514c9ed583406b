// Stand-in for androidx DataBindingUtil: inflates a layout and builds its generated binding by layout id.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ButtonBinding;
import app.binding.DecibelBinding;
import app.binding.FourButtonBinding;
import app.binding.FrequencyBinding;
import app.binding.InfoTextBinding;
import app.binding.ItemTextBinding;
import app.binding.ListBinding;
import app.binding.MainBinding;
import app.binding.RecordTestBinding;
import app.binding.RecordingBinding;
import app.binding.ReportBinding;
import app.binding.SessionBindingImpl;
import app.binding.SettingsBindingImpl;
import app.binding.SingleTextBinding;
import app.binding.SleepRecordingBinding;

import com.lorleto.sleeprecorder.R;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return (T) bind(root, layoutId);
    }

    private static ViewDataBinding bind(View root, int layoutId) {
        // Picks the binding by layout id alone, where androidx also checks the root's layout tag.
        if (layoutId == R.layout.month) return new ItemTextBinding(root);
        if (layoutId == R.layout.day) return new RecordingBinding(root);
        if (layoutId == R.layout.recording) return new DecibelBinding(root);
        if (layoutId == R.layout.session) return new SessionBindingImpl(root);
        if (layoutId == R.layout.session_header) return new SettingsBindingImpl(root);
        if (layoutId == R.layout.view_frequency) return new FrequencyBinding(root);
        if (layoutId == R.layout.delete) return new ButtonBinding(root);
        if (layoutId == R.layout.header) return new InfoTextBinding(root);
        if (layoutId == R.layout.text) return new SingleTextBinding(root);
        if (layoutId == R.layout.fragment_sleep) return new SleepRecordingBinding(root);
        if (layoutId == R.layout.fragment_settings) return new RecordTestBinding(root);
        if (layoutId == R.layout.fragment_statistics) return new ReportBinding(root);
        if (layoutId == R.layout.fragment_home) return new FourButtonBinding(root);
        if (layoutId == R.layout.fragment_month) return new ListBinding(root);
        if (layoutId == R.layout.fragment_day) return new MainBinding(root);
        // Throws for a layout without a binding, where androidx's generated mapper gives null.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
