package base.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cymetec.R;

/**
 * Sets the layout that the subclass names (under one of three names) as content view; subclasses
 * bind their views and set up the toolbar themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set straight after super.onCreate, so a subclass can find its views as
        // soon as this call returns.
        setContentView(getLayoutId());
    }

    // Each subclass overrides one of these three.
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayoutResource();
    }

    /**
     * This is the fallback when no subclass overrides any of the three.
     */
    protected int getLayoutResource() {
        return 0;
    }

    public Toolbar getToolbar() {
        // Null when the layout has no view with the id toolbar; hasToolbar and isToolbarEnabled
        // then answer false.
        return findViewById(R.id.toolbar);
    }

    public boolean hasToolbar() {
        return getToolbar() != null;
    }

    public boolean isToolbarEnabled() {
        return hasToolbar();
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
