// Pending twin: the real class is not in the build yet.
package com.cymetec.ui;

public class ViewDetailsActivity extends androidx.appcompat.app.AppCompatActivity {
    public static boolean refreshNeeded;
}
