/*
 * Binding base that exposes one frequency view from its layout; the view is fixed at construction
 * and nothing else is stored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.view.FrequencyView;

public abstract class BaseFrequencyBinding extends ViewDataBinding {

    public final FrequencyView frequencyView;

    public BaseFrequencyBinding(View view, FrequencyView frequencyView) {
        super(null, view, 0);
        this.frequencyView = frequencyView;
    }
}
