package base.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment whose subclasses bind their {@code @BindView} fields to the inflated view.
 */
public class BaseFragment extends Fragment {

    protected void bindViews(View view) {
        // Fills the subclass's @BindView fields from the given view, so call it only after the
        // view is inflated.
        ButterKnife.bind(this, view);
    }

    protected void bindView(View view) {
        bindViews(view);
    }
}
